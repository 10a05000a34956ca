/*
 * Shows a paged list of PolicyBean items from the internationalTrain endpoint in a RecyclerView.
 * It loads page 1 when the view is bound and the next page each time the adapter asks for more.
 * The page field is shared by getData and onLoadMoreRequested, so getData always requests whatever
 * page the counter holds at that moment and passes that number to CommonUtil.setFooter with the
 * parsed list.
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

public class InternationTrainFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Page sent with each request; it starts at 1 and is never reset here, so it only grows.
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
        // Created with a null list; each parsed page is handed to it through CommonUtil.setFooter.
        policyAdapter = new PolicyAdapter(R.layout.item_policy, null);
        policyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(policyAdapter);
        getData();
    }

    private void getData() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().internationalTrain(page), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                mSimpleMultiStateView.showContent();
                CommonUtil.setFooter(mContext, page, httpResult.parseList(PolicyBean.class), policyAdapter, "暂无数据");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the call fetches the following page, e.g. 1 becomes 2.
        page++;
        getData();
    }
}
