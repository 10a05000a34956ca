package com.rennonix.talent.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request in the background and delivers its result on the main thread. Every answer,
 * whatever its code, reaches onNext; only transport and parse failures reach onError.
 */
public class RxManager {

    private static final RxManager INSTANCE = new RxManager();

    public static RxManager getInstance() {
        return INSTANCE;
    }

    public <T> void doSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
