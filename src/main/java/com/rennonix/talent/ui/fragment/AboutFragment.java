/*
 * Shows the static about page from frag_about and needs no presenter. Tapping tv_xieyi opens
 * SecondAtivity with type 5, a title and the address of the user agreement page, and that screen
 * displays the page.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;

public class AboutFragment extends BaseFragment {

    @OnClick(R.id.tv_xieyi) void OnClick(View view) {
        // Only tv_xieyi is bound to this method, so there is a single case.
        switch (view.getId()){
            case R.id.tv_xieyi:
                startActivity(new Intent(mContext, SecondAtivity.class)
                        .putExtra("type", 5)
                        .putExtra("title", "用户协议")
                        .putExtra("url", "http://www.sample-site.example/index/index/user_agreement"));
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_about;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

}
