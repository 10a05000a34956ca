/*
 * Each setter stores a layout resource id in MultiStateView's protected field and returns this, so
 * the calls chain. build() returns the same view and does nothing more. Storing the ids does not
 * by itself change what is displayed.
 */
package com.rennonix.talent.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MultiStateView with a fluent setup of its state layouts.
 */
public class SimpleMultiStateView extends MultiStateView {

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMultiStateView setEmptyResource(int layout) {
        emptyLayout = layout;
        return this;
    }

    public SimpleMultiStateView setRetryResource(int layout) {
        retryLayout = layout;
        return this;
    }

    public SimpleMultiStateView setLoadingResource(int layout) {
        loadingLayout = layout;
        return this;
    }

    public SimpleMultiStateView setNoNetResource(int layout) {
        noNetLayout = layout;
        return this;
    }

    public SimpleMultiStateView build() {
        return this;
    }
}
