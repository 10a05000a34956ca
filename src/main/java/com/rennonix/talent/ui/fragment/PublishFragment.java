/*
 * Builds a job posting as a string map and submits it through the presenter when the submit button
 * is tapped. Each row of the form fills one map key and its TextView in one of three ways: an
 * in-place dialog callback, a SecondAtivity editor screen answered in onActivityResult, or a
 * list-backed dialog. bindView wires the dialog callbacks, starts six lookups whose results land
 * in the static lists, and seeds "id" with DataInfo.UID. The list-backed dialogs open only after
 * their lookup has returned. onSuccess shows the server message and closes the host activity only
 * on a success code.
 */
package com.rennonix.talent.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.PopupBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.presenter.EditJobsPresenter;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishFragment extends BaseFragment<EditJobsPresenter> implements AreaSheetDialogFragment2.OnSeclectCallback, NumberDialogFragment.OnSeclectCallback, IndustryDialogFragment.OnSeclectCallback, BaseView {

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_gangwei)
    TextView tv_gangwei;
    @BindView(R.id.tv_zhineng)
    TextView tv_zhineng;
    @BindView(R.id.tv_gongzi)
    TextView tv_gongzi;
    @BindView(R.id.tv_fuli)
    TextView tv_fuli;
    @BindView(R.id.tv_miaoshu)
    TextView tv_miaoshu;
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;
    @BindView(R.id.tv_lianxi)
    TextView tv_lianxi;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_renshu)
    TextView tv_renshu;
    @BindView(R.id.tv_jingyan)
    TextView tv_jingyan;
    @BindView(R.id.tv_xueli)
    TextView tv_xueli;

    /**
     * Each dialog is created once with the fragment and reused on every click. The same
     * IndustryDialogFragment instance serves six rows, told apart only by the tag passed to
     * show().
     */
    private AreaSheetDialogFragment2 sheetDialogFragment2 = new AreaSheetDialogFragment2();
    private NumberDialogFragment numberDialogFragment = new NumberDialogFragment();
    private IndustryDialogFragment industryDialogFragment = new IndustryDialogFragment();
    private WorkDialogFragment workDialogFragment = new WorkDialogFragment();

    /**
     * Request body sent on submit. A key exists only after the user has picked that field, so
     * submit sends whatever has been set so far, and a later pick overwrites the earlier value.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Filled asynchronously by getSalary and null until that response arrives. Being static, these
     * lists are shared by every instance and stay visible outside the class.
     */
    public static List<PopupBean> gongziList;
    public static List<PopupBean> fuliList;
    public static List<PopupBean> hangyeList;
    public static List<PopupBean> xueliList;
    public static List<PopupBean> jingyanList;
    public static List<PopupBean> typeList;

    @Override
    protected EditJobsPresenter initPresenter() {
        return new EditJobsPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_publish;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        sheetDialogFragment2.setOnSeclectCallback(this);
        numberDialogFragment.setOnSeclectCallback(this);
        industryDialogFragment.setOnSeclectCallback(this);
        // Anonymous callback because the selection is stored under "fun3", which no other callback
        // writes.
        workDialogFragment.setOnSeclectCallback(new WorkDialogFragment.OnSeclectCallback() {
            @Override
            public void callback(String selectName) {
                map.put("fun3", selectName);
                tv_zhineng.setText(selectName);
            }
        });
        // Six independent subscriptions, so results can arrive in any order. The type codes match
        // the cases in getSalary; type 14 fills typeList.
        getSalary(11);
        getSalary(1);
        getSalary(5);
        getSalary(9);
        getSalary(6);
        getSalary(14);

        map.put("id", DataInfo.UID);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_submit, R.id.rl_zhineng, R.id.ll_gangwei, R.id.ll_type, R.id.ll_gongzi, R.id.ll_fuli, R.id.ll_miaoshu, R.id.ll_hangye,
            R.id.ll_lianxi, R.id.ll_phone, R.id.ll_work_address, R.id.ll_detail, R.id.ll_renshu, R.id.ll_jingyan, R.id.ll_xueli})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (mPresenter != null) {
                    mPresenter.EditJobs(map);
                }
                break;
            case R.id.rl_zhineng:
                workDialogFragment.show(getChildFragmentManager(), "zhineng");
                break;


            case R.id.ll_gangwei:
                // Each editor row opens SecondAtivity type 16 and passes the current text as
                // "name" so the editor starts from it. The same number goes in as the "code" extra
                // and the request code, and onActivityResult maps it back to the field: 1001
                // workerinfo_name, 1002 description, 1003 link_phone, 1004 linkman, 1005 paddress.
                startActivityForResult(new Intent(mContext, SecondAtivity.class).putExtra("title", "工作岗位").putExtra("type", 16).putExtra("code", 1001).putExtra("name", tv_gangwei.getText().toString()), 1001);
                break;
            case R.id.ll_type:
                // A click before typeList has loaded does nothing. If the lookup never succeeds
                // the list stays null and this dialog never opens.
                if (typeList != null) {
                    industryDialogFragment.show(getChildFragmentManager(), "type");
                }
                break;
            case R.id.ll_gongzi:
                if (gongziList != null) {
                    industryDialogFragment.show(getChildFragmentManager(), "gongzi");
                }
                break;
            case R.id.ll_fuli:
                if (fuliList != null) {
                    industryDialogFragment.show(getChildFragmentManager(), "fuli");
                }
                break;
            case R.id.ll_miaoshu:
                startActivityForResult(new Intent(mContext, SecondAtivity.class).putExtra("title", "工作描述").putExtra("type", 16).putExtra("code", 1002).putExtra("name", tv_miaoshu.getText().toString()), 1002);
                break;
            case R.id.ll_hangye:
                if (hangyeList != null) {
                    industryDialogFragment.show(getChildFragmentManager(), "hangye");
                }
                break;
            case R.id.ll_lianxi:
                startActivityForResult(new Intent(mContext, SecondAtivity.class).putExtra("title", "联系人").putExtra("type", 16).putExtra("code", 1004).putExtra("name", tv_lianxi.getText().toString()), 1004);

                break;
            case R.id.ll_phone:
                startActivityForResult(new Intent(mContext, SecondAtivity.class).putExtra("title", "联系电话").putExtra("type", 16).putExtra("code", 1003).putExtra("name", tv_phone.getText().toString()), 1003);
                break;
            case R.id.ll_work_address:
                sheetDialogFragment2.show(getChildFragmentManager(), "workInfo");
                break;
            case R.id.ll_detail:
                startActivityForResult(new Intent(mContext, SecondAtivity.class).putExtra("title", "详细地址").putExtra("type", 16).putExtra("code", 1005).putExtra("name", tv_detail.getText().toString()), 1005);
                break;
            case R.id.ll_renshu:
                numberDialogFragment.show(getChildFragmentManager(), "number");
                break;
            case R.id.ll_jingyan:
                if (jingyanList != null) {
                    industryDialogFragment.show(getChildFragmentManager(), "jingyan");
                }
                break;
            case R.id.ll_xueli:
                if (xueliList != null) {
                    industryDialogFragment.show(getChildFragmentManager(), "xueli");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result that carries an intent is applied. If no intent
        // comes back, the field and the map keep their old values.
        if (data != null) {
            switch (requestCode) {
                case 1001:
                    tv_gangwei.setText(data.getStringExtra("name"));
                    map.put("workerinfo_name", data.getStringExtra("name"));
                    break;
                case 1002:
                    tv_miaoshu.setText(data.getStringExtra("name"));
                    map.put("description", data.getStringExtra("name"));
                    break;
                case 1003:
                    tv_phone.setText(data.getStringExtra("name"));
                    map.put("link_phone", data.getStringExtra("name"));
                    break;
                case 1004:
                    tv_lianxi.setText(data.getStringExtra("name"));
                    map.put("linkman", data.getStringExtra("name"));
                    break;
                case 1005:
                    tv_detail.setText(data.getStringExtra("name"));
                    map.put("paddress", data.getStringExtra("name"));
                    break;
            }
        }

    }

    //地址：selectName 含 "-" 时，最后一个 "-" 之前的部分为省
    @Override
    public void callback(String provinceId, String cityId, String cityName, String selectName) {
        tv_address.setText(cityName);
        // Example: selectName "A-B-C" with cityName "C" gives province "A-B" and city "C". With no
        // "-", cityName becomes the province and city is removed, so a city from an earlier pick
        // is not sent.
        if (selectName.contains("-")) {
            map.put("province", selectName.substring(0, selectName.lastIndexOf("-")));
            map.put("city", cityName);
        } else {
            map.put("province", cityName);
            map.remove("city");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void callback(String number) {
        // The "人" suffix is for display only; the map keeps the bare number.
        tv_renshu.setText(number + "人");
        map.put("workernum", number);
    }

    //工资 1 福利 5 学历 6 经验 9 行业 11
    @Override
    public void hangyeCallback(String name, int type) {
        // Any other type code, such as 14, is ignored, so neither the field nor the map changes.
        switch (type) {
            case 1:
                tv_gongzi.setText(name);
                map.put("salary", name);
                break;
            case 5:
                tv_fuli.setText(name);
                map.put("welfare", name);
                break;
            case 6:
                tv_xueli.setText(name);
                map.put("education", name);
                break;
            case 9:
                tv_jingyan.setText(name);
                map.put("seniority", name);
                break;
            case 11:
                tv_hangye.setText(name);
                map.put("industry", name);
                break;
        }
    }

    @Override
    public void typeCallback(String name, int work_type) {
        tv_type.setText(name);
        // The map stores the numeric work_type as a string; the display name goes only to the
        // TextView.
        map.put("type", work_type + "");
    }

    /**
     * Runs one lookup per type. The final parameter is captured by the observer, which uses it to
     * decide which static list receives the parsed PopupBean list. A type without a case has its
     * response discarded.
     */
    private void getSalary(final int type) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSalary(type), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                switch (type) {
                    case 1:
                        gongziList = httpResult.parseList(PopupBean.class);
                        break;
                    case 5:
                        fuliList = httpResult.parseList(PopupBean.class);
                        break;
                    case 6:
                        xueliList = httpResult.parseList(PopupBean.class);
                        break;
                    case 9:
                        jingyanList = httpResult.parseList(PopupBean.class);
                        break;
                    case 11:
                        hangyeList = httpResult.parseList(PopupBean.class);
                        break;
                    case 14:
                        typeList = httpResult.parseList(PopupBean.class);
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        ToastUtil.myToastA(mContext, httpResult.getMsg());
        // The toast is shown for every response. Only a success code closes the screen, so after a
        // failure the form and the map stay as they were and the user can submit again.
        if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
            _mActivity.finish();
        }
    }

    @Override
    public void onError() {

    }
}
