/*
 * Shows a bottom sheet whose title and list are picked by the fragment tag, reading the lists from
 * static fields on PersonInfoFragment. onCreateDialog inflates and binds the sheet and fills the
 * list. onStart then expands the sheet and stretches the window. When an item is tapped, its name
 * and a numeric type code are passed to the callback set through setOnSeclectCallback, and the
 * sheet closes. If no callback has been set, a tap does nothing and the sheet stays open.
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

/**
 * 个人简历底部弹窗
 */

public class PersonalDialogFragment extends BottomSheetDialogFragment {
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog dialog;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private HangyeAdapter hangyeAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.iv_ok)
    ImageView iv_ok;
    @BindView(R.id.tv_no_limit)
    TextView tv_no_limit;//不限
    /**
     * Uses AuthenDialogFragment's callback type; its hangyeCallback(name, type) is the only method
     * this class calls on it.
     */
    private AuthenDialogFragment.OnSeclectCallback onSeclectCallback;

    public void setOnSeclectCallback(AuthenDialogFragment.OnSeclectCallback onSeclectCallback) {
        this.onSeclectCallback = onSeclectCallback;
    }

    /**
     * Both icons are routed here, but only iv_close acts. iv_ok is hidden in onCreateDialog.
     */
    @OnClick({R.id.iv_close, R.id.iv_ok})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_close:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_area_sheet, null);
        dialog.setContentView(view);
        // The behavior comes from the sheet container that setContentView placed the view in.
        // onStart uses it, so onCreateDialog must run first.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        ButterKnife.bind(this, view);
        tv_no_limit.setVisibility(View.GONE);
        iv_ok.setVisibility(View.INVISIBLE);
        // With a null or unrecognised tag, the title keeps its layout text and the list gets no
        // adapter. Each case passes a fixed code that the receiver gets back as type, so it can
        // tell which field was picked.
        if (getTag()!=null){
            switch (getTag()){
                case "hangye":
                    tv_title.setText("行业");
                    getSalary(PersonInfoFragment.hangyeList, 11);
                    break;
                case "status":
                    tv_title.setText("工作状态");
                    getSalary(PersonInfoFragment.statusList, 10);
                    break;
                case "xueli":
                    tv_title.setText("学历");
                    getSalary(PersonInfoFragment.xueliList, 6);
                    break;
            }
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is expanded so the whole list shows without dragging. The window is then
        // anchored to the bottom at full width and height, with the touming colour as its
        // background.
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
     * A new vertical layout manager and adapter are built on each call. The anonymous listener
     * captures type, so with tag "status" a tap on the third row calls
     * hangyeCallback(data.get(2).getDname(), 10).
     */
    public void getSalary(List<PopupBean> list, final int type) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hangyeAdapter = new HangyeAdapter(R.layout.lv_trades_big_item, list);
        mRecyclerView.setAdapter(hangyeAdapter);
        hangyeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onSeclectCallback!=null){
                    List<PopupBean> data = adapter.getData();
                    onSeclectCallback.hangyeCallback(data.get(position).getDname(),type);
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Declares a callback with the same (name, type) shape as the one the setter accepts.
     */
    public interface OnSeclectCallback {
        void hangyeCallback(String name,int type);//行业回调

    }
}
