package com.rennonix.talent.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image URL into a view with Picasso; no image when the URL is empty.
 */
public class PicassoUtils {

    public static void load(String url, ImageView imageView) {
        if (CommonUtil.isNull(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
