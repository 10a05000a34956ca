/*
 * Binds PopupBean items to check boxes and keeps only one of them selected. Each bean's selected
 * flag holds the choice, and mSelectedPos mirrors it. On a click, the listener clears the
 * remembered item, selects the clicked row's item and redraws every row. The redraw rebinds each
 * row, which rescans the list and gives each listener its current position.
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

public class AskAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {
    private int mSelectedPos = 0;
    public AskAdapter(int layoutResId, @Nullable List<PopupBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PopupBean item) {
        // Scans the whole list on each bind. If several beans are flagged the last one wins. If
        // none is flagged, mSelectedPos keeps its old value, which starts at 0.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                mSelectedPos = i;
            }
        }
        final int position = helper.getAdapterPosition();
        CheckBox checkbox = helper.getView(R.id.checkbox);
        checkbox.setText(item.getDname());
        checkbox.setChecked(item.isSelected());
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.get(mSelectedPos).setSelected(false);
                mSelectedPos = position;
                mData.get(mSelectedPos).setSelected(true);
                notifyDataSetChanged();
            }
        });
    }
}
