/*
 * Shows person rows: round avatar, nickname, user info, work info name, detail text, and a
 * horizontal strip of labels. A row tap opens SecondAtivity with type 33 and the item's url, id
 * and uid. The title is one of two fixed strings, picked by the type given at construction.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.RencaiBean;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.utils.ImageLoader;

import java.util.List;

public class RencaiAdapter extends BaseQuickAdapter<RencaiBean, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it at 0, which
     * selects the second title.
     */
    private int type;
    public RencaiAdapter(int layoutResId, @Nullable List<RencaiBean> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    public RencaiAdapter(int layoutResId, @Nullable List<RencaiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RencaiBean item) {
        ImageLoader.loadCircle(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_right, item.getUser_info())
                .setText(R.id.tv_workerinfo, item.getWorkerinfo_name())
                .setText(R.id.tv_describe, item.getDetail())
        ;
//        标签
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        // A new layout manager and a new LableAdapter are made on every bind, so a recycled row
        // never keeps the labels of the item it showed before.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new LableAdapter(R.layout.item_lable, item.getLabel()));
        // The item's id goes out as web_id and its uid as id, so the two keys must not be swapped
        // on the receiving side.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                人才详情
                mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                        .putExtra("type", 33)
                        .putExtra("title", type==1?"专家详情":"人才详情")
                        .putExtra("url", item.getUrl())
                        .putExtra("web_id", item.getId())
                        .putExtra("id",item.getUid())
                );

            }
        });
    }
}
