/*
 * Fragment listing WorkInfoBean items fetched through CollectPresenter.getCollect, whose first
 * argument is fixed at 3. bindView requests the first page, and each load-more request fetches the
 * next one. Every response is parsed and handed, together with the current page and the adapter,
 * to CommonUtil.setFooter.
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
import com.rennonix.talent.bean.WorkInfoBean;
import com.rennonix.talent.ui.adapter.WorkInfoAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;

public class WorkInfoFragment extends BaseFragment<CollectPresenter> implements BaseView ,BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The page counter starts at 1 and only ever grows, so a fragment instance never returns to
     * page 1.
     */
    private int page = 1;
    private WorkInfoAdapter workInfoAdapter;

    @Override
    protected CollectPresenter initPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void bindView(View v, Bundle savedInstanceState) {
        mPresenter.getCollect(3,page);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data. onSuccess writes into it, so it must exist before any
        // response arrives.
        workInfoAdapter = new WorkInfoAdapter(R.layout.item_work_info, null);
        workInfoAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(workInfoAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is incremented before the request, so the first load-more fetches page 2.
        page++;
        mPresenter.getCollect(3,page);
    }

    @Override
    public void onSuccess(HttpResult result) {
        mSimpleMultiStateView.showContent();
        CommonUtil.setFooter(mContext,page,result.parseList(WorkInfoBean.class),workInfoAdapter,"暂无数据");
    }

    @Override
    public void onError() {

    }
}
