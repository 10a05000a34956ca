/*
 * Grid of shortcuts, each showing a logo and a name. A tap maps the item's id to a destination: id
 * 44 opens WorkInfoActivity with no extras, ids 45 and 46 open SecondAtivity with their own type
 * codes and the item's name as title, and id 47 opens SecondAtivity with type 32 and a fixed
 * title. Any other id does nothing.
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
import com.rennonix.talent.ui.activity.WorkInfoActivity;
import com.rennonix.talent.utils.ImageLoader;

import java.util.List;

public class PrefectureAdapter extends BaseQuickAdapter<PrefectureBean, BaseViewHolder> {
    public PrefectureAdapter(int layoutResId, @Nullable List<PrefectureBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PrefectureBean item) {
        ImageLoader.load(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_grid));
        helper.setText(R.id.tv_text, item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id read here is that of the item bound when the listener was made, not of
                // whatever the row shows later.
                switch (item.getId()){
//                    完善简历
                    case 44:
                       mContext.startActivity(new Intent(mContext, WorkInfoActivity.class));
                        break;
//                        专家合集
                    case 45:
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type",12).putExtra("title",item.getName()));
                        break;
//                        热门简历
                    case 46:
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type",20).putExtra("title",item.getName()));
                        break;
//                        其他服务建议
                    case 47:
                        // The title is a fixed literal, not the item's name, so renaming this
                        // entry does not change the next screen's title.
                        mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type",32).putExtra("title","其他服务建议"));
                        break;
                }
            }
        });
    }
}
