/*
 * Lists what the current user has published, based on DataInfo.IDENTITY: identity 2 shows
 * WorkInfoBean jobs from myJobs in a WorkInfoAdapter, and any other identity shows RencaiBean
 * entries from myCategories in a RencaiAdapter. Only the adapter chosen in bindView is created,
 * and setDatas repeats the same identity test to pick the request, so IDENTITY must not change
 * while the fragment is alive. onResume resets paging to page 1 and load-more moves it forward,
 * while RightClick opens the publish screen that matches the identity.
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
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.RencaiBean;
import com.rennonix.talent.bean.WorkInfoBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.adapter.RencaiAdapter;
import com.rennonix.talent.ui.adapter.WorkInfoAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;

public class MyReleaseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private WorkInfoAdapter workInfoAdapter;
    /**
     * Only one of the two adapters is non-null, depending on IDENTITY when the view was bound.
     */
    private RencaiAdapter rencaiAdapter;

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
        if (DataInfo.IDENTITY == 2) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            workInfoAdapter = new WorkInfoAdapter(R.layout.item_work_info, null, 1);
            workInfoAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(workInfoAdapter);
        } else {

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            rencaiAdapter = new RencaiAdapter(R.layout.item_rencai, null);
            rencaiAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(rencaiAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so returning to the screen reloads from the first page, e.g.
        // after the publish screen opened by RightClick.
        page = 1;
        setDatas(page);
    }

    @Override
    public void initData() {

    }

    /**
     * Chooses the SecondAtivity extras by identity, in step with the list built in bindView.
     */
    public void RightClick() {
        if (DataInfo.IDENTITY == 2) {
            mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 15).putExtra("title", "发布需求"));
        } else {
            mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 17).putExtra("title", "发布个人信息"));
        }
    }

    /**
     * The parameter shadows the field, and the callbacks capture this copy, so setFooter gets the
     * page this request was made for even if the field has moved on before the response arrives.
     */
    private void setDatas(final int page) {
        if (DataInfo.IDENTITY == 2) {//招聘
            RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().myJobs(page), new SimpleObserver<HttpResult>() {
                @Override
                protected void _onNext(HttpResult httpResult) {
                    mSimpleMultiStateView.showContent();
                    CommonUtil.setFooter(mContext, page, httpResult.parseList(WorkInfoBean.class), workInfoAdapter, "暂无数据");
                }
            });
        } else {
            RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().myCategories(page), new SimpleObserver<HttpResult>() {
                @Override
                protected void _onNext(HttpResult httpResult) {
                    mSimpleMultiStateView.showContent();
                    CommonUtil.setFooter(mContext, page, httpResult.parseList(RencaiBean.class),rencaiAdapter, "暂无数据");
                }
            });
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Moves the shared field forward, then requests that page; e.g. after onResume sets 1, the
        // first load-more asks for 2.
        page++;
        setDatas(page);
    }
}
