/*
 * Bottom-sheet picker for a head count from 1 to 20. onCreateDialog inflates the area-sheet
 * layout, binds its views, sets the title, hides the no-limit and OK controls, and fills the list.
 * onStart then expands the sheet fully. Tapping an item child sends that number's text to the
 * registered OnSeclectCallback, if one is set, and closes the dialog.
 */
package com.rennonix.talent.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.ProvinceBean;
import com.rennonix.talent.ui.adapter.ProvinceAdapter;

import java.util.ArrayList;

public class NumberDialogFragment extends BottomSheetDialogFragment {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_ok)
    ImageView iv_ok;

    @BindView(R.id.tv_no_limit)
    TextView tv_no_limit;
    @BindView(R.id.cRecyclerView)
    RecyclerView cRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private ArrayList<ProvinceBean> numberList = new ArrayList<>();

    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog dialog;

    /**
     * Only iv_close has a case here, and it closes the sheet.
     */
    @OnClick({R.id.iv_close, R.id.iv_ok})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        final View view = View.inflate(getContext(), R.layout.dialog_area_sheet, null);
        dialog.setContentView(view);
        // The behavior is taken from the sheet's container, the parent of the inflated view, which
        // exists only after setContentView.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The views must be bound before getNumbers runs, because it uses mRecyclerView.
        ButterKnife.bind(this, view);

        tv_title.setText("人数");
        tv_no_limit.setVisibility(View.GONE);
        iv_ok.setVisibility(View.INVISIBLE);
        getNumbers();

        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Expands the sheet fully instead of leaving it at its collapsed peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private ProvinceAdapter provinceAdapter;

    private OnSeclectCallback onSeclectCallback;

    public void setOnSeclectCallback(OnSeclectCallback onSeclectCallback) {
        this.onSeclectCallback = onSeclectCallback;
    }

    private void getNumbers() {
        // Clearing first keeps the list at 20 entries if the dialog is created again on the same
        // fragment.
        numberList.clear();
        for (int i = 0; i < 20; i++) {
            ProvinceBean provinceBean = new ProvinceBean();
            // Names count from 1: i = 0 gives "1" and i = 19 gives "20".
            provinceBean.setName((i + 1) + "");
            provinceBean.setTextColors(getResources().getColor(R.color.black_32));
            numberList.add(provinceBean);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        provinceAdapter = new ProvinceAdapter(R.layout.lv_trades_big_item, numberList);
        mRecyclerView.setAdapter(provinceAdapter);

        provinceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onSeclectCallback != null) {
                    // position indexes numberList directly, so position 4 sends "5".
                    onSeclectCallback.callback(numberList.get(position).getName());
                }
                dialog.dismiss();
            }
        });
    }


    public interface OnSeclectCallback {
        void callback(String name);
    }

}
