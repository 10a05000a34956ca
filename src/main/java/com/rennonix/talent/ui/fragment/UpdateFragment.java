/*
 * Displays the frag_update layout with no presenter, no view setup and no data loading.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;

public class UpdateFragment extends BaseFragment {

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, so this fragment has no mPresenter to call.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_update;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }
}
