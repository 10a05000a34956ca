package com.rennonix.talent.mvp.model;

import com.rennonix.talent.utils.WuyouImageCache;

/**
 * The cache of big local images shown in the image viewer, kept apart from the chat thumbnails.
 */
public class EaseImageCache extends WuyouImageCache {

    private static final EaseImageCache INSTANCE = new EaseImageCache();

    public static EaseImageCache getInstance() {
        return INSTANCE;
    }
}
