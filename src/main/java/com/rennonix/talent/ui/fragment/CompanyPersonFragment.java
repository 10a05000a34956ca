/*
 * Edits a company account's profile: it fills the fields from the user-info request, then saves
 * each change to the server through editUser. Text fields are edited in InputActivity, which
 * returns an input_type code, and onActivityResult maps that code back to both the view and the
 * server key. The service area comes from a bottom-sheet dialog through the callback method, and
 * the avatar is chosen by SelectPhotoHelper, uploaded first, and then saved using the URL the
 * server returns. No presenter is used; every request goes directly through RxManager.
 */
package com.rennonix.talent.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.model.ImageModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.InputActivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.ImageLoader;
import com.rennonix.talent.utils.SelectPhotoHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class CompanyPersonFragment extends BaseFragment implements AreaSheetDialogFragment2.OnSeclectCallback {

    @BindView(R.id.raiv_head)
    ImageView raiv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_jieshao)
    TextView tv_jieshao;

    /**
     * Created once with the fragment and reused for every service-area pick; bindView registers
     * this fragment as its callback.
     */
    private AreaSheetDialogFragment2 sheetDialogFragment2 = new AreaSheetDialogFragment2();

    @OnClick({R.id.mRL_head, R.id.mRL_nickname, R.id.rl_jieshao, R.id.rl_service, R.id.mRL_phone, R.id.rl_qq, R.id.rl_wx, R.id.rl_email})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRL_head:
                // The mContext cast assumes the fragment sits inside an Activity.
                SelectPhotoHelper.getPhoto((Activity) mContext, new SelectPhotoHelper.OnGetPhotoListener() {
                    @Override
                    public void onGetPhoto(Bitmap photo, String url) {
                        // Shows the picked image at once from its local path, before the upload
                        // finishes.
                        ImageLoader.loadCircle(mContext, url, raiv_head);
                        uploadImg(new File(url));
                    }
                });
                break;
            case R.id.mRL_nickname:
                // Each InputActivity launch passes the current text, a title, a length limit and
                // an input_type code. onActivityResult switches on the code sent back, so the
                // codes here (1, 8, 2, 5, 6, 7) must match the cases there.
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_name.getText().toString())
                        .putExtra("input_title", "昵称")
                        .putExtra("input_length", 15)
                        .putExtra("input_type", 1), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.rl_jieshao:
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_jieshao.getText().toString())
                        .putExtra("input_title", "公司介绍")
                        .putExtra("input_length", 1000)
                        .putExtra("input_type", 8), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.rl_service:
                //服务区域
                sheetDialogFragment2.show(getChildFragmentManager(), "dialog");
                break;

            case R.id.mRL_phone:
                // The phone entry sends edit_type 101 instead of an input_length.
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_phone.getText().toString())
                        .putExtra("input_title", "手机号码")
                        .putExtra("edit_type", 101)
                        .putExtra("input_type", 2), DataInfo.INPUT_REQUEST_CODE);
                break;

            case R.id.rl_qq:
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_qq.getText().toString())
                        .putExtra("input_title", "QQ号码")
                        .putExtra("input_length", 15)
                        .putExtra("input_type", 5), DataInfo.INPUT_REQUEST_CODE);
                break;

            case R.id.rl_wx:
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_wx.getText().toString())
                        .putExtra("input_title", "微信号")
                        .putExtra("input_length", 15)
                        .putExtra("input_type", 6), DataInfo.INPUT_REQUEST_CODE);
                break;

            case R.id.rl_email:
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_email.getText().toString())
                        .putExtra("input_title", "邮箱")
                        .putExtra("input_length", 25)
                        .putExtra("input_type", 7), DataInfo.INPUT_REQUEST_CODE);
                break;
        }
    }

    /**
     * No presenter, so mPresenter stays null here; requests go through RxManager and the models
     * instead.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_company_person;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        sheetDialogFragment2.setOnSeclectCallback(this);
    }

    @Override
    public void initData() {
        // Loads the profile once the base class asks for data; the views are already bound by
        // then.
        getData();
    }

    private void getData() {
        // Fetches the profile for DataInfo.UID. Only a response whose code equals
        // DataInfo.SUCCESS_CODE updates the views, so on any other code the fields keep their
        // current text.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getUserInfo(DataInfo.UID), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    // The data is a JSON object; each view reads its own key, and these keys are
                    // the same ones editUser later writes.
                    JSONObject jsonObject = JSON.parseObject(httpResult.getData());
                    ImageLoader.loadCircle(mContext, jsonObject.getString("img"), raiv_head);
                    tv_name.setText(jsonObject.getString("nickname"));
                    tv_phone.setText(jsonObject.getString("phone1"));
                    tv_qq.setText(jsonObject.getString("qq"));
                    tv_wx.setText(jsonObject.getString("wechat"));
                    tv_email.setText(jsonObject.getString("email"));
                    tv_service.setText(jsonObject.getString("servicearea"));
                    tv_jieshao.setText(jsonObject.getString("description"));
                }
            }
        });
    }

    private void uploadImg(File file) {
        // Uploads the file first. The profile is only changed once the upload reports success and
        // gives back a url.
        RxManager.getInstance().doSubscribe(new ImageModel().getImg(file), new RxObserver<HttpResult>(true) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    JSONObject jsonObject = JSON.parseObject(httpResult.getData());
                    String url = jsonObject.getString("url");
                    // Saves the server-side url, not the local path shown in the view, as the
                    // profile image.
                    editUser("img", url);
                }
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void editUser(String key, Object value) {
        // Sends a single key-value change. Callers set the view text before calling, so the screen
        // shows the new value without waiting for this request.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().editUser(key, value), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {

                }
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code match, so a cancelled edit or
        // another activity's result changes nothing.
        if (requestCode == DataInfo.INPUT_REQUEST_CODE && resultCode == DataInfo.INPUT_RESULT_CODE) {
            // A missing input_type reads as 0, which matches no case and is ignored.
            switch (data.getIntExtra("input_type", 0)) {
                case 1:
                    // Each case updates the view and then saves the same text under the key that
                    // getData reads it from.
                    tv_name.setText(data.getStringExtra("input"));
                    editUser("nickname", data.getStringExtra("input"));
                    break;
                case 2:
                    tv_phone.setText(data.getStringExtra("input"));
                    editUser("phone1", data.getStringExtra("input"));
                    break;
                case 5:
                    tv_qq.setText(data.getStringExtra("input"));
                    editUser("qq", data.getStringExtra("input"));
                    break;
                case 6:
                    tv_wx.setText(data.getStringExtra("input"));
                    editUser("wechat", data.getStringExtra("input"));
                    break;
                case 7:
                    tv_email.setText(data.getStringExtra("input"));
                    editUser("email", data.getStringExtra("input"));
                    break;
                case 8:
                    tv_jieshao.setText(data.getStringExtra("input"));
                    editUser("description", data.getStringExtra("input"));
                    break;
            }
        }
    }

    @Override
    public void callback(String provinceId, String cityId, String cityName, String selectName) {
        tv_service.setText(selectName);
        editUser("servicearea", selectName);
    }
}
