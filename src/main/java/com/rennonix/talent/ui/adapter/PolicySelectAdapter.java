/*
 * Single-choice list of names: the chosen row is drawn in main_color and every other row in
 * tab_normal. A tap records that row's position, reports the item's id to the callback set through
 * CallBack, then redraws all rows so the earlier highlight clears. The callback must be set before
 * any tap.
 */
package com.rennonix.talent.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.PrefectureBean;

import java.util.List;

public class PolicySelectAdapter extends BaseQuickAdapter<PrefectureBean, BaseViewHolder> {
    public PolicySelectAdapter(int layoutResId, @Nullable List<PrefectureBean> data) {
        super(layoutResId, data);
    }
    public interface onSelectClick{
        void click(int id);
    }
    private onSelectClick onSelectClick;
    public void CallBack(onSelectClick onSelectClick){
        this.onSelectClick=onSelectClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PrefectureBean item) {
        helper.setText(R.id.tv_select,item.getName());
        // Colour is set on both branches because recycled rows keep the last colour they were
        // given.
        if (helper.getAdapterPosition()==selectPosition){
            helper.setTextColor(R.id.tv_select,mContext.getResources().getColor(R.color.main_color));
        }else {
            helper.setTextColor(R.id.tv_select,mContext.getResources().getColor(R.color.tab_normal));
        }
        helper.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before the redraw, so rebinding sees the new choice.
                selectPosition=helper.getAdapterPosition();
                onSelectClick.click(item.getId());
                notifyDataSetChanged();
            }
        });

    }
    /**
     * Row 0 is highlighted before any tap.
     */
    private int selectPosition=0;
}
