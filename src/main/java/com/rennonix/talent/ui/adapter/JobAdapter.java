/*
 * Binds PopupBean items to check boxes that allow several choices, with row 0 as an exclusive
 * option. Picking row 0 clears every other item and selects it. Toggling another row flips that
 * row and clears row 0. Holders are never recycled, and clicks from rows with no adapter position
 * are ignored.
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

public class JobAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {
    public JobAdapter(int layoutResId, @Nullable List<PopupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PopupBean item) {
        // Keeps this holder out of the recycled pool, so its check box and listener are never
        // reused for another item.
        helper.setIsRecyclable(false);
        CheckBox checkbox = helper.getView(R.id.checkbox);
        checkbox.setText(item.getDname());
        checkbox.setChecked(item.isSelected());
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int adapterPosition = helper.getAdapterPosition();
                // NO_POSITION means the row has no current adapter position. The click is then ignored, so
                // no index lookup runs.
                if (adapterPosition != RecyclerView.NO_POSITION){
                    if (adapterPosition == 0) {

                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).setSelected(false);
                        }
                        mData.get(0).setSelected(true);

                    } else {
                        // Worked case: with {0} selected, a tap on row 1 gives {1}, a second tap
                        // on row 1 gives {}, and a tap on row 0 then gives {0}.
                        mData.get(adapterPosition).setSelected(!mData.get(adapterPosition).isSelected());
                        mData.get(0).setSelected(false);
                    }
                    notifyDataSetChanged();
                }


            }
        });
    }
}
