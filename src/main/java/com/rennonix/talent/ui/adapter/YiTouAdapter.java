/*
 * Lists submitted resumes by name and update time. Tapping the content view opens the resume's url
 * in SecondAtivity under type 5, with the resume name as the title.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.ResumeMarkBean;
import com.rennonix.talent.ui.activity.SecondAtivity;

import java.util.List;

/**
 * @ClassName YiTouAdapter
 * @Description 已投简历
 */
public class YiTouAdapter extends BaseQuickAdapter<ResumeMarkBean, BaseViewHolder> {

    public YiTouAdapter(@LayoutRes int layoutResId, @Nullable List<ResumeMarkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ResumeMarkBean item) {
        helper.setText(R.id.tv_name,item.getJianli_name())
                .setText(R.id.tv_time,item.getUpdate_time())
        ;
        // The click is bound to the R.id.content child rather than itemView, so taps outside that
        // view open nothing.
        helper.setOnClickListener(R.id.content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,SecondAtivity.class)
                .putExtra("type",5)
                .putExtra("url",item.getUrl())
                .putExtra("title",item.getJianli_name())
                );
            }
        });
    }
}
