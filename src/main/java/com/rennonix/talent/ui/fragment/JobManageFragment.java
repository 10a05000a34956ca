/*
 * Shows a paged list of ResumeMarkBean entries that obtainResume returns for the job id passed in
 * the fragment's arguments under "jid". It loads page 1 when the view is bound and each further
 * page on load-more requests. The page field is shared by getData and onLoadMoreRequested, and its
 * value goes to CommonUtil.setFooter together with the parsed list.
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
import com.rennonix.talent.bean.ResumeMarkBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.YiTouAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;

public class JobManageFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private YiTouAdapter yiTouAdapter;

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
        yiTouAdapter = new YiTouAdapter(R.layout.item_yi_tou, null);
        yiTouAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(yiTouAdapter);
        getData();
    }

    private void getData() {
        // Arguments must be set before the view is bound: with no Bundle this line throws a
        // NullPointerException, and without a "jid" entry a null id is sent.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().obtainResume(getArguments().getString("jid"), page), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                mSimpleMultiStateView.showContent();
                CommonUtil.setFooter(mContext, page, httpResult.parseList(ResumeMarkBean.class), yiTouAdapter, "暂无数据");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so page 3 follows page 2; the counter is never reset
        // here.
        page++;
        getData();
    }
}
