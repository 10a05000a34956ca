/*
 * Binds PopupBean items to a text row whose label is the item name. Taps on that label go to the
 * adapter's child click listener.
 */
package com.rennonix.talent.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.PopupBean;

import java.util.List;

public class HangyeAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {
    public HangyeAdapter(int layoutResId, @Nullable List<PopupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopupBean item) {
        // addOnClickListener sends taps on tv_big_trade to the item child click listener that the
        // owning screen sets on this adapter.
        helper.setText(R.id.tv_big_trade, item.getDname())
                .addOnClickListener(R.id.tv_big_trade);
    }
}
