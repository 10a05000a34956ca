/*
 * Stand-in for BRVAH's MultiTypeDelegate (BaseRecyclerViewAdapterHelper 2.x), which no registry
 * serves: only the members this app calls.
 */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Picks an item's type, and the layout registered for that type.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getItemType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
