/*
 * Stand-in for WheelPicker's AbstractWheelPicker (com.aigestudio.wheelpicker), which no registry
 * serves: a vertical wheel of texts showing five rows, the middle one selected. Drag or fling it,
 * or tap a row above or below the middle, and the listener is told the newly selected index and
 * text; it is also told the current one as soon as it is set.
 */
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    private static final int VISIBLE_ROWS = 5;
    /**
     * A fling runs on for this long at its release speed.
     */
    private static final float FLING_SECONDS = 0.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;
    private List<String> data = new ArrayList<>();
    private int itemIndex;
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private VelocityTracker tracker;
    private OnWheelChangeListener listener;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
        if (listener != null && !data.isEmpty()) {
            listener.onWheelSelected(itemIndex, data.get(itemIndex));
        }
    }

    /**
     * Replaces the texts, keeping the selected index where it still fits. Tells no listener.
     */
    public void setData(List<String> data) {
        this.data = data;
        itemIndex = Math.max(0, Math.min(itemIndex, data.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setItemIndex(int index) {
        itemIndex = Math.max(0, Math.min(index, data.size() - 1));
        invalidate();
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public String getCurrentItem() {
        return data.isEmpty() ? null : data.get(itemIndex);
    }

    private void select(int index) {
        offset = 0;
        setItemIndex(index);
        if (listener != null && !data.isEmpty()) {
            listener.onWheelSelected(itemIndex, data.get(itemIndex));
        }
    }

    private void scrollState(int state) {
        if (listener != null) {
            listener.onWheelScrollStateChanged(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    scrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    float dy = event.getY() - lastY;
                    offset = Math.max((itemIndex - data.size() + 1) * itemHeight, Math.min(itemIndex * itemHeight, offset + dy));
                    if (listener != null) {
                        listener.onWheelScrolling(0, dy);
                    }
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    tracker.computeCurrentVelocity(1000);
                    // The wheel jumps straight to the row the fling would end on and settles at
                    // once, with no animated scroll; WheelPicker scrolls there with an animated
                    // fling.
                    select(itemIndex - Math.round((offset + tracker.getYVelocity() * FLING_SECONDS) / itemHeight));
                    scrollState(SCROLL_STATE_IDLE);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    select(itemIndex + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                }
                tracker.recycle();
                tracker = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (String text : data) {
            width = Math.max(width, paint.measureText(text));
        }
        setMeasuredDimension(resolveSize((int) (width + itemHeight) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textShift = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - itemIndex) * itemHeight + offset;
            if (Math.abs(y - centerY) > centerY + itemHeight) {
                continue;
            }
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF333333 : 0xFF999999);
            canvas.drawText(data.get(i), centerX, y - textShift, paint);
        }
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }
}
