/*
 * Stand-in for the Hyphenate IM SDK's PathUtil, which no registry serves: where chat files are
 * kept, under the app's external files directory (its files directory when there is none).
 * EMClient.init(Context) sets it up.
 */
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    private File root;

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public void initDirs(Context context) {
        File external = context.getExternalFilesDir(null);
        root = external != null ? external : context.getFilesDir();
    }

    /**
     * The image directory, made if missing.
     */
    public File getImagePath() {
        if (root == null) {
            throw new IllegalStateException("EMClient.init(Context) was not called");
        }
        File images = new File(root, "image");
        images.mkdirs();
        return images;
    }
}
