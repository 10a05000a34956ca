/*
 * Loads the equity-protection list with one request and shows each PrefectureBean as an
 * item_prefecture row in a vertical RecyclerView. It has no presenter, and the request starts in
 * bindView.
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
import com.rennonix.talent.ui.adapter.QuanyiAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;

public class QuanYiFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private QuanyiAdapter quanyiAdapter;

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
        // The adapter starts with null data, so the list is empty until the response replaces it
        // through setNewData.
        quanyiAdapter = new QuanyiAdapter(R.layout.item_prefecture, null);
        mRecyclerView.setAdapter(quanyiAdapter);
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().equityProtect(), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // Switches the base class's multi-state view to its content state before the data
                // is set, so the rows become visible.
                mSimpleMultiStateView.showContent();
                quanyiAdapter.setNewData(httpResult.parseList(PrefectureBean.class));
            }
        });
    }

    @Override
    public void initData() {

    }


}
