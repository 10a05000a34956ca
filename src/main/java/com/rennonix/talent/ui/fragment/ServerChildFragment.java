/*
 * Shows a paged list of PolicyBean rows for one category, whose id comes from the fragment
 * arguments, with load-more adding further pages. The first page is requested from bindView, once
 * the adapter is attached.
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

//服务分类列表Fragment
public class ServerChildFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * 1-based page number, advanced only by load-more.
     */
    private int page=1;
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
        policyAdapter = new PolicyAdapter(R.layout.item_policy,null);
        policyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(policyAdapter);
        // Loading begins here rather than in initData, which is left empty.
        getData();
    }

    @Override
    public void initData() {
    }

    private void getData(){
        // The category id is stored in the arguments as a String under "id" and parsed with
        // Integer.valueOf on every request. A missing or non-numeric value throws
        // NumberFormatException.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getServerChildList(Integer.valueOf(getArguments().getString("id")),page),new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // mSimpleMultiStateView comes from BaseFragment; the content state is shown before
                // setFooter adds the rows for this page.
                mSimpleMultiStateView.showContent();
                CommonUtil.setFooter(mContext,page,httpResult.parseList(PolicyBean.class),policyAdapter,"暂无数据");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getData();
    }
}
