package com.rennonix.talent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container for a page's content (the child given in the layout) and its state layouts (empty,
 * retry, loading, no network). The app only ever asks it to show the content.
 */
public class MultiStateView extends FrameLayout {

    protected int emptyLayout;
    protected int retryLayout;
    protected int loadingLayout;
    protected int noNetLayout;
    protected onReLoadlistener reLoadlistener;

    public interface onReLoadlistener {
        void onReload();
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setonReLoadlistener(onReLoadlistener listener) {
        reLoadlistener = listener;
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }
}
