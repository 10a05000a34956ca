/*
 * Shows talent category names, each colored by its own bean, and reports taps on a name as child
 * clicks to the owning screen.
 */
package com.rennonix.talent.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.ZhiNengBean;

import java.util.List;

/**
 * @ClassName ZhiNengAdapter
 * @Description 人才智能分类
 */
public class ZhiNengAdapter extends BaseQuickAdapter<ZhiNengBean, BaseViewHolder> {

    public ZhiNengAdapter(@LayoutRes int layoutResId, @Nullable List<ZhiNengBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhiNengBean item) {
        // The color is read again on each bind, so changing a bean's color and notifying the
        // adapter refreshes the highlight. addOnClickListener only registers the child id, and the
        // screen's item-child click listener does the navigation.
        helper.setText(R.id.tv_big_trade, item.getClassname())
                .setTextColor(R.id.tv_big_trade, item.getTextColors())
                .addOnClickListener(R.id.tv_big_trade);
    }
}
