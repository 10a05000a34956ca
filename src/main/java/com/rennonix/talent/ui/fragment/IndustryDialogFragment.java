/*
 * A bottom-sheet single-choice list whose contents depend on the tag the fragment was shown with.
 * onCreateDialog maps the tag to a title, one of PublishFragment's static lists and a numeric type
 * code, and getSalary installs the list. Tapping a row child reports the choice through
 * OnSeclectCallback and dismisses the sheet. The "type" tag (code 14) reports the item's id
 * through typeCallback; every other tag reports its type code through hangyeCallback. A null or
 * unmatched tag leaves the list without an adapter.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.PopupBean;
import com.rennonix.talent.ui.adapter.HangyeAdapter;

import java.util.List;

public class IndustryDialogFragment extends BottomSheetDialogFragment {

    /**
     * Captured in onCreateDialog and reused by onStart, the close button and the row click
     * handler.
     */
    private BottomSheetDialog dialog;
    private BottomSheetBehavior mBehavior;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_no_limit)
    TextView tv_no_limit;
    @BindView(R.id.iv_ok)
    ImageView iv_ok;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private HangyeAdapter hangyeAdapter;
    private OnSeclectCallback onSeclectCallback;

    /**
     * hangyeCallback receives the chosen name and the list's type code (11, 1, 5, 9 or 6), so one
     * listener can tell the lists apart; typeCallback receives the name and the chosen item's id.
     */
    public interface OnSeclectCallback {
        void hangyeCallback(String name, int type);

        void typeCallback(String name, int typeId);
    }

    public void setOnSeclectCallback(OnSeclectCallback onSeclectCallback) {
        this.onSeclectCallback = onSeclectCallback;
    }

    /**
     * tv_no_limit is hidden in onCreateDialog, so in practice only iv_close acts here, by
     * dismissing the sheet.
     */
    @OnClick({R.id.iv_close, R.id.tv_no_limit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_area_sheet, null);
        dialog.setContentView(view);
        // After setContentView the content view's parent is the sheet container that carries the
        // BottomSheetBehavior, so this lookup must come after setContentView.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Binds the annotated fields to the inflated view; the field accesses below depend on it.
        ButterKnife.bind(this, view);

        tv_no_limit.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space iv_ok occupies in the layout.
        iv_ok.setVisibility(View.INVISIBLE);

        // For example, showing the fragment with tag "xueli" sets that title and loads xueliList
        // with type code 6.
        if (getTag() != null) {
            switch (getTag()) {
                case "hangye":
                    tv_title.setText("行业");
                    getSalary(PublishFragment.hangyeList, 11);
                    break;
                case "gongzi":
                    tv_title.setText("工资");
                    getSalary(PublishFragment.gongziList, 1);
                    break;
                case "fuli":
                    tv_title.setText("福利");
                    getSalary(PublishFragment.fuliList, 5);
                    break;
                case "jingyan":
                    tv_title.setText("工作经验");
                    getSalary(PublishFragment.jingyanList, 9);
                    break;
                case "xueli":
                    tv_title.setText("学历");
                    getSalary(PublishFragment.xueliList, 6);
                    break;
                case "type":
                    tv_title.setText("人才类型");
                    getSalary(PublishFragment.typeList, 14);
                    break;

            }
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expanding on start keeps the sheet from opening half-collapsed. The window then gets the
        // touming background colour, bottom gravity and full width and height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);//默认全屏
//设置dialog的高度
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.touming);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;//显示的位置
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        window.setAttributes(wlp);
    }

    /**
     * Used for every list, not only salaries. The type argument is captured by the click listener
     * and decides which callback fires.
     */
    public void getSalary(List<PopupBean> list, int type) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));//默认竖直方向
        hangyeAdapter = new HangyeAdapter(R.layout.lv_trades_big_item, list);
        mRecyclerView.setAdapter(hangyeAdapter);
        hangyeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // With no callback registered, taps do nothing and the sheet stays open.
                if (onSeclectCallback != null) {
                    // Reads the rows from the adapter so the position matches the displayed data.
                    List<PopupBean> list = adapter.getData();
                    if (type == 14) {
                        onSeclectCallback.typeCallback(list.get(position).getDname(), list.get(position).getId());
                    } else {
                        onSeclectCallback.hangyeCallback(list.get(position).getDname(), type);//回调个接口
                    }
                    dialog.dismiss();
                }
            }
        });
    }


}
