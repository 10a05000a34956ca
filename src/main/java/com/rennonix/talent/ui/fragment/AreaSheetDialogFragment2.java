/*
 * Shows a full-screen two-level picker: a province list fetched when the dialog is created and,
 * after a province tap, a city list fetched for that province. Taps update the shared fields
 * provinceId, cityId, cityName and selectName, and the OK and "no limit" buttons pass those fields
 * to the registered OnSeclectCallback and then dismiss. The "no limit" button stays disabled until
 * the province request succeeds. The province and city lists stay null until their requests
 * return, so every tap handler depends on a response having arrived first.
 */
package com.rennonix.talent.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ProvinceBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.adapter.CityAdapter;
import com.rennonix.talent.ui.adapter.ProvinceAdapter;
import com.rennonix.talent.utils.CommonUtil;

import java.util.List;

/**
 * desc 展示区域选择
 */

public class AreaSheetDialogFragment2 extends DialogFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.cRecyclerView)
    RecyclerView cRecyclerView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_no_limit)
    TextView tv_no_limit;
    /**
     * Receives the pick; when it is null the buttons only dismiss the dialog.
     */
    private OnSeclectCallback onSeclectCallback;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private List<ProvinceBean> provinceList;
    private List<ProvinceBean> cityList;
    /**
     * provinceId and cityId are the ids sent back; cityName is the label sent back and is also
     * what the buttons check to tell whether anything was picked.
     */
    private String provinceId , cityId , cityName;
    /**
     * Id of the province whose city list was last opened, compared on the next province tap to
     * choose between collapsing and expanding. It starts as "0" and is not cleared on collapse.
     */
    private String LastTimeId = "0";
    /**
     * Display text of the form "province" or "province-city", built up from the taps.
     */
    private String selectName;

    public void setOnSeclectCallback(OnSeclectCallback onSeclectCallback) {
        this.onSeclectCallback = onSeclectCallback;
    }

    @OnClick({R.id.iv_close, R.id.iv_ok,R.id.tv_no_limit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.iv_ok:
                // cityName is "" from onCreateDialog until a province or city is tapped, so OK
                // with no pick closes without calling back.
                if (CommonUtil.isNull(cityName)){
                    dialog.dismiss();
                    break;
                }
                if (onSeclectCallback != null) {
                    onSeclectCallback.callback(provinceId, cityId ,cityName,selectName);
                }
                dialog.dismiss();
                break;
            // Unlike OK, "no limit" with no pick still reports a selection: empty ids with the
            // "不限" label. After a pick it behaves exactly like OK.
            case R.id.tv_no_limit:
                if (CommonUtil.isNull(cityName)){
                    if (onSeclectCallback != null) {
                        onSeclectCallback.callback("", "" ,"不限","");
                    }
                    dialog.dismiss();
                    break;
                }
                if (onSeclectCallback != null) {
                    onSeclectCallback.callback(provinceId, cityId ,cityName,selectName);
                }
                dialog.dismiss();
                break;
        }
    }

    /**
     * Assigned in onCreateDialog; the button handlers and onStart use it afterwards.
     */
    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_area_sheet, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);
        // Enabled again in the province response, so "no limit" cannot be pressed before the
        // province list has loaded.
        tv_no_limit.setEnabled(false);
        tv_title.setText("区域");
        // Reset on each dialog creation so that a pick from an earlier showing is not reported
        // again.
        cityName = "";
        selectName = "";
        // Must follow ButterKnife.bind, because getProvince configures the bound RecyclerViews.
        getProvince();
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the enter and exit animation style to the dialog window, which onCreateDialog
        // has already created by this point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet fills the screen, anchored at the bottom, over the background from
        // R.color.touming.
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.touming);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

    }

    private void getProvince() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both adapters start with no data and are filled by setNewData when the requests return,
        // so no tap can reach the null lists before then.
        provinceAdapter = new ProvinceAdapter(R.layout.lv_trades_big_item, null);
        mRecyclerView.setAdapter(provinceAdapter);

        cRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cityAdapter = new CityAdapter(R.layout.lv_trades_big_item, null);
        cRecyclerView.setAdapter(cityAdapter);

        provinceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Resets every province to the normal color, so only the tapped one is highlighted
            // after notifyDataSetChanged.
            for (int i = 0 ;i< provinceList.size();i++){
                provinceList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
            }
            // Tapping the already expanded province again collapses it and resets to "no limit"
            if (LastTimeId.equals(provinceList.get(position).getThis_id()) && cRecyclerView.getVisibility() == View.VISIBLE){
                provinceId = "";
                cityName = "不限";
                selectName = "";
                cRecyclerView.setVisibility(View.GONE);
                provinceList.get(position).setTextColors(getResources().getColor(R.color.tab_normal));
            }else {
                // Expanding records this province as the pick and uses its name as both cityName
                // and selectName, so OK works with only a province chosen.
                provinceId = provinceList.get(position).getThis_id();
                provinceList.get(position).setTextColors(getResources().getColor(R.color.main_color));
                cRecyclerView.setVisibility(View.VISIBLE);
                LastTimeId = provinceList.get(position).getThis_id();
                cityName = provinceList.get(position).getName();
                selectName = provinceList.get(position).getName();
            }
            // Any earlier city pick is cleared on every province tap, whether it expands or
            // collapses.
            cityId = "";

            adapter.notifyDataSetChanged();
            // Fetched even on collapse; the city list is hidden then, and its contents are
            // replaced when the response arrives.
            getCity(provinceList.get(position).getThis_id());
        });

        cityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            for (int i = 0 ;i< cityList.size();i++){
                cityList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
            }
            cityList.get(position).setTextColors(getResources().getColor(R.color.main_color));
            // Sent back alongside the provinceId kept from the earlier province tap.
            cityId = cityList.get(position).getThis_id();
            cityName = cityList.get(position).getName();
            // The tapped city follows the province's name, so province "A" then cities "B" and "C"
            // gives "A-C".
            selectName = selectName.split("-")[0] + "-"+cityList.get(position).getName();
            adapter.notifyDataSetChanged();
        });

        // Starts the province request here; on success it enables "no limit", colors every item
        // normal and shows the list.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getProvince(), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                tv_no_limit.setEnabled(true);
                provinceList = httpResult.parseList(ProvinceBean.class);
                for (int i = 0 ;i< provinceList.size();i++){
                    provinceList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
                }
                provinceAdapter.setNewData(provinceList);
            }
        });
    }

    /**
     * Replaces cityList and the city adapter's data with the cities of the given province id,
     * discarding the previous city list.
     */
    private void getCity(String this_id) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getCity(this_id), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {

                cityList = httpResult.parseList(ProvinceBean.class);
                for (int i = 0 ;i< cityList.size();i++){
                    cityList.get(i).setTextColors(getResources().getColor(R.color.tab_normal));
                }
                cityAdapter.setNewData(cityList);
            }
        });
    }

    public interface OnSeclectCallback {
        /**
         * disname receives selectName, for example "A-C", while cityName receives only the last
         * tapped name.
         */
        void callback(String provinceId, String cityId ,String cityName,String disname);
    }


}
