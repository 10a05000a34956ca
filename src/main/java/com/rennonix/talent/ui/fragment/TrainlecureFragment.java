/*
 * Shows a paged list of policy items under a horizontal row of filter options. On binding, it asks
 * the presenter for page 1 with no filter and separately loads the filter options from
 * CommonModel. The presenter gets this fragment as its BaseView, and results come back through
 * onSuccess and onError, which update the list footer and the page counter. Picking a filter
 * resets paging and refetches, and scrolling to the end requests the next page with the same
 * filter, so page and selectType are the state shared by every request path.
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
import com.rennonix.talent.mvp.presenter.TrainlecturePresenter;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.PolicyAdapter;
import com.rennonix.talent.ui.adapter.PolicySelectAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.widget.SimpleMultiStateView;

/**
 * 培训中心  课堂
 */

public class TrainlecureFragment extends BaseFragment<TrainlecturePresenter> implements BaseView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.SimpleMultiStateView)
    SimpleMultiStateView SimpleMultiStateView;
    @BindView(R.id.mSelectRecycler)
    RecyclerView mSelectRecycler;
    private PolicyAdapter policyAdapter;
    private PolicySelectAdapter selectAdapter;
    /**
     * Current page number, starting at 1. Load-more raises it, a new filter resets it to 1, and
     * onError replaces it with whatever CommonUtil.pageFailed returns.
     */
    private int page = 1;
    /**
     * Filter sent with every list request. It starts empty to match the first request in bindView
     * and later holds the clicked type as text.
     */
    private String selectType = "";

    @Override
    protected TrainlecturePresenter initPresenter() {
        return new TrainlecturePresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_policy_list;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Requests the unfiltered first page; the filter options themselves are loaded by getData
        // on the next line.
        mPresenter.getData("", page);
        getData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        policyAdapter = new PolicyAdapter(R.layout.item_policy, null);
        // Registering this fragment makes the adapter call onLoadMoreRequested when the list
        // reaches its end.
        policyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(policyAdapter);
        //筛选
        mSelectRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        selectAdapter = new PolicySelectAdapter(R.layout.item_server_list_select,null);
        mSelectRecycler.setAdapter(selectAdapter);
        selectAdapter.CallBack(new PolicySelectAdapter.onSelectClick() {
            @Override
            public void click(int type) {
                // Restarting at page 1 means CommonUtil.setFooter sees page 1 for the freshly
                // filtered result.
                page=1;
                // For example type 3 becomes "3"; storing it lets later load-more requests keep
                // the same filter.
                selectType = type+"";
                mPresenter.getData(selectType, page);
            }
        });
    }


    /**
     * Fetches the filter options with getScreen(3), parses them as PrefectureBean and replaces the
     * filter row's data on success.
     */
    private void getData(){
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getScreen(3), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                selectAdapter.setNewData(httpResult.parseList(PrefectureBean.class));
            }
        });



    }

    @Override
    public void initData() {

    }


    @Override
    public void onSuccess(HttpResult result) {
        SimpleMultiStateView.showContent();
        // Hands the page number, the parsed PolicyBean list and the adapter to
        // CommonUtil.setFooter, with "暂无数据" as the text for an empty result.
        CommonUtil.setFooter(mContext, page, result.parseList(PolicyBean.class), policyAdapter, "暂无数据");
    }

    @Override
    public void onError() {
        page = CommonUtil.pageFailed(page, policyAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 has loaded this requests page 2 using the filter currently
        // selected.
        page ++;
        mPresenter.getData(selectType, page);
    }
}
