/*
 * Hosts two child pages in mFl_content2 and switches them with a radio group. At start only
 * AuthenticationFragment, the personal page, is added. CompanyApplyFragment is added the first
 * time the company button is picked. After that, switching only hides one page and shows the
 * other, so each page keeps its state.
 */
package com.rennonix.talent.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;

/***
 * 企业认证(公司主体认证)
 */

public class CompanyAuthenFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_auth)
    RadioGroup rg_auth;

    @BindView(R.id.rb_person)
    RadioButton rb_person;

    @BindView(R.id.rb_company)
    RadioButton rb_company;

    /**
     * Both children are created up front (or taken back from the child manager), so every hide()
     * call in personalClick and companyClick has a fragment to refer to.
     */
    private AuthenticationFragment authenticationFragment;
    private CompanyApplyFragment companyApplyFragment;


    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_company_authen;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Fresh instances come first; the loop below swaps in any pages that the child manager
        // already holds.
        authenticationFragment = new AuthenticationFragment();
        companyApplyFragment = new CompanyApplyFragment();
        // A recreated view keeps the pages that the child manager still holds or restored, so
        // none is added a second time.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof AuthenticationFragment) {
                authenticationFragment = (AuthenticationFragment) child;
            } else if (child instanceof CompanyApplyFragment) {
                companyApplyFragment = (CompanyApplyFragment) child;
            }
        }
        rg_auth.setOnCheckedChangeListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The company page is not added here; companyClick adds it on first selection.
        if (!authenticationFragment.isAdded()) {
            transaction.add(R.id.mFl_content2, authenticationFragment);
        }
        transaction.commit();

    }

    @Override
    public void initData() {

    }


    private void personalClick() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!authenticationFragment.isAdded()) {
            transaction.hide(companyApplyFragment).add(R.id.mFl_content2, authenticationFragment).commit();
        } else {
            transaction.hide(companyApplyFragment).show(authenticationFragment).commit();
        }
    }


    private void companyClick() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!companyApplyFragment.isAdded()) {
            transaction.hide(authenticationFragment).add(R.id.mFl_content2, companyApplyFragment).commit();
        } else {
            transaction.hide(authenticationFragment).show(companyApplyFragment).commit();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Both buttons' checked states are set explicitly, and then the matching page is brought
        // forward.
        switch (checkedId) {
            case R.id.rb_person://个人认证
                rb_person.setChecked(true);
                rb_company.setChecked(false);
                personalClick();
                break;
            case R.id.rb_company://主体企业
                rb_person.setChecked(false);
                rb_company.setChecked(true);
                companyClick();
                break;
        }
    }
}
