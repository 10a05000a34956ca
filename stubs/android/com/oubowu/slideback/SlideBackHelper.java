/*
 * Stand-in for SlideBack's SlideBackHelper (com.oubowu.slideback), which no registry serves.
 */
package com.oubowu.slideback;

import android.app.Activity;
import android.view.ViewGroup;

import com.oubowu.slideback.widget.SlideBackLayout;

public class SlideBackHelper {

    /**
     * Wraps the activity's window content in a SlideBackLayout. The listener is not used here.
     */
    public static SlideBackLayout attach(Activity activity, ActivityHelper helper, SlideConfig config, Object listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        SlideBackLayout layout = new SlideBackLayout(activity, helper, config.lock, config.edgePercent, config.slideOutPercent);
        while (decor.getChildCount() > 0) {
            android.view.View child = decor.getChildAt(0);
            decor.removeViewAt(0);
            layout.addView(child);
        }
        decor.addView(layout);
        return layout;
    }
}
