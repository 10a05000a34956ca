/*
 * Grid of shortcuts with logo and name in which only two ids act on tap. Id 82 opens SecondAtivity
 * with type 3 and a fixed title, and id 81 only shows a toast through ToastUtil. All other ids do
 * nothing, so new entries need a case added here.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.PrefectureBean;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.ToastUtil;

import java.util.List;

public class QuanyiAdapter extends BaseQuickAdapter<PrefectureBean, BaseViewHolder> {
    public QuanyiAdapter(int layoutResId, @Nullable List<PrefectureBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PrefectureBean item) {
        ImageLoader.load(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_grid));
        helper.setText(R.id.tv_text, item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the item captured at bind time; the listener is replaced on
                // each rebind.
                switch (item.getId()){
//                    曝光台
                    case 82:
                        mContext.startActivity(new Intent(mContext,SecondAtivity.class).putExtra("type",3).putExtra("title","曝光台"));
                        break;
//                        法律声明
                    case 81:
                        // Nothing is opened for this id; the user only sees the toast.
                        ToastUtil.myToastA(mContext,"功能开发中");
                        break;
                }
            }
        });
    }
}
