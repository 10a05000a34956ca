/*
 * Runs the identity verification form. initData loads the stored record and fills the views and
 * map from it, unless the record has not been submitted yet. The date picker, area picker, ID
 * number screen and two photo uploads then each overwrite their own key in map. submit adds name
 * and sex, checks that name, ID number and both photo urls are present, and hands map to the
 * presenter, whose answer arrives in onSuccess. map is the single place the request is built, so
 * every value sent must pass through it.
 */
package com.rennonix.talent.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.widget.cross.CrossDatePicker;
import com.alibaba.fastjson.JSON;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.RenZhenBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.model.ImageModel;
import com.rennonix.talent.mvp.presenter.AuthenPresenter;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.InputActivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.DialogUtil;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.SelectPhotoHelper;
import com.rennonix.talent.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 个人认证: name, sex, birth date, native place, ID number (checked by InputActivity) and the two
 * sides of the ID card. The stored data fills the form; authentication 2 is certified, 3 under
 * review, 4 rejected, 1 not yet submitted.
 */
public class AuthenticationFragment extends BaseFragment<AuthenPresenter> implements BaseView, View.OnClickListener {

    @BindView(R.id.edt_user_name)
    EditText edt_user_name;
    @BindView(R.id.rb_man)
    RadioButton rb_man;
    @BindView(R.id.rb_woman)
    RadioButton rb_woman;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_origin)
    TextView tv_origin;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.iv_idcard_front)
    ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    ImageView iv_idcard_back;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Keys are the request field names; values stay across edits and are all sent together on
     * submit.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Created with the fragment and shown on demand; its callback is set in bindView, so it must
     * not be shown before then.
     */
    private AreaSheetDialogFragment2 originDialog = new AreaSheetDialogFragment2();
    private AlertDialog timeDialog;
    private View timeView;
    /**
     * Holds the last date the wheel reported; it stays null until the wheel fires onWheelSelected.
     */
    private String select_date;

    @Override
    protected AuthenPresenter initPresenter() {
        return new AuthenPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_authentication;
    }

    @OnClick({R.id.mRL_birth, R.id.mRL_origin, R.id.mRL_idcard, R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.btn_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mRL_birth:
                // The date dialog and its view are built once in bindView and reused on every tap.
                DialogUtil.setBottomWindow(timeDialog, timeView);
                break;
            case R.id.mRL_origin:
                originDialog.show(getChildFragmentManager(), "origin");
                break;
            case R.id.mRL_idcard:
                // Opens InputActivity with the current number as its starting text; the reply
                // comes back in onActivityResult under INPUT_REQUEST_CODE.
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_idcard.getText().toString())
                        .putExtra("input_title", "身份证号")
                        .putExtra("input_type", 1000), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.iv_idcard_front:
                // The key names the request field the uploaded url is stored under, so the front
                // and back photos fill different fields.
                uploadPhoto("idcardiconf", iv_idcard_front);
                break;
            case R.id.iv_idcard_back:
                uploadPhoto("idcardiconb", iv_idcard_back);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // The user id goes in first, so it is part of every submit.
        map.put("id", DataInfo.UID);
        // Inflated with no parent because it becomes the content of the bottom dialog.
        timeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_all, null);
        timeDialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        timeView.findViewById(R.id.iv_close).setOnClickListener(this);
        timeView.findViewById(R.id.iv_ok).setOnClickListener(this);
        ((CrossDatePicker) timeView.findViewById(R.id.wheel_str_date)).setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {
            }

            @Override
            public void onWheelSelected(int index, String data) {
                // Only the chosen value is kept here; it reaches the form and map when the confirm
                // icon is pressed in onClick.
                select_date = data;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
        originDialog.setOnSeclectCallback(new AreaSheetDialogFragment2.OnSeclectCallback() {
            @Override
            public void callback(String provinceId, String cityId, String cityName, String selectName) {
                // Only the display name is kept; the province and city ids passed to the callback
                // are not sent.
                tv_origin.setText(selectName);
                map.put("origin", selectName);
            }
        });
    }

    @Override
    public void initData() {
        // RxManager delivers the answer on the main thread, so the views can be set directly.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().userConfirm(), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                RenZhenBean bean = httpResult.parseObject(RenZhenBean.class);
                // A failure code, data that parses to nothing, or a record not yet submitted
                // leaves the form empty.
                if (httpResult.getCode() != DataInfo.SUCCESS_CODE || bean == null || bean.getAuthentication() == 1) {
                    return;
                }
                edt_user_name.setText(bean.getUsername());
                // Sex 1 checks the man button and 2 checks the woman button; any other value
                // leaves both unchecked.
                rb_man.setChecked(bean.getSex() == 1);
                rb_woman.setChecked(bean.getSex() == 2);
                tv_birth.setText(bean.getDateofbirth());
                tv_origin.setText(bean.getOrigin());
                tv_idcard.setText(bean.getIdcardnum());
                ImageLoader.load(mContext, bean.getIdcardiconf(), iv_idcard_front);
                ImageLoader.load(mContext, bean.getIdcardiconb(), iv_idcard_back);
                // What is stored is sent again unless it is changed here.
                map.put("dateofbirth", bean.getDateofbirth());
                map.put("origin", bean.getOrigin());
                map.put("idcardnum", bean.getIdcardnum());
                // The getIdcardiconf2 and getIdcardiconb2 values go into map, while getIdcardiconf
                // and getIdcardiconb are only loaded for display.
                map.put("idcardiconf", bean.getIdcardiconf2());
                map.put("idcardiconb", bean.getIdcardiconb2());
                // Example: a record with authentication 3 fills the form and shows the
                // under-review toast, but leaves the button text unchanged.
                switch (bean.getAuthentication()) {
                    case 2:
                        btn_submit.setText("修改");
                        break;
                    case 3:
                        ToastUtil.myToastA(mContext, "资料正在审核中");
                        break;
                    case 4:
                        ToastUtil.myToastA(mContext, "认证信息被驳回");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                timeDialog.dismiss();
                break;
            case R.id.iv_ok:
                tv_birth.setText(select_date);
                map.put("dateofbirth", select_date);
                timeDialog.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code changes nothing, so data is read only when the input
        // screen answers with INPUT_RESULT_CODE.
        if (requestCode == DataInfo.INPUT_REQUEST_CODE && resultCode == DataInfo.INPUT_RESULT_CODE) {
            tv_idcard.setText(data.getStringExtra("input"));
            map.put("idcardnum", data.getStringExtra("input"));
        }
    }

    private void uploadPhoto(final String key, final ImageView imageView) {
        SelectPhotoHelper.getPhoto((Activity) mContext, new SelectPhotoHelper.OnGetPhotoListener() {
            @Override
            public void onGetPhoto(Bitmap photo, String url) {
                // The picked image is shown at once from its local path, before the upload
                // finishes.
                ImageLoader.load(mContext, url, imageView);
                RxManager.getInstance().doSubscribe(new ImageModel().getImg(new File(url)), new SimpleObserver<HttpResult>() {
                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                            // On success the data is parsed as {url} and that url replaces the
                            // key; on a failure code the key keeps its old value, so an earlier or
                            // stored photo url is still sent.
                            map.put(key, JSON.parseObject(httpResult.getData()).getString("url"));
                        }
                    }
                });
            }
        });
    }

    private void submit() {
        map.put("username", edt_user_name.getText().toString());
        // Example: with neither button checked, sex is sent as an empty string rather than being
        // left out.
        map.put("sex", rb_man.isChecked() ? "1" : rb_woman.isChecked() ? "2" : "");
        // Checks run in order and only the first missing field is reported; date of birth and
        // origin are not required.
        if (CommonUtil.isNull(map.get("username"))) {
            ToastUtil.myToastA(mContext, "请输入真实姓名");
        } else if (CommonUtil.isNull(map.get("idcardnum"))) {
            ToastUtil.myToastA(mContext, "请输入身份证号");
        } else if (CommonUtil.isNull(map.get("idcardiconf")) || CommonUtil.isNull(map.get("idcardiconb"))) {
            ToastUtil.myToastA(mContext, "请上传身份证正反面照片");
        } else {
            // Every value in map is sent in one request, including stored ones from initData that
            // were not changed.
            mPresenter.edituserConfirm(map);
        }
    }

    @Override
    public void onSuccess(HttpResult result) {
        // The server message is shown whatever the code; only a success code closes the host
        // activity.
        ToastUtil.myToastA(mContext, result.getMsg());
        if (result.getCode() == DataInfo.SUCCESS_CODE) {
            _mActivity.finish();
        }
    }

    @Override
    public void onError() {

    }
}
