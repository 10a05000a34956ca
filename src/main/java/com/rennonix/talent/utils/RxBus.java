/*
 * Hands out one serialized PublishSubject per register call and keeps it in a list under its tag.
 * unregister removes it again and drops the tag once its list is empty.
 */
package com.rennonix.talent.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An event bus keyed by tag: each register hands out its own subject.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, List<Subject<?>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public <T> Observable<T> register(Object tag, Class<T> type) {
        // toSerialized lets events be emitted from several threads. As a PublishSubject, it
        // delivers only the events sent after a subscriber joins.
        Subject<T> subject = PublishSubject.<T>create().toSerialized();
        List<Subject<?>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        list.add(subject);
        return subject;
    }

    /**
     * Removal is by the object that register returned, so the caller must keep that Observable.
     */
    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<?>> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }
}
