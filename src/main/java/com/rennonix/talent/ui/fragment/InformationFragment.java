/*
 * A paged policy list with a horizontal strip of filters. bindView requests page 1 with no filter
 * through the presenter and loads the filter options from CommonModel.getScreen(1). Picking a
 * filter resets to page 1 and requests again, and load-more increments the page and keeps the
 * current filter. Results go to CommonUtil.setFooter with the current page, and failures let
 * CommonUtil.pageFailed decide the page number. page and selectType are the state shared by these
 * paths.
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
import com.rennonix.talent.mvp.presenter.InformationPresenter;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.PolicyAdapter;
import com.rennonix.talent.ui.adapter.PolicySelectAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.widget.SimpleMultiStateView;

public class InformationFragment extends BaseFragment<InformationPresenter> implements BaseView,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSelectRecycler)
    RecyclerView mSelectRecycler;
    @BindView(R.id.SimpleMultiStateView)
    SimpleMultiStateView SimpleMultiStateView;

    private PolicySelectAdapter selectAdapter;
    private PolicyAdapter policyAdapter;
    /**
     * Pages count from 1; an empty selectType means no filter.
     */
    private int page = 1;
    private String selectType = "";

    @Override
    protected InformationPresenter initPresenter() {
        return new InformationPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_policy_list;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // onSuccess and onError use policyAdapter, created below, so their results must not be
        // delivered before this method finishes.
        mPresenter.getData("", page);
        getData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        policyAdapter = new PolicyAdapter(R.layout.item_policy, null);
        policyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(policyAdapter);
        mSelectRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        selectAdapter = new PolicySelectAdapter(R.layout.item_server_list_select, null);
        mSelectRecycler.setAdapter(selectAdapter);
        // The chosen type int is stored as a string (3 becomes "3") and reused by later load-more
        // requests until another filter is picked.
        selectAdapter.CallBack(new PolicySelectAdapter.onSelectClick() {
            @Override
            public void click(int type) {
                page = 1;
                selectType = type + "";
                mPresenter.getData(selectType, page);
            }
        });
    }

    private void getData() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getScreen(1)
                , new SimpleObserver<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        // Replaces the filter strip with the parsed PrefectureBean list.
                        selectAdapter.setNewData(httpResult.parseList(PrefectureBean.class));
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        SimpleMultiStateView.showContent();
        // Passes the current page, the parsed PolicyBean list, the adapter and the empty-state
        // text to CommonUtil.setFooter.
        CommonUtil.setFooter(mContext, page, httpResult.parseList(PolicyBean.class), policyAdapter, "暂无数据");
    }

    @Override
    public void onError() {
        // page becomes whatever CommonUtil.pageFailed returns for the failed page and the adapter.
        page = CommonUtil.pageFailed(page, policyAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request, so starting from page 1 the first load-more
        // asks for page 2 with the same selectType.
        page++;
        mPresenter.getData(selectType, page);
    }
}
