package com.rennonix.talent.ui.base;

/**
 * Holds the view a presenter reports to. After detachView the view is null, and the presenters'
 * own try/catch drops the late answer.
 */
public class BasePresenter<V> {

    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
