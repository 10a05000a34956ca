/*
 * Shows a paged list of RencaiBean entries with load-more. bindView asks CollectPresenter for page
 * 1 with a first argument of 1. Each later page is requested when the adapter reports that the end
 * of the list was reached. Results come back through onSuccess and onError, which pass the page
 * number to CommonUtil.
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
import com.rennonix.talent.bean.RencaiBean;
import com.rennonix.talent.mvp.presenter.CollectPresenter;
import com.rennonix.talent.ui.adapter.RencaiAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;

public class CollcectRencaiFragment extends BaseFragment<CollectPresenter> implements BaseView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private RencaiAdapter mAdapter;
    /**
     * Current page, starting at 1; raised before each load-more request and reset by
     * CommonUtil.pageFailed after an error.
     */
    private int page = 1;

    @Override
    protected CollectPresenter initPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mPresenter.getCollect(1, page);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; rows arrive only through onSuccess.
        mAdapter = new RencaiAdapter(R.layout.item_rencai, null);
        mRecyclerView.setAdapter(mAdapter);
        // Ties load-more to mRecyclerView, so reaching the list end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        mSimpleMultiStateView.showContent();
        // The current page goes to setFooter together with the parsed list, the adapter and the
        // text shown when there is no data.
        CommonUtil.setFooter(mContext, page, httpResult.parseList(RencaiBean.class), mAdapter, "暂无数据");
    }

    @Override
    public void onError() {
        // pageFailed returns the page value to keep after a failed request, and the next load-more
        // counts on from it.
        page = CommonUtil.pageFailed(page, mAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so onSuccess and onError see the number of the page being
        // loaded.
        ++page;
        mPresenter.getCollect(1, page);
    }
}
