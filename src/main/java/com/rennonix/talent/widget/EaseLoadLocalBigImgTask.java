/*
 * Runs as an AsyncTask. onPreExecute shows the progress bar on the UI thread, and doInBackground
 * decodes the file off that thread in two passes. onPostExecute hides the bar, stores the bitmap
 * in EaseImageCache under its path and puts it in the photo view. A null bitmap, as from a missing
 * or unreadable file, only hides the bar.
 */
package com.rennonix.talent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.rennonix.talent.mvp.model.EaseImageCache;
import com.rennonix.talent.widget.photoview.EasePhotoView;

/**
 * Decodes a big local image in the background, no larger than needed for reqWidth x reqHeight,
 * keeps it in EaseImageCache and shows it, hiding the progress bar.
 */
public class EaseLoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {

    private final String path;
    private final EasePhotoView photoView;
    private final ProgressBar progressBar;
    private final int reqWidth;
    private final int reqHeight;

    public EaseLoadLocalBigImgTask(Context context, String path, EasePhotoView photoView, ProgressBar progressBar,
                                   int reqWidth, int reqHeight) {
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while halving once more would still meet the request in both
        // directions. For a 4000x3000 file and 1000x1000, step 1 checks 2000 and 1500, so the size
        // becomes 2. Step 2 checks 1000 and 750, which stops, so the decode is 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        // The second pass decodes pixels at the chosen power-of-two size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            EaseImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }
}
