/*
 * Edits the signed-in user's profile one field at a time. initData reads the profile for
 * DataInfo.UID and fills the text views. bindView registers this fragment as the callback of three
 * picker dialogs and preloads three option lists into static fields. Text fields open
 * InputActivity and return through onActivityResult, pickers return through the callbacks, and the
 * avatar row goes through SelectPhotoHelper and uploadImg. Each path sets the view first and then
 * saves one key with editUser, which reads the whole profile again with getData when the save
 * fails.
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
import com.rennonix.talent.bean.PopupBean;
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
import com.rennonix.talent.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

//个人信息
public class PersonInfoFragment extends BaseFragment implements AreaSheetDialogFragment2.OnSeclectCallback, AuthenDialogFragment.OnSeclectCallback, WorkDialogFragment.OnSeclectCallback {

    @BindView(R.id.raiv_head)
    ImageView raiv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_nianfen)
    TextView tv_nianfen;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;
    @BindView(R.id.tv_qvyu)
    TextView tv_qvyu;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_zhineng)
    TextView tv_zhineng;
    @BindView(R.id.tv_xueli)
    TextView tv_xueli;

    /**
     * One PersonalDialogFragment instance serves the industry, status and education rows; only the
     * tag passed to show differs between them.
     */
    private PersonalDialogFragment personalDialogFragment = new PersonalDialogFragment();
    private AreaSheetDialogFragment2 sheetDialogFragment2 = new AreaSheetDialogFragment2();
    private WorkDialogFragment workDialogFragment = new WorkDialogFragment();

    @OnClick({R.id.rl_qvyu, R.id.rl_qq, R.id.rl_wx, R.id.rl_email, R.id.rl_xueli, R.id.rl_school, R.id.rl_status, R.id.rl_hangye, R.id.rl_nianfen, R.id.mRL_phone, R.id.mRL_nickname, R.id.mRL_head, R.id.rl_zhineng})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hangye:
                // The dialog opens only after the matching option list has arrived from getSalary;
                // until then the tap does nothing.
                if (hangyeList != null)
                    personalDialogFragment.show(getChildFragmentManager(), "hangye");
                break;
            // SelectPhotoHelper is given the host activity, so mContext must be an Activity here.
            case R.id.mRL_head: //头像
                SelectPhotoHelper.getPhoto((Activity) mContext, new SelectPhotoHelper.OnGetPhotoListener() {
                    @Override
                    public void onGetPhoto(Bitmap photo, String url) {
                        ImageLoader.loadCircle(mContext, url, raiv_head);
                        // The preview shows the local file at once. The profile is changed only
                        // after the upload returns code 200; a failed upload is told and the saved
                        // profile is read back.
                        uploadImg(new File(url));
                    }
                });
                break;
            case R.id.mRL_nickname: //昵称
                // The input_type code sent here comes back in the result and picks the field in
                // onActivityResult: 1 nickname, 2 phone, 3 work years, 4 school, 5 QQ, 6 WeChat, 7
                // email.
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_name.getText().toString())
                        .putExtra("input_title", "昵称")
                        .putExtra("input_length", 15)
                        .putExtra("input_type", 1), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.mRL_phone: //手机号码
                // Unlike the other text rows, the phone row sends edit_type 101 and no
                // input_length.
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_phone.getText().toString())
                        .putExtra("input_title", "手机号码")
                        .putExtra("edit_type", 101)
                        .putExtra("input_type", 2), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.rl_qq: //QQ
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_qq.getText().toString())
                        .putExtra("input_title", "QQ号码")
                        .putExtra("input_length", 15)
                        .putExtra("input_type", 5), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.rl_wx: //微信
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_wx.getText().toString())
                        .putExtra("input_title", "微信号")
                        .putExtra("input_length", 15)
                        .putExtra("input_type", 6), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.rl_email: //邮箱
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_email.getText().toString())
                        .putExtra("input_title", "邮箱")
                        .putExtra("input_length", 25)
                        .putExtra("input_type", 7), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.rl_nianfen: //工作年份
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_nianfen.getText().toString())
                        .putExtra("input_title", "工作年份")
                        .putExtra("input_length", 15)
                        .putExtra("input_type", 3), DataInfo.INPUT_REQUEST_CODE);
                break;
            case R.id.rl_status: //在职状态
                if (statusList != null)
                    personalDialogFragment.show(getChildFragmentManager(), "status");
                break;
            case R.id.rl_qvyu: //意向区域
                // Area picks arrive in the four-argument callback.
                sheetDialogFragment2.show(getChildFragmentManager(), "dialog");
                break;
            case R.id.rl_zhineng: //职能
                // Function picks arrive in the single-string callback and are saved as fun3.
                workDialogFragment.show(getChildFragmentManager(), "zhineng");
                break;
            case R.id.rl_xueli: //学历
                if (xueliList != null)
                    personalDialogFragment.show(getChildFragmentManager(), "xueli");
                break;
            case R.id.rl_school: //学校名称
                startActivityForResult(new Intent(mContext, InputActivity.class)
                        .putExtra("input_content", tv_school.getText().toString())
                        .putExtra("input_title", "学校名称")
                        .putExtra("input_length", 15)
                        .putExtra("input_type", 4), DataInfo.INPUT_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_person_info;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // The callbacks are registered here, when the view is bound, before any row can open a
        // dialog.
        sheetDialogFragment2.setOnSeclectCallback(this);
        personalDialogFragment.setOnSeclectCallback(this);
        workDialogFragment.setOnSeclectCallback(this);

        // Three option lists load in parallel: 11 for industry, 10 for job status, 6 for
        // education. The order they arrive in does not matter, because getSalary files each one by
        // its type.
        getSalary(11);

        getSalary(10);

        getSalary(6);
    }

    @Override
    public void initData() {
        // A full profile read; the same call also restores the views after a failed save or
        // upload.
        getData();
    }

    private void getData() {
        // Reads the profile for the id held in DataInfo.UID at the time of the call.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getUserInfo(DataInfo.UID), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // Any other code leaves the views as they were.
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    JSONObject jsonObject = JSON.parseObject(httpResult.getData());
                    ImageLoader.loadCircle(mContext, jsonObject.getString("img"), raiv_head);
                    tv_name.setText(jsonObject.getString("nickname"));
                    tv_phone.setText(jsonObject.getString("phone1"));
                    tv_nianfen.setText(jsonObject.getString("workyear"));
                    tv_qq.setText(jsonObject.getString("qq"));
                    tv_wx.setText(jsonObject.getString("wechat"));
                    tv_email.setText(jsonObject.getString("email"));
                    tv_school.setText(jsonObject.getString("schoolname"));
                    tv_status.setText(jsonObject.getString("work_status"));
                    // The keys read here match the keys editUser writes, so a read after a failed
                    // save puts back the stored value. twid fills the industry text and fun3 fills
                    // the functions text.
                    tv_hangye.setText(jsonObject.getString("twid"));
                    tv_xueli.setText(jsonObject.getString("education"));
                    tv_zhineng.setText(jsonObject.getString("fun3"));
                    tv_qvyu.setText(jsonObject.getString("servicearea"));
                }
            }
        });
    }

    private void uploadImg(File file) {
        RxManager.getInstance().doSubscribe(new ImageModel().getImg(file), new RxObserver<HttpResult>(true) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    // editUser saves the server's url for the stored image, not the local file
                    // path.
                    String url = JSON.parseObject(httpResult.getData()).getString("url");
                    editUser("img", url);
                } else {
                    // A non-success code shows the server's message, and the new read swaps the
                    // local preview back for the saved avatar.
                    ToastUtil.myToastA(mContext, httpResult.getMsg());
                    getData();
                }
            }

            @Override
            protected void _onError() {
                // On error a fixed message is shown and the profile is read again, which replaces
                // the local preview with the stored avatar.
                ToastUtil.myToastA(mContext, "上传失败");
                getData();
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
        // Every caller sets the view text before calling this; when the change is not saved the
        // user is told and the saved profile is read back.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().editUser(key, value), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // A success needs no action, because the view already shows the new value.
                if (httpResult.getCode() != DataInfo.SUCCESS_CODE) {
                    ToastUtil.myToastA(mContext, httpResult.getMsg());
                    getData();
                }
            }

            // A failed request shows a fixed message and reads the profile again, so the view
            // drops the unsaved value.
            @Override
            protected void _onError() {
                ToastUtil.myToastA(mContext, "修改失败");
                getData();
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
        // Only an input result for this request updates a field; any other pair of codes is
        // ignored.
        if (requestCode == DataInfo.INPUT_REQUEST_CODE && resultCode == DataInfo.INPUT_RESULT_CODE) {
            // A missing input_type defaults to 0 and, like any unknown code, changes nothing.
            switch (data.getIntExtra("input_type", 0)) {
                case 1:
                    // Example: a result with input_type 1 and input "abc" shows abc as the name
                    // and saves nickname=abc.
                    tv_name.setText(data.getStringExtra("input"));

                    editUser("nickname", data.getStringExtra("input"));
                    break;
                case 2:
                    tv_phone.setText(data.getStringExtra("input"));

                    editUser("phone1", data.getStringExtra("input"));
                    break;
                case 3:
                    tv_nianfen.setText(data.getStringExtra("input"));

                    editUser("workyear", data.getStringExtra("input"));
                    break;
                case 4:
                    tv_school.setText(data.getStringExtra("input"));

                    editUser("schoolname", data.getStringExtra("input"));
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
                default:
                    break;
            }
        }
    }


    /**
     * These fields are static, so the lists outlive this fragment and are shared by every
     * instance. Each is null until the first matching response arrives.
     */
    public static List<PopupBean> hangyeList, statusList, xueliList;

    private void getSalary(int type) {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSalary(type), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // type is the method argument captured by the observer; a type other than 6, 10 or
                // 11 matches no case and its response is dropped.
                switch (type) {
                    case 11:
                        hangyeList = httpResult.parseList(PopupBean.class);
                        break;
                    case 6:
                        xueliList = httpResult.parseList(PopupBean.class);
                        break;
                    case 10:
                        statusList = httpResult.parseList(PopupBean.class);
                        break;
                }
            }
        });
    }

    @Override
    public void callback(String provinceId, String cityId, String cityName, String selectName) {
        // Only the display name is kept; the province and city ids are not stored.
        tv_qvyu.setText(selectName);

        editUser("servicearea", selectName);
    }

    @Override
    public void hangyeCallback(String name, int type) {
        // type uses the same codes as getSalary: 11 is saved as twid, 6 as education and 10 as
        // work_status. Any other code is ignored.
        switch (type) {
            case 11: //行业
                tv_hangye.setText(name);

                editUser("twid", name);
                break;
            case 6: //学历

                tv_xueli.setText(name);

                editUser("education", name);
                break;
            case 10: //状态

                tv_status.setText(name);

                editUser("work_status", name);
                break;
        }
    }

    @Override
    public void callback(String selectName) {
        // The functions text is saved as fun3, the key that getData reads back into tv_zhineng.
        tv_zhineng.setText(selectName);

        editUser("fun3", selectName);
    }
}
