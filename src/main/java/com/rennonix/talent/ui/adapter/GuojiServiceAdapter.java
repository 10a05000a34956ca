/*
 * Binds service child items to rows showing a logo and a name. A tap opens SecondAtivity. Which
 * extras it sends depends on whether the item has a URL.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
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

public class GuojiServiceAdapter extends BaseQuickAdapter<ServerBean2.NavBean.ChildBean, BaseViewHolder> {
    public GuojiServiceAdapter(int layoutResId, @Nullable List<ServerBean2.NavBean.ChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerBean2.NavBean.ChildBean item) {
        ImageLoader.load(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If CommonUtil.isNull treats the URL as null, the screen opens as type 44 and
                // gets the item id as a String. Otherwise it opens as type 5 and gets the URL. The
                // title is the item name in both cases.
                if (CommonUtil.isNull(item.getUrl())) {
                    mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                            .putExtra("type", 44)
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
