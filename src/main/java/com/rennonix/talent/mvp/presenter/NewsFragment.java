/*
 * Shows a paged list of collected policy items, using CollectPresenter with collection type 4.
 * bindView requests the first page, and each load-more increments page and requests the next one.
 * onSuccess hands the parsed PolicyBean list and the current page to CommonUtil.setFooter to fill
 * the adapter. On failure, the page counter is replaced by what CommonUtil.pageFailed returns.
 */
package com.rennonix.talent.mvp.presenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PolicyBean;
import com.rennonix.talent.ui.adapter.PolicyAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;

public class NewsFragment extends BaseFragment<CollectPresenter> implements BaseView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Page number of the latest request, starting at 1. It is shared by bindView,
     * onLoadMoreRequested and both response callbacks.
     */
    private int page = 1;
    private PolicyAdapter policyAdapter;
    @Override
    public int getContentLayout() {
        return R.layout.my_recyclerview;
    }
    @Override
    public void bindView(View v, Bundle savedInstanceState) {
        mPresenter.getCollect(4,page);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        policyAdapter = new PolicyAdapter(R.layout.item_policy, null);
        // Registers this fragment as the load-more listener bound to the RecyclerView.
        policyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(policyAdapter);
    }
    @Override
    public void initData() {

    }
    @Override
    protected CollectPresenter initPresenter() {
        return new CollectPresenter (this);
    }
    @Override
    public void onSuccess(HttpResult object) {
        mSimpleMultiStateView.showContent();
        // The current page and a fixed message go to setFooter along with the parsed list.
        CommonUtil.setFooter(mContext, page,object.parseList(PolicyBean.class),policyAdapter,"暂无数据");
    }
    @Override
    public void onError() {
        page = CommonUtil.pageFailed(page, policyAdapter);
    }
    @Override
    public void onLoadMoreRequested() {
        // Increments before requesting, so with page at 1 the request is for page 2. If that
        // fails, onError hands the advanced page to pageFailed.
        page++;
        mPresenter.getCollect(4, page);
    }
}
