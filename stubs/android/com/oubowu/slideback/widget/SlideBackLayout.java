/*
 * Stand-in for SlideBack's SlideBackLayout (com.oubowu.slideback), which no registry serves:
 * swipe from the left edge to close the page, unless locked.
 */
package com.oubowu.slideback.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.oubowu.slideback.ActivityHelper;

public class SlideBackLayout extends FrameLayout {

    private final Activity activity;
    private final ActivityHelper helper;
    private final float edgePercent;
    private final float slideOutPercent;
    private final int touchSlop;
    private boolean locked;
    private boolean edgeOnly = true;
    private boolean comingToFinish;
    private float downX;
    private float downY;
    private boolean dragging;

    public SlideBackLayout(Activity activity, ActivityHelper helper, boolean lock, float edgePercent, float slideOutPercent) {
        super(activity);
        this.activity = activity;
        this.helper = helper;
        this.locked = lock;
        this.edgePercent = edgePercent;
        this.slideOutPercent = slideOutPercent;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void lock(boolean lock) {
        locked = lock;
    }

    /** false lets a drag start anywhere on the page, not only in the edge band. */
    public void edgeOnly(boolean edgeOnly) {
        this.edgeOnly = edgeOnly;
    }

    /** True once a swipe has gone far enough to close the page. */
    public boolean isComingToFinish() {
        return comingToFinish;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked || getChildCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                boolean fromEdge = !edgeOnly || downX < getWidth() * edgePercent;
                dragging = fromEdge && dx > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        View content = getChildAt(0);
        float dx = Math.max(0, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dx > getWidth() * slideOutPercent) {
                    comingToFinish = true;
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    content.setTranslationX(0);
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** While the page is dragged, the page beneath shows in the space it leaves. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Activity previous = helper == null ? null : helper.getPreActivity(activity);
        if (getChildCount() > 0 && getChildAt(0).getTranslationX() > 0 && previous != null) {
            previous.getWindow().getDecorView().draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
