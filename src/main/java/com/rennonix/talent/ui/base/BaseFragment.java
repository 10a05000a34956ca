/*
 * Gives each screen fragment a fixed setup. onCreateView makes the presenter and inflates
 * getContentLayout, then ButterKnife binds the annotated fields. onViewCreated then runs bindView
 * and initData, so subclasses can use bound views in both. onDestroyView unbinds the views, and
 * onDestroy detaches the presenter from its view.
 */
package com.rennonix.talent.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennonix.talent.R;
import com.rennonix.talent.widget.SimpleMultiStateView;

/**
 * The fragment counterpart of BaseActivity, in the same order: presenter, inflate, bind, then
 * bindView and initData.
 */
public abstract class BaseFragment<T extends BasePresenter> extends SupportFragment implements IBase {

    protected T mPresenter;
    protected Context mContext;
    protected View mRootView;
    private Unbinder unbinder;
    /**
     * Marked Nullable because not every layout contains this view; when it is absent, the field
     * stays null.
     */
    @Nullable
    @BindView(R.id.SimpleMultiStateView)
    protected SimpleMultiStateView mSimpleMultiStateView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is made before inflation, so it is ready when bindView and initData run.
        mPresenter = initPresenter();
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentLayout(), container, false);
        // mContext is the host activity; it is set only once the view is created.
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if createView never ran, so the check avoids a crash on teardown.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initPresenter may return null for screens without a presenter, as ChatActivity does.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract T initPresenter();
}
