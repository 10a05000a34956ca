/*
 * Checkbox list in which row 0 excludes all other rows. Checked state lives in each PopupBean, and
 * each tap rewrites the flags in mData and redraws the whole list from them. Row recycling is
 * turned off, so every row keeps its own view and listener.
 */
package com.rennonix.talent.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.PopupBean;

import java.util.List;

public class PopupAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {
    public PopupAdapter(int layoutResId, @Nullable List<PopupBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, PopupBean item) {
        //        禁用复用
        helper.setIsRecyclable(false);

        CheckBox checkBox=helper.getView(R.id.checkbox);
        checkBox.setText(item.getDname());
        // The checkbox is always set from the model, so after a redraw it shows mData, not the raw
        // touch state.
        checkBox.setChecked(item.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position=helper.getAdapterPosition();
                // NO_POSITION means the row is no longer placed in the adapter, so the tap is
                // dropped.
                if (position!=RecyclerView.NO_POSITION){

                    // Tapping row 0 clears every row and then checks row 0, so row 0 stays checked
                    // even when it was already checked.
                    if (position==0){
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).setSelected(false);
                        }
                        mData.get(0).setSelected(true);
                    }else {
                        // Any other row toggles and row 0 is cleared; with rows 0 to 3 and only 0
                        // checked, tapping 2 leaves only 2 checked, and tapping 2 again leaves
                        // none.
                        mData.get(position).setSelected(!mData.get(position).isSelected());
                        mData.get(0).setSelected(false);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }
}
