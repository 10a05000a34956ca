package com.rennonix.talent.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.ProvinceBean;

import java.util.List;

/**
 * Province or city names in their colour. Like HangyeAdapter, the name is registered as a child
 * click, so the owner handles it with an item child click listener.
 */
public class ProvinceAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {

    public ProvinceAdapter(int layoutResId, @Nullable List<ProvinceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {
        helper.setText(R.id.tv_big_trade, item.getName())
                .setTextColor(R.id.tv_big_trade, item.getTextColors())
                .addOnClickListener(R.id.tv_big_trade);
    }
}
