package com.rennonix.talent.rx;

import com.rennonix.talent.net.xlog.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The light counterpart of RxObserver: no dialog, and a failure is only logged.
 */
public abstract class SimpleObserver<T> implements Observer<T> {

    protected abstract void _onNext(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
