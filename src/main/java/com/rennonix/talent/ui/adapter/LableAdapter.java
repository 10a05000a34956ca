/*
 * Binds a list of strings to rows, putting each string into the tv_lable text view of the layout
 * given to the constructor; BaseQuickAdapter calls convert once for each bound row.
 */
package com.rennonix.talent.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;

import java.util.List;

/**
 * Tag chips: one label text per row of item_lable.
 */
public class LableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LableAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_lable, item);
    }
}
