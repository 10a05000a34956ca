/*
 * Adapts an RxJava Observer to abstract hooks: values go to _onNext, failures go to _onError
 * without the Throwable, and loading UI is driven through _showDialog and _dialogDismiss.
 * Dismissal ignores the flag and runs after each onNext, onError and onComplete, so it can fire
 * several times per stream.
 */
package com.rennonix.talent.rx;

import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.utils.CommonUtil;

import io.reactivex.Observer;

import java.io.IOException;

public abstract class RxObserver<T> implements Observer<T> {

    private boolean mIsShowLoading;

    protected abstract void _onNext(T t);

    protected abstract void _showDialog();

    protected abstract void _dialogDismiss();

    protected abstract void _onError();


    public RxObserver(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
        showLoading();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
        cancelLoading();
    }

    @Override
    public void onError(Throwable e) {
        cancelLoading();
        _onError();
        try {
            // Logging is skipped for IOExceptions and for messages that CommonUtil.isNull rejects.
            if (!(e instanceof IOException) && !CommonUtil.isNull(e.getMessage())) {
                LogUtil.e(e.getMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        cancelLoading();
    }

    private void showLoading() {
        if (mIsShowLoading)
            _showDialog();
    }

    private void cancelLoading() {
        _dialogDismiss();
    }
}
