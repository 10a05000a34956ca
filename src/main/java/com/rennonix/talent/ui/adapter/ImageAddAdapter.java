/*
 * Keeps a list of image paths or URLs that ends with an "add" placeholder tile. Tapping the tile
 * opens the photo picker. Each picked image goes in before the tile, or replaces the tile once the
 * list is full. Image entries load by URL or by local file, depending on their text.
 */
package com.rennonix.talent.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.SelectPhotoHelper;

import java.io.File;
import java.util.List;

public class ImageAddAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int max;
    /**
     * Placeholder entry kept in mData. convert recognises it by comparing the item with the
     * literal "add".
     */
    private String plusTile = "";

    public ImageAddAdapter(int layoutResId, @Nullable List<String> data, int max) {
        // If the list starts empty, the constructor adds the placeholder so there is always a tile
        // to tap.
        super(layoutResId, data);
        this.max = max;
        plusTile = "add";
        if (mData.size() == 0) {
            mData.add(plusTile);
        }
    }

    // 判断加号图标是否显示
    public boolean hasAddDrawble() {
        boolean has = false;
        // Worked case: with max 4 and mData ["a","add"], the size is 2 and 4 > 2, so this returns
        // true.
        if (max > mData.size()) {
            has = true;
        }
        return has;
    }

    // 这里决定了显示几个图标 如果是加号图标就显示 如果不是就不显示
    @Override
    public int getItemCount() {
        // While hasAddDrawble is true, this reports one more row than mData holds. With max 4 and
        // one entry, the count is 2.
        return mData == null ? 0 : hasAddDrawble() ? mData.size() + 1 : mData.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item.equals("add")) {
            ImageLoader.load(mContext, R.mipmap.icon_upload_no, (ImageView) helper.getView(R.id.iv_img));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the max passed to the constructor. With ["a","b","add"] the size is
                    // 3, so max becomes 2.
                    max = 4 - mData.size() + 1;
                    SelectPhotoHelper.getPhoto((Activity) mContext, new SelectPhotoHelper.OnGetPhotoListener() {
                        @Override
                        public void onGetPhoto(Bitmap photo, String url) {
                            // max is 0 only when mData holds 5 entries. Then the last entry is
                            // removed and the URL appended, and no placeholder is put back.
                            if (max == 0) {
                                remove(mData.size() - 1);
                                addData(url);
                            } else {
                                // Removes the first "add" entry and then appends the URL and the
                                // placeholder again, so ["a","add"] becomes ["a",url,"add"] and
                                // the tile stays last.
                                mData.remove(plusTile);
                                mData.add(url);
                                mData.add(plusTile);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        } else {
            // Strings containing "http" (http: or https:) load as URLs. Anything else is treated
            // as a local file path.
            if (item.contains("http")) {
                ImageLoader.load(mContext, item, (ImageView) helper.getView(R.id.iv_img));
            } else {
                ImageLoader.load(mContext, new File(item), (ImageView) helper.getView(R.id.iv_img));
            }
        }
    }
}
