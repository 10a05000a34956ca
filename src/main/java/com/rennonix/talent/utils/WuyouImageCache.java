package com.rennonix.talent.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded bitmaps kept in memory by key (a local path), the least recently used dropped first,
 * within an eighth of the memory the process may use.
 */
public class WuyouImageCache extends LruCache<String, Bitmap> {

    private static final WuyouImageCache INSTANCE = new WuyouImageCache();

    protected WuyouImageCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    public static WuyouImageCache getInstance() {
        return INSTANCE;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
