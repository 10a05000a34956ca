/*
 * Binds job items from the home index to rows of job details. A tap opens TalentDetailActivity
 * with the item's URL and ids.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HomeIndexBean;
import com.rennonix.talent.ui.activity.TalentDetailActivity;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeIndexBean.JobsBean, BaseViewHolder> {
    public HomeAdapter(int layoutResId, @Nullable List<HomeIndexBean.JobsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.JobsBean item) {
        // tv_address is set twice. The later setText with the city replaces the address, so the
        // row shows the city.
        helper.setText(R.id.tv_twid, item.getWorkerinfo_name())
                .setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_company, item.getUsername())
                .setText(R.id.tv_edu, item.getEducation())
                .setText(R.id.tv_address, item.getCity())
                .setText(R.id.tv_year, item.getSeniority())
                .setText(R.id.tv_salary, item.getSalary());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are put with whatever types the getters return. The receiving screen
                // must read them with matching types.
                mContext.startActivity(new Intent(mContext, TalentDetailActivity.class)
                        .putExtra("url", item.getUrl())
                        .putExtra("id", item.getUid())
                        .putExtra("web_id", item.getId()));
            }
        });
    }
}
