/*
 * A GestureDetector fed from onTouchEvent turns touches into two gestures. A confirmed single tap
 * goes to the listener as a fraction of the view's width and height. A double tap toggles the
 * scale between 1 and 2 about the tapped point. The zoom uses the view's own scale and pivot, not
 * the image matrix, so the whole view grows, not just the picture.
 */
package com.rennonix.talent.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that reports single taps on the photo and zooms to twice its size on a double tap.
 */
public class EasePhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
    private final GestureDetector gestureDetector;

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    // Dividing by the view size gives 0 to 1; a tap at x 270 in a 1080 px wide
                    // view gives 0.25.
                    onPhotoTapListener.onPhotoTap(EasePhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 goes back to 1, and anything else goes to 2, so double taps
                // alternate.
                float scale = getScaleX() > 1 ? 1 : 2;
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall through to ImageView's own touch handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
