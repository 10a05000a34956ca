/*
 * Shows policy rows with a thumbnail loaded through PicassoUtils, the title and the creation time.
 * Tapping a row opens SecondAtivity with type 5 and the item's title, base type, id and url, so
 * the next screen can fetch or show that entry.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.PolicyBean;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.utils.PicassoUtils;

import java.util.List;

public class PolicyAdapter extends BaseQuickAdapter<PolicyBean, BaseViewHolder> {
    public PolicyAdapter(int layoutResId, @Nullable List<PolicyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PolicyBean item) {
        PicassoUtils.load(item.getImg(),(ImageView)helper.getView(R.id.iv_thumb));
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_time,item.getCreate_time());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into a String by concatenation, so the receiving screen must
                // read base_id as a String extra, not an int.
                mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 5)
                        .putExtra("title",item.getTitle())
                        .putExtra("base_type",item.getBase_type())
                        .putExtra("base_id",item.getId()+"")
                        .putExtra("url",item.getUrl()));
            }
        });
    }
}
