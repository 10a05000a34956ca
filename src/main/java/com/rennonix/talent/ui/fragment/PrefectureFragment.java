/*
 * Single list screen with no presenter. bindView attaches an empty adapter, fetches personneIndex
 * directly through RxManager, and replaces the adapter data with the parsed PrefectureBean list.
 * The whole list comes from one request, with no paging.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PrefectureBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.PrefectureAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;

/**
 * 扶持专区
 */

public class PrefectureFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private PrefectureAdapter prefectureAdapter;

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, because the only data request is made directly in bindView.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data, and setNewData fills it when the reply arrives.
        prefectureAdapter = new PrefectureAdapter(R.layout.item_prefecture, null);
        mRecyclerView.setAdapter(prefectureAdapter);
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().personneIndex(), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The content state is switched on only from a successful reply.
                mSimpleMultiStateView.showContent();
                prefectureAdapter.setNewData(httpResult.parseList(PrefectureBean.class));
            }
        });
    }

    @Override
    public void initData() {

    }
}
