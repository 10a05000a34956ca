/*
 * Shows one category's local-service articles as a paged list. bindView wires a PolicyAdapter with
 * this fragment as its load-more listener, initData fetches page 1, and each load-more request
 * advances page and fetches again. Every response goes through CommonUtil.setFooter, which
 * replaces the rows on page 1 and appends them on later pages.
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
import com.rennonix.talent.bean.PolicyBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.PolicyAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;

/**
 * 地方服务: the articles of one local-service category, given as the argument "id", paged.
 */
public class BendiFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Page number of the latest request; it starts at 1 so the first response replaces the
     * adapter's rows.
     */
    private int page = 1;
    private PolicyAdapter policyAdapter;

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
        policyAdapter = new PolicyAdapter(R.layout.item_policy, null);
        policyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(policyAdapter);
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        // The category comes from the argument "id", so the fragment must be created with
        // arguments that hold it. The callback uses policyAdapter, which bindView must have set
        // first.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().localServicelist(getArguments().getString("id"), page), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                mSimpleMultiStateView.showContent();
                // A page shorter than CommonUtil.PAGE_SIZE ends load-more: page 2 with 7 rows
                // appends them, and no further request follows.
                CommonUtil.setFooter(mContext, page, httpResult.parseList(PolicyBean.class), policyAdapter, "暂无数据");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getData();
    }
}
