/*
 * Binds job items to talent rows. Each row shows a circular avatar, name, info text, description
 * and a nested horizontal list of labels. A tap opens SecondAtivity as type 5 with a fixed title
 * and the item's URL.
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
import com.rennonix.talent.bean.HomeIndexBean;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.utils.ImageLoader;

import java.util.List;

public class HomeRencaiAdapter extends BaseQuickAdapter<HomeIndexBean.JobsBean, BaseViewHolder> {
    public HomeRencaiAdapter(int layoutResId, @Nullable List<HomeIndexBean.JobsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.JobsBean item) {

        // loadCircle draws the avatar with a circular crop into iv_head.
        ImageLoader.loadCircle(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_right, item.getUser_info())
                .setText(R.id.tv_workerinfo, item.getWorkerinfo_name())
                .setText(R.id.tv_describe, item.getDetail());
        // A new layout manager and LableAdapter are set on each bind, so a recycled row never
        // keeps the previous item's labels.
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new LableAdapter(R.layout.item_lable, item.getLabel()));


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses type 5 with a url extra, the same pair GuojiServiceAdapter sends for items
                // that have a URL.
                mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                        .putExtra("type", 5)
                        .putExtra("title", "人才详情")
                        .putExtra("url", item.getUrl()));
            }
        });
    }
}
