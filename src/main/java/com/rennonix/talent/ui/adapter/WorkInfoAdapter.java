/*
 * Binds job listing rows and opens the job detail screen when a row is tapped. When look is 1, an
 * extra button also appears that opens the resumes submitted for that job.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.WorkInfoBean;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.activity.TalentDetailActivity;

import java.util.List;

/**
 * @ClassName WorkInfoAdapter
 * @Description 工作信息
 */
public class WorkInfoAdapter extends BaseQuickAdapter<WorkInfoBean, BaseViewHolder> {
    /**
     * The two-argument constructor leaves look at 0. Only the value 1 shows the resume button, and
     * any other value hides it.
     */
    private int look = 0;

    public WorkInfoAdapter(@LayoutRes int layoutResId, @Nullable List<WorkInfoBean> data) {
        super(layoutResId, data);
    }

    public WorkInfoAdapter(@LayoutRes int layoutResId, @Nullable List<WorkInfoBean> data, int look) {
        super(layoutResId, data);
        this.look = look;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkInfoBean item) {
        // tv_address is written twice. The city call comes later and replaces the address text.
        helper.setText(R.id.tv_twid, item.getWorkerinfo_name())
                .setText(R.id.tv_address, item.getPaddress())
                .setText(R.id.tv_company, item.getUsername())
                .setText(R.id.tv_edu, item.getEducation())
                .setText(R.id.tv_address, item.getCity())
                .setText(R.id.tv_year, item.getSeniority())
                .setText(R.id.tv_salary, item.getSalary())
                .setVisible(R.id.tv_look_resume,look==1)
        ;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // web_id is passed with getId's own type, not as a String, so the receiving screen
                // must read it with the matching getter.
                mContext.startActivity(new Intent(mContext, TalentDetailActivity.class)
                        .putExtra("url", item.getUrl())
                        .putExtra("web_id",item.getId())
                        .putExtra("id",item.getUid())
                );
            }
        });
        // This listener is attached even when look hides the button, so it only takes effect on
        // rows where the button is visible.
        helper.setOnClickListener(R.id.tv_look_resume, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 42 opens the submitted-resume list, with the job's id passed as jid.
                mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                        .putExtra("type",42)
                        .putExtra("title","已投简历")
                        .putExtra("jid",item.getId())
                );
            }
        });
    }

}
