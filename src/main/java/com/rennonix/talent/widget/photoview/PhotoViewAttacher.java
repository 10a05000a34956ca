package com.rennonix.talent.widget.photoview;

import android.view.View;

/**
 * The tap callback of EasePhotoView.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x and y are the tap's place in the view, from 0 to 1. */
        void onPhotoTap(View view, float x, float y);
    }
}
