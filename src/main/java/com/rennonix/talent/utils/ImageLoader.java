/*
 * Thin wrappers around Glide that load a URL, Uri, File or resource id into an ImageView, or fetch
 * a Bitmap directly. Each method builds a RequestOptions object with its own mix of placeholder,
 * error drawable, crop, size, priority and cache strategy, then chains
 * Glide.with(context).load(...).apply(options).into(view). Most methods do nothing when the
 * context is null. loadP, loads, the three loadOverride or loadOverridePlace variants that read
 * the view's size, and the Bitmap load call Glide without that check. The methods share no state,
 * and each request is bound to the given context through Glide.with.
 */
package com.rennonix.talent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.rennonix.talent.R;

import java.io.File;

public class ImageLoader {

    /**
     * Uses the background color as a placeholder and caches both the source and the decoded image
     * on disk (DiskCacheStrategy.ALL), then cross-fades from the placeholder to the loaded image.
     */
    public static void load(Context context, String url, ImageView iv) {
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.color.background_color)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context != null) {
            Glide.with(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(mOptions)
                    .into(iv);
        }
    }

    /**
     * Same request as the three-argument load, but with no placeholder, so the view keeps whatever
     * it showed until the image arrives.
     */
    public static void load(Context context, String url, ImageView iv, String key) {
        RequestOptions mOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context != null) {
            Glide.with(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(mOptions)
                    .into(iv);
        }
    }

    /**
     * Does not add the cross-fade transition. The listener receives Glide's load-failed and
     * resource-ready callbacks for this request.
     */
    public static void loadGif(Context context,String url,ImageView iv,RequestListener<Drawable> listener){
        RequestOptions mOptions=new RequestOptions().placeholder(R.color.background_color).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context!=null){
            Glide.with(context).load(url).apply(mOptions).listener(listener).into(iv);
        }
    }

    public static void load(Context context, Uri uri, ImageView iv) {
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.color.background_color)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context != null) {
            Glide.with(context).load(uri)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(mOptions)
                    .into(iv);
        }
    }

    /**
     * Only the request priority is set, so Glide's default cache behavior applies and there is no
     * placeholder. Higher priority requests are started ahead of lower ones that are queued.
     */
    public static void loadP(Context context, String url, ImageView iv, Priority priority) {
        RequestOptions mOptions = new RequestOptions().priority(priority);
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(mOptions)
                .into(iv);
    }


    /**
     * Bypasses both the memory and the disk cache, so every call fetches the image again. This
     * suits URLs whose content changes while the address stays the same.
     */
    public static void loads(Context context, String url, ImageView iv) {
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.color.background_color)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(mOptions)
                .into(iv);
    }

    /**
     * thumbnail(0.1f) first shows a copy loaded at 10% of the target size, for example 40 pixels
     * for a 400-pixel view, and then replaces it with the full image.
     */
    public static void loadThumb(Context context, String url, ImageView iv) {
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.color.background_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context != null) {
            Glide.with(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .thumbnail(0.1f)
                    .apply(mOptions)
                    .into(iv);
        }
    }

    /**
     * The later placeholder(colorId) replaces the background color placeholder set just before it.
     * The preview is loaded at half the target size.
     */
    public static void loadThumb(Context context, String url, ImageView iv, int colorId) {
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.color.background_color)
                .centerCrop()
                .placeholder(colorId);
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .thumbnail(0.5f)
                    .apply(mOptions)
                    .into(iv);
        }
    }

    /**
     * The thumbnail size multiplier is given by the caller, for example 0.25f loads a preview at a
     * quarter of the view's size.
     */
    public static void loadThumb(Context context, String url, ImageView iv,float thumbnail) {
        RequestOptions mOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.background_color);
        if (context != null) {
            Glide.with(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .thumbnail(thumbnail)
                    .apply(mOptions)
                    .into(iv);
        }
    }

    /**
     * The override size comes from iv.getWidth() and iv.getHeight() at the moment of the call, so
     * a view that has not been laid out yet reports 0 for both.
     */
    public static void loadOverride(Context context, String url, ImageView iv) {
        RequestOptions mOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.background_color)
                .override(iv.getWidth(), iv.getHeight());
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(mOptions)
                .into(iv);
    }

    /**
     * Shows the error resource when the load fails. There is no placeholder, and the size is taken
     * from the view as in loadOverride.
     */
    public static void loadOverride(Context context, String url, ImageView iv,int error) {
        RequestOptions mOptions=new RequestOptions() .centerCrop()
                .error(error)
                .override(iv.getWidth(), iv.getHeight());
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(mOptions)
                .into(iv);
    }
    /**
     * DiskCacheStrategy.RESOURCE stores only the decoded, cropped result on disk, so a later
     * request with the same size and crop can skip decoding.
     */
    public static void loadOverridePlace(Context context, String url, ImageView iv,int place,int error) {
        RequestOptions mOptions=new RequestOptions() .centerCrop()
                .placeholder(place)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(iv.getWidth(), iv.getHeight());
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(mOptions)
                .into(iv);
    }
    /**
     * The caller gives explicit pixel dimensions, which avoids the zero size an unlaid-out view
     * would report.
     */
    public static void loadOverride(Context context, String url, ImageView iv, int w, int h) {
        RequestOptions mOptions = new RequestOptions().centerCrop().placeholder(R.color.background_color).diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(w, h);
        if (context != null) {
            Glide.with(context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(mOptions)
                    .into(iv);
        }
    }

    /**
     * Has no placeholder, and the error resource is shown if the URL fails to load.
     */
    public static void load(Context context, String url, ImageView iv, int error) {
        RequestOptions mOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(error);
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(mOptions)
                    .into(iv);
        }
    }

    /**
     * Loads a drawable resource id rather than a URL, center-cropped, with the background color as
     * the fallback on error.
     */
    public static void load(Context context, int path, ImageView imageView){
        if (context!=null){
            RequestOptions options=new RequestOptions().error(R.color.background_color).centerCrop();
            Glide.with(context)
                    .asDrawable()
                    .load(path)
                    .apply(options)
                    .into(imageView);
        }
    }

    public static Bitmap load(Context context, String url ){
        // Waits for the loaded bitmap, so it is called off the main thread; null when the load fails.
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Crops the resource into a circle. The ic_mine_blue drawable serves as both the placeholder
     * and the error image, and a preview is loaded at 20% of the target size first.
     */
    public static void loadCircle(Context context, int path, ImageView iv) {
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.drawable.ic_mine_blue)
                .error(R.drawable.ic_mine_blue)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleCrop());
        if (context != null) {
           Glide.with(context)
                    .load(path)
                    .thumbnail(0.2f)
                    .apply(mOptions)
                    .into(iv);
        }
    }
    /**
     * Loads a circular image from a URL with the same default drawable as loadCircle for the
     * placeholder and error states; the preview is loaded at 10% of the target size.
     */
    public static void loadCircles(Context context, String url, ImageView iv) {
        if (context != null) {
            RequestOptions mOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_mine_blue)
                    .error(R.drawable.ic_mine_blue)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleCrop());
            Glide.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .apply(mOptions)
                    .into(iv);
        }
    }

    /**
     * An empty or null URL, as judged by CommonUtil.isNull, shows the default ic_mine_blue image
     * through the resource overload. Any other URL goes to loadCircles.
     */
    public static void loadCircle(Context context, String url, ImageView iv) {
        if (context != null) {
            if (CommonUtil.isNull(url)){
                loadCircle(context,R.drawable.ic_mine_blue,iv);
            }else {
                loadCircles(context,url,iv);
            }
        }
    }

    /**
     * Loads a local file with full disk caching and a cross-fade, without a placeholder.
     */
    public static void load(Context mContext, File file, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (mContext!=null) {
            Glide.with(mContext)
                    .load(file)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(iv);
        }
    }
    /**
     * A circular version of the File load. It shows ic_mine_blue if the file cannot be decoded and
     * has no placeholder while loading.
     */
    public static void loadCircle(Context mContext, File file, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CircleCrop())
                .error(R.drawable.ic_mine_blue)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (mContext!=null){
            Glide.with(mContext)
                    .load(file)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(iv);
        }

    }
}
