/*
 * Publish form that collects the chosen values into a string map and submits it through
 * EditCategoriesPresenter. Free-text fields are edited in SecondAtivity and come back through
 * onActivityResult, keyed by request codes 1001–1004. Choice fields open the shared
 * PublishDialogFragment with a tag. That dialog reads the static lists this fragment loads in
 * bindView and reports back through hangyeCallback or typeCallback. The address comes from
 * AreaSheetDialogFragment2's callback. Every path updates both a TextView and a map key, and a
 * success code from the server finishes the host activity.
 */
package com.rennonix.talent.ui.fragment;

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
import com.rennonix.talent.mvp.presenter.EditCategoriesPresenter;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the callback for both dialogs and as the presenter's BaseView.
 */
public class PersonalReleaseFragment extends BaseFragment<EditCategoriesPresenter> implements PublishDialogFragment.OnSeclectCallback,
        AreaSheetDialogFragment2.OnSeclectCallback, BaseView
{
    @BindView(R.id.tv_gangwei)
    TextView tv_gangwei;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_daogang)
    TextView tv_daogang;
    @BindView(R.id.tv_gongzi)
    TextView tv_gongzi;
    @BindView(R.id.tv_fuli)
    TextView tv_fuli;
    @BindView(R.id.tv_miaoshu)
    TextView tv_miaoshu;
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;
    //地区
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_lianxi)
    TextView tv_lianxi;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Request parameters sent on submit. Each pick overwrites its key, so only the latest choice
     * is kept. Fields never picked are absent from the map, not empty strings.
     */
    private Map<String, String> map = new HashMap<>();

    @OnClick({R.id.btn_submit, R.id.ll_gangwei, R.id.ll_type, R.id.ll_daogang, R.id.ll_gongzi,
            R.id.ll_fuli, R.id.ll_miaoshu, R.id.ll_hangye, R.id.ll_work_address,
            R.id.ll_lianxi, R.id.ll_phone})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Sends the map exactly as it stands. The server's reply message is shown in
                // onSuccess.
                if (mPresenter != null)
                    mPresenter.editCategories(map);
                break;
            case R.id.ll_gangwei:
                // The current text is passed as "name" so the editor opens prefilled. The request
                // code also goes in the "code" extra, and onActivityResult switches on that same
                // number to route the result.
                startActivityForResult(new Intent(mContext, SecondAtivity.class)
                        .putExtra("title", "工作岗位")
                        .putExtra("type", 16).putExtra("code", 1002)
                        .putExtra("name", tv_gangwei.getText().toString()), 1002);
                break;
            case R.id.ll_type:
                // A choice sheet opens only once its list has arrived from getSalary. Before the
                // request completes, the tap does nothing.
                if (typeList != null) {
                    // The same dialog instance serves all five tags, and the tag decides which
                    // list and title it shows.
                    publishDialogFragment.show(getChildFragmentManager(), "type");
                }
                break;
            case R.id.ll_daogang:
                if (daogangList != null)
                    publishDialogFragment.show(getChildFragmentManager(), "daogang");
                break;
            case R.id.ll_gongzi:
                if (gongziList != null)
                    publishDialogFragment.show(getChildFragmentManager(), "gongzi");
                break;
            case R.id.ll_fuli:
                if (fuliList != null)
                    publishDialogFragment.show(getChildFragmentManager(), "fuli");
                break;
            case R.id.ll_miaoshu:
                startActivityForResult(new Intent(mContext, SecondAtivity.class)
                        .putExtra("title", "个人详情")
                        .putExtra("type", 16).putExtra("code", 1001)
                        .putExtra("name", tv_miaoshu.getText().toString()), 1001);
                break;
            case R.id.ll_hangye:
                if (hangyeList != null)
                    publishDialogFragment.show(getChildFragmentManager(), "hangye");
                break;
            case R.id.ll_lianxi:
                startActivityForResult(new Intent(mContext, SecondAtivity.class)
                        .putExtra("title", "联系人")
                        .putExtra("type", 16).putExtra("code", 1004)
                        .putExtra("name", tv_lianxi.getText().toString()), 1004);
                break;
            case R.id.ll_phone:
                startActivityForResult(new Intent(mContext, SecondAtivity.class)
                        .putExtra("title", "联系电话")
                        .putExtra("type", 16).putExtra("code", 1003)
                        .putExtra("name", tv_phone.getText().toString()), 1003);
                break;
            case R.id.ll_work_address:
                // The chosen area comes back through callback below.
                sheetDialogFragment2.show(getChildFragmentManager(), "workInfo");
                break;//地区
        }
    }

    @Override
    protected EditCategoriesPresenter initPresenter() {
        return new EditCategoriesPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_personal_publish;
    }

    /**
     * Created along with the fragment and reused on every tap. bindView attaches this fragment as
     * their callback.
     */
    private PublishDialogFragment publishDialogFragment = new PublishDialogFragment();
    private AreaSheetDialogFragment2 sheetDialogFragment2 = new AreaSheetDialogFragment2();
    /**
     * These lists are static so PublishDialogFragment can read them by class name. Each stays null
     * until its request succeeds and keeps the last loaded value after this fragment is gone.
     */
    public static List<PopupBean> hangyeList;
    public static List<PopupBean> gongziList;
    public static List<PopupBean> fuliList;
    public static List<PopupBean> daogangList;
    public static List<PopupBean> typeList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of an intent is tested. When none is returned, both the text field and
        // the map stay unchanged.
        if (data != null) {
            switch (requestCode) {
                case 1001:
                    tv_miaoshu.setText(data.getStringExtra("name"));
                    map.put("detail", data.getStringExtra("name"));
                    break;
                case 1002:
                    tv_gangwei.setText(data.getStringExtra("name"));
                    map.put("workerinfo_name", data.getStringExtra("name"));
                    break;
                case 1003:
                    tv_phone.setText(data.getStringExtra("name"));
                    map.put("link_phone", data.getStringExtra("name"));
                    break;
                case 1004:
                    tv_lianxi.setText(data.getStringExtra("name"));
                    map.put("linkman", data.getStringExtra("name"));
                    break;
            }
        }
    }
    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        publishDialogFragment.setOnSeclectCallback(this);
        sheetDialogFragment2.setOnSeclectCallback(this);
        // The id is seeded first, so every submit carries DataInfo.UID as read when the view is
        // bound.
        map.put("id", DataInfo.UID);
        // Five independent requests. Each code fills one static list: 11 hangye, 1 gongzi, 5 fuli,
        // 14 type, 10 daogang.
        getSalary(11);//行业
        getSalary(1);//工资
        getSalary(5);//福利
        getSalary(14);//人才类型
        getSalary(10);//到岗时间
    }

    @Override
    public void initData() {

    }
    /**
     * The list is assigned only in _onNext, after parsing the reply into PopupBean items. Codes
     * other than the five handled leave every list untouched.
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
                    case 10:
                        daogangList = httpResult.parseList(PopupBean.class);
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

    /**
     * Maps the code back to its field. For example, a tap on the "gongzi" sheet arrives with type
     * 1 and sets tv_gongzi and "salary". Code 14 never reaches here, because PublishDialogFragment
     * sends it to typeCallback.
     */
    @Override
    public void hangyeCallback(String name, int type) {
        switch (type) {
            case 1:
                tv_gongzi.setText(name);
                map.put("salary", name);
                break;
            case 5:
                tv_fuli.setText(name);
                map.put("welfare", name);
                break;
            case 10:
                tv_daogang.setText(name);
                map.put("arrival_time", name);
                break;
            case 11:
                tv_hangye.setText(name);
                map.put("industry", name);
                break;
        }
    }

    @Override
    public void typeCallback(String name, int work_type) {
        // The item's name is displayed, but its id is stored under "type" as a string, so id 3 is
        // sent as "3".
        tv_type.setText(name);
        map.put("type", String.valueOf(work_type));
    }

    @Override
    public void callback(String provinceId, String cityId, String cityName, String selectName) {
        // The address view always shows cityName, whichever branch below runs.
        tv_address.setText(cityName);
        // For "广东-深圳", the text before the last dash ("广东") becomes province and cityName becomes
        // city. Without a dash only province is set, and any earlier city value is removed.
        if (selectName.contains("-")) {
            map.put("province", selectName.substring(0, selectName.lastIndexOf("-")));
            map.put("city", cityName);
        } else {
            map.put("province", cityName);
            map.remove("city");
        }
    }


    @Override
    public void onSuccess(HttpResult httpResult) {
        // The server message is shown for every reply. Only DataInfo.SUCCESS_CODE closes the
        // screen; any other code leaves the form open with its values.
        ToastUtil.myToastA(mContext, httpResult.getMsg());
        if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
            _mActivity.finish();
        }
    }

    @Override
    public void onError() {
    }
}
