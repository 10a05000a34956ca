/*
 * Shows a paged list of company entries loaded through CollectPresenter, adding one page each time
 * the list is scrolled to its end. The presenter answers through onSuccess or onError, and both
 * use the shared page counter, so each answer is handled as the page that is current when it
 * arrives.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.CompanyBean;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.presenter.CollectPresenter;
import com.rennonix.talent.ui.adapter.CompanyAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;

public class CompanyFragment extends BaseFragment<CollectPresenter> implements BaseView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private CompanyAdapter companyAdapter;
    /**
     * Page of the latest request. It starts at 1, rises before each load-more call and is
     * reassigned by CommonUtil.pageFailed after a failure.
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
        // Requests the first page, passing 2 to the presenter unchanged along with the page.
        mPresenter.getCollect(2, page);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        companyAdapter = new CompanyAdapter(R.layout.item_company, null);
        // Makes reaching the end of the list call onLoadMoreRequested below.
        companyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(companyAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        mSimpleMultiStateView.showContent();
        // Parses the data as CompanyBean items and lets CommonUtil.setFooter fill the adapter for
        // the current page, with this text for an empty result.
        CommonUtil.setFooter(mContext, page, httpResult.parseList(CompanyBean.class), companyAdapter, "暂无数据");
    }

    @Override
    public void onError() {
        // Keeps whatever page CommonUtil.pageFailed returns, so the next load-more starts from
        // that value.
        page = CommonUtil.pageFailed(page, companyAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raising the page before the call means the request asks for the next page; for example,
        // 1 becomes 2.
        page++;
        mPresenter.getCollect(2, page);
    }
}
