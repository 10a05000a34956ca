/*
 * Login screen that collects a phone number plus either a password or an SMS code and hands them
 * to LoginPresenter. Taps on the two role images set loginType to 1 or 2, and tv_code_login flips
 * YzmLogin between password mode (2) and code mode (1), swapping which card is visible; both
 * values go to Login. The presenter calls back onSuccess, which stores the token and profile in
 * DataInfo statics and SPUtils and opens MainActivity, or verifySuccess, which starts a 60-second
 * resend countdown thread that posts to countDownHandler. onDestroy stops that thread and clears
 * pending messages.
 */
package com.rennonix.talent.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.LoginBean;
import com.rennonix.talent.mvp.presenter.LoginPresenter;
import com.rennonix.talent.mvp.view.LoginView;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.utils.SPUtils;
import com.rennonix.talent.utils.ToastUtil;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.cb_worker)
    ImageView cb_worker;
    @BindView(R.id.cb_worker_head)
    ImageView cb_worker_head;
    @BindView(R.id.tv_woker)
    TextView tv_woker;
    @BindView(R.id.tv_qiye)
    TextView tv_qiye;
    @BindView(R.id.mLL_password)
    CardView mLL_password;
    @BindView(R.id.mLL_code)
    CardView mLL_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_code_login)
    TextView tv_code_login;

    /**
     * Login mode sent to the presenter: 2 shows the password card and 1 shows the code card; only
     * setLoginType changes it.
     */
    private int YzmLogin = 2;//2.密码登录 1.验证码登录
    /**
     * Role sent with the login request: 1 for the cb_worker image and 2 for cb_worker_head; it
     * starts at 1 to match the first image.
     */
    private int loginType = 1;//登录类型
    /**
     * Password visibility; false keeps the field masked, and each iv_look tap inverts it.
     */
    private boolean isLook;//是否明文

    @SuppressLint("NewApi")
    @OnClick({R.id.iv_close, R.id.cb_worker, R.id.iv_look, R.id.cb_worker_head, R.id.tv_code_login, R.id.tv_code,
            R.id.btn_login, R.id.tv_register})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                et_phone.setText("");
                break;
            case R.id.cb_worker:
                cb_worker.setImageResource(R.mipmap.cb_geren_pressed);
                tv_woker.setBackground(getResources().getDrawable(R.drawable.tv_role_bg_main));
                cb_worker_head.setImageResource(R.mipmap.cb_qiye);
                tv_qiye.setBackground(null);
                loginType = 1;
                break;
            case R.id.cb_worker_head:
                cb_worker.setImageResource(R.mipmap.cb_geren);
                tv_woker.setBackground(null);
                cb_worker_head.setImageResource(R.mipmap.cb_qiye_pressed);
                tv_qiye.setBackground(getResources().getDrawable(R.drawable.tv_role_bg_main));
                loginType = 2;
                break;
            case R.id.iv_look:
                isLook = !isLook;
                // Switches between plain and masked display, then puts the cursor back at the end
                // of the text.
                et_password.setTransformationMethod(isLook ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                et_password.setSelection(et_password.getText().length());
                break;
            case R.id.tv_code:
                mPresenter.sendVerify(et_phone.getText().toString(), "1");
                break;
            case R.id.tv_code_login:
                setLoginType();
                break;
            case R.id.btn_login:
                mPresenter.Login(loginType, et_phone.getText().toString(), et_password.getText().toString(), YzmLogin,
                        et_code.getText().toString());
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
        }
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.main_color));
        // The code button starts unclickable until edtPhoneTextChanged sees an 11-character
        // number.
        tv_code.setClickable(false);
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void edtPhoneTextChanged(Editable s) {
        if (s.length() == 11) {
            tv_code.setBackgroundResource(R.drawable.tv_get_code);
            tv_code.setClickable(true);
        } else {
            tv_code.setBackgroundResource(R.drawable.tv_get_code_gray);
            tv_code.setClickable(false);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpResult httpResult) {
        ToastUtil.myToastA(mContext, httpResult.getMsg());
        // LoginBean is parsed before the code check, so it is built even for responses that are
        // not successful.
        LoginBean loginBean = httpResult.parseObject(LoginBean.class);
        if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
            // Token, uid and identity go into both DataInfo statics and SPUtils; nickname and
            // avatar are stored under nickname and head_img, the typed phone is saved, and any
            // stored password key is removed.
            DataInfo.TOKEN = httpResult.getToken();
            SPUtils.getDefaultInstance().put("accessToken", DataInfo.TOKEN);
            DataInfo.UID = loginBean.getId();
            SPUtils.getDefaultInstance().put("uid", DataInfo.UID);
            DataInfo.IDENTITY = loginBean.getIdentity();
            SPUtils.getDefaultInstance().put("identity", DataInfo.IDENTITY);
            DataInfo.NICKNAME = loginBean.getNickname();
            DataInfo.AVATAR = loginBean.getImg();
            SPUtils.getDefaultInstance().put("phone", et_phone.getText().toString());
            SPUtils.getDefaultInstance().remove("password");
            SPUtils.getDefaultInstance().put("nickname", loginBean.getNickname());
            SPUtils.getDefaultInstance().put("head_img", loginBean.getImg());
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and clears
            // activities above it; this method does not call finish itself.
            startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

    }

    @Override
    public void onError() {

    }

    @Override
    public void verifySuccess(HttpResult httpResult) {
        ToastUtil.myToastA(mContext, httpResult.getMsg());
        // The countdown starts only when the send-code response carries SUCCESS_CODE.
        if (httpResult.getCode() == DataInfo.SUCCESS_CODE) startThread();
    }

    @Override
    public void verifyError() {

    }

    /**
     * Flips between the two modes, swapping card visibility and labelling tv_code_login with the
     * other mode's name.
     */
    private void setLoginType() {
        if (YzmLogin == 2) {
            mLL_password.setVisibility(View.GONE);
            mLL_code.setVisibility(View.VISIBLE);
            YzmLogin = 1;
            tv_code_login.setText(getString(R.string.password_login));
        } else {
            mLL_password.setVisibility(View.VISIBLE);
            mLL_code.setVisibility(View.GONE);
            YzmLogin = 2;
            tv_code_login.setText(getString(R.string.code_login));
        }
    }

    /**
     * A background thread sends message 1001 with the seconds left, then sleeps one second, for j
     * from 60 down to 1, and sends 1002 after the last step; for example, the label reads 60s
     * first and 1s about 59 seconds later.
     */
    private void startThread() {
        new Thread() {
            @Override
            public void run() {
                for (int j = 60; j > 0; j--) {
                    try {
                        countDownHandler.obtainMessage(1001, "" + j).sendToTarget();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after each sleep, so the thread ends within about a second of
                    // onDestroy setting the flag, and no final 1002 is sent in that case.
                    if (stopCountDown == 1) return;
                }
                countDownHandler.sendEmptyMessage(1002);
            }
        }.start();

    }

    /**
     * Written by onDestroy on the main thread and read by the countdown thread; volatile makes the
     * write visible there. It is never reset to 0.
     */
    private volatile int stopCountDown;
    @SuppressLint("HandlerLeak")
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    String min = (String) msg.obj;
                    // 1001 shows the seconds left and keeps the button grey and unclickable; 1002
                    // restores the label, the enabled background and clickability.
                    if (tv_code != null) {
                        tv_code.setText("重新获取(" + min + "s)");
                        tv_code.setBackgroundResource(R.drawable.tv_get_code_gray);
                        tv_code.setTextColor(getResources().getColor(R.color.white));
                        tv_code.setClickable(false);
                    }
                    break;
                case 1002:
                    tv_code.setText("获取验证码");
                    tv_code.setClickable(true);
                    tv_code.setBackgroundResource(R.drawable.tv_get_code);
                    tv_code.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    };

    @Override
    public boolean isSwipeBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag and dropping queued 1001/1002 messages keeps countdown updates from
        // reaching released views.
        stopCountDown = 1;
        countDownHandler.removeCallbacksAndMessages(null);
    }
}
