/*
 * Bottom sheet for choosing a region. It loads the province list when the dialog is created.
 * Tapping a province highlights it, shows or hides the city list and requests that province's
 * cities into the second list. The sheet is forced fully open on start, and the close icon
 * dismisses it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ProvinceBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.CityAdapter;
import com.rennonix.talent.ui.adapter.ProvinceAdapter;

import java.util.List;

public class AreaSheetDialogFragment extends BottomSheetDialogFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cRecyclerView)
    RecyclerView cRecyclerView;

    private BottomSheetDialog dialog;
    private BottomSheetBehavior mBehavior;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private List<ProvinceBean> provinceList;
    /**
     * Set by a tap on a province other than the selected one, flipped by a tap on the selected one;
     * drives both the city list visibility and the tapped row's colour.
     */
    private boolean isSelect = false;
    private int selectPosition = -1;
    private TextView selectView;
    @OnClick({R.id.iv_close, R.id.mScrollView})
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
        View view = View.inflate(getContext(), R.layout.dialog_area_sheet, null);
        dialog.setContentView(view);
        // The sheet behaviour belongs to the container the dialog wraps around the content in
        // setContentView, so it is looked up on the parent and only after that call; onStart
        // relies on it.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        ButterKnife.bind(this, view);
        tv_title.setText("区域");
        // Called after ButterKnife.bind because getProvince configures the bound RecyclerViews.
        getProvince();

        return dialog;
    }

    @Override
    public void onStart() {
        // 使得对话框一进来就打开到最大
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    /**
     * 获取省份
     */
    private void getProvince() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        provinceAdapter = new ProvinceAdapter(R.layout.lv_trades_big_item, null);
        mRecyclerView.setAdapter(provinceAdapter);

        cRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cityAdapter = new CityAdapter(R.layout.lv_trades_big_item, null);
        cRecyclerView.setAdapter(cityAdapter);

        provinceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Worked through: a first tap on row 2 gives true (shown, highlighted); a second
                // tap on row 2 gives false (hidden, normal); a third gives true again; a tap on
                // row 5 while row 2 is open gives true and moves the highlight.
                isSelect = !isSelect || position != selectPosition;
                selectPosition = position;
                // The city list is visible only while a province is selected, yet cities are still
                // requested on every tap, even one that hides the list.
                cRecyclerView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                // The row selected before goes back to the normal colour.
                if (selectView != null) {
                    selectView.setTextColor(getResources().getColor(R.color.tab_normal));
                }
                TextView tv_big_trade = view.findViewById(R.id.tv_big_trade);
                selectView = tv_big_trade;
                tv_big_trade.setTextColor(isSelect ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color
                        .tab_normal));
                // provinceList is indexed by adapter position and is the same list given to
                // provinceAdapter.
                getCity(provinceList.get(position).getThis_id());
            }
        });

        // provinceList stays null until this response arrives; province rows exist only after
        // setNewData, so no tap can reach the lookup before then.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getProvince(), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                provinceList = httpResult.parseList(ProvinceBean.class);
                provinceAdapter.setNewData(provinceList);
            }
        });
    }

    /**
     * Replaces the whole city list with the chosen province's cities, which are parsed as the same
     * ProvinceBean type.
     */
    private void getCity(String this_id) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getCity(this_id), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                cityAdapter.setNewData(httpResult.parseList(ProvinceBean.class));
            }
        });
    }
}
