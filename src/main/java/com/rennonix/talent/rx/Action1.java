package com.rennonix.talent.rx;

import io.reactivex.functions.Consumer;

/**
 * An RxJava 1 style callback: each value goes to call.
 */
public abstract class Action1<T> implements Consumer<T> {

    protected abstract void call(T t);

    @Override
    public void accept(T t) {
        call(t);
    }
}
