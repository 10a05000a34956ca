/*
 * Shows the user's own deliveries as a paged list of work entries, fetched straight through
 * CommonModel without a presenter. bindView sets up the adapter and requests page 1. Each scroll
 * to the end raises page and fetches again, and the success and error handlers both read or
 * reassign the same page field.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.WorkInfoBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.WorkInfoAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;

public class DeliveryFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private WorkInfoAdapter workInfoAdapter;
    /**
     * Page sent with the next myDelivery request; starts at 1.
     */
    private int page = 1;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        workInfoAdapter = new WorkInfoAdapter(R.layout.item_work_info, null);
        // Makes reaching the end of the list call onLoadMoreRequested.
        workInfoAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(workInfoAdapter);

        //获取数据
        getData();
    }

    private void getData() {
        // The page is read when the request is built, and read again in the handlers below when
        // the answer arrives.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().myDelivery(page), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                mSimpleMultiStateView.showContent();

                // Parses the data as WorkInfoBean items and lets CommonUtil.setFooter fill the
                // adapter for this page, with this text for an empty result.
                CommonUtil.setFooter(mContext, page, httpResult.parseList(WorkInfoBean.class), workInfoAdapter, "暂无数据");
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first; then CommonUtil.pageFailed gives the page to
                // keep, so the next load-more starts from that value.
                super.onError(e);
                page = CommonUtil.pageFailed(page, workInfoAdapter);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Raise first so getData asks for the following page; for example, 2 after 1.
        page++;
        getData();
    }
}
