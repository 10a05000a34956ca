/*
 * Shows a bottom-sheet single-choice list whose title and items depend on the fragment tag, taking
 * the items from static lists on CompanyApplyFragment. Tapping an item reports its name and a type
 * number to the OnSeclectCallback and closes the sheet, with no confirm step, so the shared
 * layout's OK and "no limit" controls are hidden. onCreateDialog builds the list and finds the
 * sheet behavior, and onStart then forces the sheet fully expanded.
 */
package com.rennonix.talent.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.PopupBean;
import com.rennonix.talent.ui.adapter.HangyeAdapter;

import java.util.List;

/**
 * desc 展示行业、融资状态、公司规模选择
 */

public class AuthenDialogFragment extends BottomSheetDialogFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no_limit)
    TextView tv_no_limit;

    @BindView(R.id.iv_ok)
    ImageView iv_ok;
    private OnSeclectCallback onSeclectCallback;
    private HangyeAdapter hangyeAdapter;
    /**
     * Taken from the content view's parent, which exists only after setContentView, hence the
     * order of calls in onCreateDialog.
     */
    private BottomSheetBehavior mBehavior;

    public void setOnSeclectCallback(OnSeclectCallback onSeclectCallback) {
        this.onSeclectCallback = onSeclectCallback;
    }

    /**
     * Only iv_close has a case; a click on iv_ok falls through the switch and does nothing.
     */
    @OnClick({R.id.iv_close, R.id.iv_ok})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
        }
    }

    private BottomSheetDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_area_sheet, null);
        dialog.setContentView(view);
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        ButterKnife.bind(this, view);
        tv_no_limit.setVisibility(View.GONE);
        // INVISIBLE keeps the OK icon's space in the shared layout, while the "no limit" text is
        // removed entirely with GONE.
        iv_ok.setVisibility(View.INVISIBLE);

        // The fragment tag decides which list is shown
        if (getTag() != null){
            switch (getTag()){
                case "hangye":
                    tv_title.setText("行业");
                    // The number is handed back unchanged as the type in hangyeCallback, so the
                    // receiver can tell which list the pick came from.
                    getSalary(CompanyApplyFragment.hangyeList,11);
                    break;
                case "rongzi":
                    tv_title.setText("融资状态");
                    getSalary(CompanyApplyFragment.rongziList,7);
                    break;
                case  "guimo":
                    tv_title.setText("公司规模");
                    getSalary(CompanyApplyFragment.guimoList,8);
                    break;
            }
        }

        return dialog;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Expanding here shows the whole list at once instead of the sheet's collapsed peek
        // height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.touming);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

    }


    /**
     * Builds a fresh adapter over the given list on each call; type is captured by the click
     * lambda.
     */
    public void getSalary(List<PopupBean> list,int type) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hangyeAdapter = new HangyeAdapter(R.layout.lv_trades_big_item, list);
        mRecyclerView.setAdapter(hangyeAdapter);
        hangyeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // With no callback registered, the tap is ignored and the sheet stays open.
            if (onSeclectCallback != null) {
                List<PopupBean> data = adapter.getData();
                // The adapter's data is the list passed into getSalary, so position indexes
                // straight into it.
                onSeclectCallback.hangyeCallback(data.get(position).getDname(),type);
                dialog.dismiss();
            }
        });

    }


    public interface OnSeclectCallback {
        /**
         * name is the tapped item's getDname value; type is 11, 7 or 8 depending on the tag.
         */
        void hangyeCallback(String name,int type);
    }


}
