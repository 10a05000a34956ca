/*
 * Renders home-screen navigation tabs as a circular icon above a name, and sends each tap to a
 * destination chosen by the tab's numeric id. Ids 1 and 3 open their own activities. Ids 2 and 4
 * to 7 open SecondAtivity with a fixed type code and title. Id 8 only shows a toast, and any other
 * id does nothing when tapped.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HomeIndexBean;
import com.rennonix.talent.ui.activity.CompanyActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.activity.WorkInfoActivity;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.ToastUtil;

import java.util.List;

/**
 * @ClassName TabAdapter
 */
public class TabAdapter extends BaseQuickAdapter<HomeIndexBean.NavBean, BaseViewHolder> {

    public TabAdapter(@LayoutRes int layoutResId, @Nullable List<HomeIndexBean.NavBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeIndexBean.NavBean item) {
        helper.setText(R.id.tv_text, item.getName());
        // loadCircle crops the tab logo to a circle in iv_icon.
        ImageLoader.loadCircle(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_icon));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing uses the id from the bean, not the list position, so tabs can arrive in
                // any order. A tab whose id is not listed gets no reaction.
                switch (item.getId()){
                    case 1:
                        mContext.startActivity(new Intent(mContext, WorkInfoActivity.class));
                        break;
                    case 2:
                        // Each SecondAtivity case pairs a type code with a title, and the codes do
                        // not follow the ids. For example, id 5 sends type 6 and id 7 sends type
                        // 45.
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                                .putExtra("type", 1)
                                .putExtra("title", "人才信息")
                        );
                        break;
                    case 3:
                        mContext.startActivity(new Intent(mContext, CompanyActivity.class));
                        break;
                    case 4:
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                                .putExtra("type", 24)
                                .putExtra("title", "专家咨询")
                        );
                        break;
                    case 5:
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                                .putExtra("type", 6)
                                .putExtra("title", "人才政策")
                        );
                        break;
                    case 6:
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                                .putExtra("type", 8)
                                .putExtra("title", "培训交流")
                        );
                        break;
                    case 7:
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                                .putExtra("type", 45)
                                .putExtra("title", "权益维护")
                        );
                        break;
                    case 8:
                        // Id 8 shows a toast in place of opening any screen.
                        ToastUtil.myToastA(mContext, "功能开发中");
                        break;
                }
            }
        });
    }
}
