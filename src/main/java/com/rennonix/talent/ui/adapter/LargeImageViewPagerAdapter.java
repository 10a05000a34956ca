/*
 * Shows a list of image entries as swipeable, zoomable pages, each inflated from one layout
 * holding a photo view and a progress bar. addData supplies the list, the context and the dialog,
 * and triggers a refresh; until then getCount reports zero pages. Entries of type 1 are read from
 * a local file path, first from the shared bitmap cache and otherwise through a background load
 * task. Entries of type 2 are passed to download. Taps, photo taps and long presses all go to the
 * one registered dismiss listener, which must be set before the user touches a page.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.EMImageEntity;
import com.rennonix.talent.mvp.model.EaseImageCache;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.widget.CusLargeDialog;
import com.rennonix.talent.widget.EaseLoadLocalBigImgTask;
import com.rennonix.talent.widget.photoview.EasePhotoView;
import com.rennonix.talent.widget.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.List;

public class LargeImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener,View.OnLongClickListener,PhotoViewAttacher.OnPhotoTapListener{

    private List<EMImageEntity> list;

    private int default_res=R.mipmap.ease_default_image;
    private Context context;

    private CusLargeDialog cusLargeDialog;
    private boolean isDownloaded;
    /**
     * Replaces the list reference rather than appending to it; the context stored here is the one
     * later handed to the load task.
     */
    public void addData(Context context,List<EMImageEntity> list, CusLargeDialog cusLargeDialog){
        this.list = list;
        Log.d("gedadadada","list:"+list+"<<<<<<<<<");
        this.context=context;
        this.cusLargeDialog=cusLargeDialog;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the root view that instantiateItem added and returned, so
        // removing it undoes that addView.
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        return ((list != null && list.size() > 0) ? list.size() : 0);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the view joins the pager only at the addView call below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_photo_view,null);
        EasePhotoView photoView = view.findViewById(R.id.image);
        ProgressBar progressBar = view.findViewById(R.id.pb_load_local);
        photoView.setOnClickListener(this);
        photoView.setOnLongClickListener(this);
        // Without entries the page still gets its listeners and is added, but shows only the
        // layout's own content.
        if (list!=null&&list.size()>0){
            EMImageEntity image = list.get(position);
            image.getImageUrl();
            showImage(image,photoView, progressBar);
        }
        photoView.setOnPhotoTapListener(this);
        container.addView(view);
        return view;
    }

    private void showImage(EMImageEntity image, final EasePhotoView photoView, ProgressBar progressBar) {
        //本地图片
        if (image.getType()==1){
            File file = null;
                LogUtil.e(image.getImageUrl());
                file = new File(image.getImageUrl());
            // If no file exists at the path, nothing is loaded and the photo view keeps whatever
            // the layout gives it.
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                // The cache is keyed by the file's path, so a page revisited after a load can be
                // filled at once without a new task.
                Bitmap bitmap = EaseImageCache.getInstance().get(uri.getPath());
                if (bitmap == null) {
                    // On a cache miss the task gets the path, the target view, the progress bar
                    // and a size of 640 by 960.
                    EaseLoadLocalBigImgTask task = new EaseLoadLocalBigImgTask(context, uri.getPath(), photoView, progressBar, 640*1, 960 * 1);
                    // Above API 10 the task is put on the thread pool, so several pages can load
                    // side by side instead of waiting in the serial queue.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } else {
                        task.execute();
                    }
                }else  {
                    photoView.setImageBitmap(bitmap);
                }

            }
            //网络图片
        }else if (image.getType()==2){
            // Types other than 1 and 2 reach neither branch and load nothing.
            download(image.getImageUrl(),photoView,progressBar);
        }
    }

    private void download(final String url, final EasePhotoView photoView, final ProgressBar progressBar) {
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, because the object from instantiateItem is the view
        // itself.
        return view==object;
    }

    @Override
    public void onClick(View v) {
        // A plain click sends code 1, the same code a photo tap sends.
        onPageDismissClickListener.onDismissClick(1);
    }

    @Override
    public boolean onLongClick(View v) {

        onPageDismissClickListener.onDismissClick(2);

        // Returning false leaves the long press unconsumed after code 2 has been sent.
        return false;
    }

    public interface OnPageDismissClickListener{
        void onDismissClick(int requestCode);
    }
    private OnPageDismissClickListener onPageDismissClickListener;

    public void setOnPageDismissClickListener(OnPageDismissClickListener onPageDismissClickListener) {
        this.onPageDismissClickListener = onPageDismissClickListener;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        onPageDismissClickListener.onDismissClick(1);
    }
}
