/*
 * Bottom sheet picker for the publish form. The tag chooses the title, one of
 * PersonalReleaseFragment's static lists, and a type code. onCreateDialog builds and fills the
 * sheet, and onStart expands it and stretches the window. Because the tag is read when the dialog
 * is created, the tag passed to show decides the content each time. A tap on an item sends the
 * result through OnSeclectCallback and closes the sheet. Code 14 goes to typeCallback with the
 * item's id; every other code goes to hangyeCallback with the code itself.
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
 * 发布页底部选择弹窗
 */

public class PublishDialogFragment extends BottomSheetDialogFragment {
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
     * Must be set before the user taps. While it is null, taps are ignored and the sheet stays
     * open.
     */
    private OnSeclectCallback onSeclectCallback;

    public void setOnSeclectCallback(OnSeclectCallback onSeclectCallback) {
        this.onSeclectCallback = onSeclectCallback;
    }

    /**
     * Only iv_close acts; iv_ok is hidden in onCreateDialog.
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
        // Taken from the container that setContentView placed the view in; onStart relies on it
        // being set here.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        ButterKnife.bind(this, view);
        tv_no_limit.setVisibility(View.GONE);
        iv_ok.setVisibility(View.INVISIBLE);
        // A null or unrecognised tag leaves the list without an adapter. Otherwise tag "gongzi",
        // for example, shows gongziList and later reports type 1.
        if (getTag()!=null){
            switch (getTag()){
                case "hangye": tv_title.setText("行业");
                    getSalary(PersonalReleaseFragment.hangyeList, 11);
                    break;
                case "gongzi": tv_title.setText("工资");
                    getSalary(PersonalReleaseFragment.gongziList, 1);
                    break;
                case "fuli": tv_title.setText("福利");
                    getSalary(PersonalReleaseFragment.fuliList, 5);
                    break;
                case "type": tv_title.setText("人才类型");
                    getSalary(PersonalReleaseFragment.typeList, 14);
                    break;
                case "daogang": tv_title.setText("到岗时间");
                    getSalary(PersonalReleaseFragment.daogangList, 10);
                    break;
            }
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expanded so the full list is visible. The window is pinned to the bottom at full width
        // and height, with the touming colour as its background.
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
     * Builds a new adapter for the given list on each call. The listener captures type so the
     * branch below can route the tap.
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
                    // For type 14, tapping an item whose id is 7 calls typeCallback(name, 7). On
                    // any other sheet, the numeric code is sent instead of an id.
                    if(type == 14)
                        onSeclectCallback.typeCallback(data.get(position).getDname(),data.get(position).getId());
                    else
                        onSeclectCallback.hangyeCallback(data.get(position).getDname(),type);
                    // The sheet closes only after a callback has been delivered.
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Implemented by PersonalReleaseFragment. Both methods receive the tapped item's name.
     */
    public interface OnSeclectCallback {
        void hangyeCallback(String name,int type);//行业回调
        void typeCallback(String name,int work_type);//人才类型回调

    }
}
