/*
 * Binds each menu row with a round logo, its name, and which of two divider lines shows. A row tap
 * looks up the item's id in a fixed table and opens SecondAtivity with the matching type code and
 * the item's name as title. For two ids the code also depends on whether DataInfo.IDENTITY equals
 * 2, so the same row can open two different screens. Ids not in the table do nothing on tap.
 */
package com.rennonix.talent.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.MineBean;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.utils.ImageLoader;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineBean.NavBean, BaseViewHolder> {
    public MineAdapter(int layoutResId, @Nullable List<MineBean.NavBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineBean.NavBean item) {
        ImageLoader.loadCircle(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_text, item.getName());
        // The first row and the third-from-last row show line_2 and every other row shows line_1;
        // with 8 rows, positions 0 and 5 get line_2.
        if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == mData.size() - 3) {
            helper.setVisible(R.id.line_2, true).setVisible(R.id.line_1, false);
        } else {
            helper.setVisible(R.id.line_2, false).setVisible(R.id.line_1, true);
        }
        // A new listener is set on each bind, so a recycled row always opens the screen for the
        // item it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClick(item);

            }
        });
    }

    private void setClick(MineBean.NavBean item) {
        // Every case passes the item's own name as the title; only the type code differs.
        switch (item.getId()) {
//            企业
            case 33:
                mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 22).putExtra("title", item.getName()));
                break;
//            人才
            case 28:
                // IDENTITY equal to 2 gives type 39; any other value gives 38.
                if (DataInfo.IDENTITY == 2) {
                    mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 39).putExtra("title", item.getName()));
                } else {
                    mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 38).putExtra("title", item.getName()));
                }

                break;
//            专家
            case 30:
                mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 36).putExtra("title", item.getName()));
                break;
//            余额详情
            case 35:
                mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 32).putExtra("title", item.getName()));
                break;
//            客户联系我们
            case 31:
                mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 41).putExtra("title", item.getName()));
                break;
//            收到的面试简历
            case 27:
                mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 14).putExtra("title", item.getName()));
                break;
//            收藏
            case 26:
                // The same identity check picks type 19 for value 2 and 18 otherwise.
                if (DataInfo.IDENTITY == 2) {
                    mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 19).putExtra("title", item.getName()));
                } else {
                    mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 18).putExtra("title", item.getName()));
                }

                break;

//            我的服务
            case 29:
                mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 40).putExtra("title", item.getName()));
                break;
            case 34:
                mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 30).putExtra("title", item.getName()));
                break;
        }
    }

    public interface CallBack {
        void make();
    }

    private CallBack callBack;

    public void CallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
