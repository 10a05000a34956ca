/*
 * Paged list of policy items with a horizontal row of filters above it. bindView asks the
 * presenter for page 1 with an empty type, loads the filter options separately through
 * getScreen(2), and wires both adapters. Tapping a filter resets page to 1 and reloads with that
 * type. Load-more advances page and reuses the stored selectType. Presenter replies reach
 * onSuccess, which hands the page, the parsed items and the adapter to CommonUtil.setFooter.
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
import com.rennonix.talent.bean.PrefectureBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.presenter.PolicyPresenter;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.PolicyAdapter;
import com.rennonix.talent.ui.adapter.PolicySelectAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;

/**
 * 政策法规
 */

public class PolicyFragment extends BaseFragment<PolicyPresenter> implements BaseView,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSelectRecycler)
    RecyclerView mSelectRecycler;
    private PolicyAdapter policyAdapter;
    private PolicySelectAdapter selectAdapter;
    /**
     * Starts at 1 and is shared by the filter reset and load-more.
     */
    private int page = 1;
    //当前筛选类型，加载更多时沿用
    private String selectType = "";

    @Override
    protected PolicyPresenter initPresenter() {
        return new PolicyPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_policy_list;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // The first request uses the empty type string that selectType also starts with.
        mPresenter.getData("", page);
        getData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        policyAdapter = new PolicyAdapter(R.layout.item_policy, null);
        policyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(policyAdapter);
        mSelectRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        selectAdapter = new PolicySelectAdapter(R.layout.item_server_list_select, null);
        mSelectRecycler.setAdapter(selectAdapter);
        selectAdapter.CallBack(new PolicySelectAdapter.onSelectClick() {
            @Override
            public void click(int type) {
                page = 1;
                // The type is kept as a string so that later pages repeat the same filter; type 3
                // becomes "3".
                selectType = type + "";
                mPresenter.getData(selectType, page);
            }
        });
    }

    private void getData() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getScreen(2), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The filter row starts empty and is filled only when this reply arrives.
                selectAdapter.setNewData(httpResult.parseList(PrefectureBean.class));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        mSimpleMultiStateView.showContent();
        // One path serves both a fresh filter (page 1) and later pages, with the given text used
        // for the empty case.
        CommonUtil.setFooter(mContext, page, httpResult.parseList(PolicyBean.class), policyAdapter, "暂无数据");
    }

    @Override
    public void onError() {

    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, so each load-more asks for the next page under the
        // current filter.
        page++;
        mPresenter.getData(selectType, page);
    }
}
