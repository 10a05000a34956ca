/*
 * Lists resume marks page by page from jianliList(page), with load-more, and offers RightClick to
 * open an add-resume page. Loading starts in onResume rather than initData and restarts at page 1,
 * so the first page is fetched again every time the fragment resumes.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Intent;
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
import com.rennonix.talent.net.HttpConfig;
import com.rennonix.talent.net.NetManager;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.adapter.ResumeMarkAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;

public class ResumeMarkFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ResumeMarkAdapter resumeMarkAdapter;
    /**
     * 1-based page; reset in onResume and advanced by load-more.
     */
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
        resumeMarkAdapter = new ResumeMarkAdapter(R.layout.item_resume_mark,null);
        resumeMarkAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(resumeMarkAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page.
        page = 1;
        getData();
    }

    @Override
    public void initData() {
    }

    private void getData() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().jianliList(page), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // mSimpleMultiStateView comes from BaseFragment. The content state is shown as
                // soon as a reply arrives, and the rows are then handed to setFooter with the page
                // value read at that moment.
                mSimpleMultiStateView.showContent();
                CommonUtil.setFooter(mContext, page, httpResult.parseList(ResumeMarkBean.class), resumeMarkAdapter, "暂无数据");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more shares getData, which reads page when it builds the request.
        page++;
        getData();
    }

    /**
     * Opens SecondAtivity with type 5 and the add-resume URL on the backend address in use.
     */
    public void RightClick() {
        mContext.startActivity(new Intent(mContext,SecondAtivity.class).putExtra("type",5)
            .putExtra("title","添加简历").putExtra("url",HttpConfig.ADD_RESUME.replace(HttpConfig.BASEURL, NetManager.baseUrl())));
    }
}
