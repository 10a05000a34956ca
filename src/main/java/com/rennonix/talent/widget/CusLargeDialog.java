package com.rennonix.talent.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The full-screen dialog that holds the big-image pager (LargeImageViewPagerAdapter).
 */
public class CusLargeDialog extends Dialog {

    public CusLargeDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
