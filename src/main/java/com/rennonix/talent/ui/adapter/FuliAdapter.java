/*
 * Binds PopupBean items to check boxes that allow several choices, with row 0 as an exclusive
 * option. Picking row 0 clears every other item and selects row 0. Toggling any other row flips
 * that row and clears row 0. Each change redraws all rows.
 */
package com.rennonix.talent.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.PopupBean;

import java.util.List;

public class FuliAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {
    public FuliAdapter(int layoutResId, @Nullable List<PopupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PopupBean item) {
        CheckBox checkbox = helper.getView(R.id.checkbox);
        checkbox.setText(item.getDname());
        checkbox.setChecked(item.isSelected());
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the click happens, not at bind time, so it reflects
                // the row's current place.
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition == 0) {

                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelected(false);
                    }
                    mData.get(0).setSelected(true);

                } else {
                    // Worked case: with {0} selected, a tap on row 2 gives {2}, a tap on row 3
                    // gives {2,3}, and a tap on row 0 resets to {0}.
                    mData.get(adapterPosition).setSelected(!mData.get(adapterPosition).isSelected());
                    mData.get(0).setSelected(false);
                }
                notifyDataSetChanged();


            }
        });
    }
}
