/*
 * Binds service entries as icon-and-name cells. When a cell is tapped, it opens SecondAtivity
 * either as a page keyed by the entry's id or as a page that loads the entry's url.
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
import com.rennonix.talent.bean.ServerBean2;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.ImageLoader;

import java.util.List;

/**
 * @ClassName ServiceChildAdapter
 * @Description 服务子项
 */
public class ServiceChildAdapter extends BaseQuickAdapter<ServerBean2.NavBean.ChildBean, BaseViewHolder> {
    public ServiceChildAdapter(@LayoutRes int layoutResId, @Nullable List<ServerBean2.NavBean.ChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServerBean2.NavBean.ChildBean item) {
        // The logo is loaded without cropping into iv_img, and the name fills tv_name.
        ImageLoader.load(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route depends on CommonUtil.isNull(url). Entries without a url open type 43
                // and send their id as a String. Entries with a url open type 5 and send the url
                // but no id. Both routes use the entry name as the title.
                if (CommonUtil.isNull(item.getUrl())) {
                    mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                            .putExtra("type", 43)
                            .putExtra("title", item.getName())
                            .putExtra("id", item.getId() + ""));
                } else {
                    mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                            .putExtra("type", 5)
                            .putExtra("title", item.getName())
                            .putExtra("url", item.getUrl()));
                }
            }
        });
    }
}
