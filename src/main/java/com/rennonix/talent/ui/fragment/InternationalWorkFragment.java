/*
 * Sets up a vertical RecyclerView backed by a WorkInfoAdapter; no request is made and no items are
 * added here, initData is empty and initPresenter returns null.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.adapter.WorkInfoAdapter;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;

public class InternationalWorkFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private WorkInfoAdapter workInfoAdapter;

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
        // Built with a null list and no load-more listener, so this screen shows no rows from its
        // own code.
        workInfoAdapter = new WorkInfoAdapter(R.layout.item_work_info, null);
        mRecyclerView.setAdapter(workInfoAdapter);
    }

    @Override
    public void initData() {

    }
}
