/*
 * Binds CompanyBean items to rows with a logo, name, address, featured position and position
 * count. Each row holds a nested horizontal list of labels. Tapping a row opens
 * CompanyDetailActivity with the company's ids and URL.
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
import com.rennonix.talent.bean.CompanyBean;
import com.rennonix.talent.ui.activity.CompanyDetailActivity;
import com.rennonix.talent.utils.ImageLoader;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CompanyBean, BaseViewHolder> {
    public CompanyAdapter(int layoutResId, @Nullable List<CompanyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyBean item) {
        ImageLoader.load(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_logo));
        // getRecruit() is dereferenced twice, so it must not be null. For a count of 3, tv_num
        // reads "等3个职位".
        helper.setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_hot, item.getRecruit().getPosition())
                .setText(R.id.tv_num, "等" + item.getRecruit().getNum() + "个职位");
        // A new LinearLayoutManager and LableAdapter are built on every bind, so a recycled row's
        // nested list always shows the current item's labels.
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new LableAdapter(R.layout.item_lable, item.getLable()));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids become Strings by concatenation with "", so uid 42 is sent as "42". The
                // receiver must read these extras as Strings.
                mContext.startActivity(new Intent(mContext, CompanyDetailActivity.class)
                        .putExtra("id", item.getUid() + "")
                        .putExtra("web_id", item.getId() + "")
                        .putExtra("url", item.getUrl()));
            }
        });
    }
}
