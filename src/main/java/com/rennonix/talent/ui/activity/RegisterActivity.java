/*
 * Collects a role, a phone number, the password twice and an SMS code, and hands them to
 * RegisterPresenter, which reports back through the LoginView callbacks. Typing exactly 11
 * characters enables the code button. A successful verify request starts a 60-second background
 * countdown that posts ticks to countDownHandler, which keeps the button disabled and shows the
 * seconds left. Registration closes the screen only when the server returns the success code, and
 * onDestroy stops the countdown and drops pending ticks.
 */
package com.rennonix.talent.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.presenter.RegisterPresenter;
import com.rennonix.talent.mvp.view.LoginView;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.utils.ToastUtil;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements LoginView {

    @BindView(R.id.cb_worker)
    ImageView cb_worker;
    @BindView(R.id.cb_worker_head)
    ImageView cb_worker_head;

    @BindView(R.id.tv_woker)
    TextView tv_woker;
    @BindView(R.id.tv_qiye)
    TextView tv_qiye;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_ag)
    EditText et_password_ag;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Role sent to Register: 1 after tapping cb_worker, 2 after tapping cb_worker_head. It starts
     * at 1, the same value cb_worker sets.
     */
    private int loginType = 1;


    @SuppressLint("NewApi")
    @OnClick({R.id.cb_worker, R.id.cb_worker_head, R.id.iv_look, R.id.tv_code, R.id.iv_look_1
            , R.id.cb_agree, R.id.btn_save, R.id.tv_login, R.id.iv_close, R.id.agreement})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Clearing the phone also fires edtPhoneTextChanged, which disables the code
                // button.
                et_phone.setText("");
                break;
            case R.id.cb_worker:
                // The two role buttons act as a pair: each sets its own pressed image and
                // background and resets the other's.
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
                // When isLook is true the password shows as plain text; the selection is then
                // moved to the end so the cursor stays after the last character when the
                // transformation changes.
                et_password.setTransformationMethod(isLook ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                et_password.setSelection(et_password.getText().length());
                break;
            case R.id.tv_code:
                mPresenter.sendVerify(et_phone.getText().toString(), "2");
                break;
            case R.id.iv_look_1:
                isLook1 = !isLook1;
                et_password_ag.setTransformationMethod(isLook1 ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                et_password_ag.setSelection(et_password_ag.getText().length());
                break;
            case R.id.cb_agree:
                // The save button follows the agreement box: unchecked makes it unclickable and
                // gray.
                btn_save.setClickable(cb_agree.isChecked());
                btn_save.setBackgroundResource(cb_agree.isChecked() ? R.drawable.btn_login_bg : R.drawable.btn_login_gray);
                break;
            case R.id.agreement:
                startActivity(new Intent(mContext, SecondAtivity.class).
                        putExtra("type", 5).putExtra("title", "用户协议").putExtra("url",
                        "http://www.app-host.example/index/index/user_agreement"
                ));
                break;
            case R.id.btn_save:
                // Sends the raw field text, including both password entries, with no checks in
                // this method.
                mPresenter.Register(loginType, et_phone.getText().toString(), et_password.getText().toString(),
                        et_password_ag.getText().toString(), et_code.getText().toString());
                break;
            case R.id.tv_login:
                finish();
                break;

        }
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_register;
    }

    /**
     * Visibility flags for the two password fields, both false (hidden) at start.
     */
    private boolean isLook;

    private boolean isLook1;

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.main_color));
        // Stays disabled until edtPhoneTextChanged sees 11 characters.
        tv_code.setClickable(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(HttpResult t) {
        // The server message is shown whatever the code; only the success code closes the screen.
        ToastUtil.myToastA(mContext, t.getMsg());
        if (t.getCode() == DataInfo.SUCCESS_CODE) {
            finish();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void verifySuccess(HttpResult t) {
        // The countdown starts only on the success code, so a failed request leaves the button
        // enabled for a retry.
        if (t.getCode() == DataInfo.SUCCESS_CODE) {
            startThread();
            ToastUtil.myToastA(mContext, t.getMsg());
        }
    }

    @Override
    public void verifyError() {

    }

    @Override
    public boolean isSwipeBack() {
        return true;
    }

    /**
     * Posts 1001 with the seconds left as text, from "60" down to "1", one per second, then posts
     * 1002 about 60 seconds later to re-enable the button. stopCountDown is checked after each
     * sleep, so after onDestroy the thread ends within about a second without posting 1002.
     */
    private void startThread() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 60; i > 0; i--) {
                    try {
                        countDownHandler.obtainMessage(1001, i + "").sendToTarget();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (stopCountDown == 1) {
                        return;
                    }
                }
                countDownHandler.sendEmptyMessage(1002);
            }
        }.start();
    }

    /**
     * Set to 1 only by onDestroy; volatile so the countdown thread sees the write made on the main
     * thread.
     */
    private volatile int stopCountDown;
    @SuppressLint("HandlerLeak")
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    String response = (String) msg.obj;
                    if (tv_code != null) {
                        tv_code.setText("重新获取" + "(" + response + "s)");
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
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown = 1;
        // Drops ticks already queued so that none reach the handler after destruction.
        countDownHandler.removeCallbacksAndMessages(null);
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void edtPhoneTextChanged(Editable editable) {
        // Exactly 11 characters enables the code button; any other length, shorter or longer,
        // disables it.
        if (editable.length() == 11) {
            tv_code.setBackgroundResource(R.drawable.tv_get_code);
            tv_code.setClickable(true);
        } else {
            tv_code.setBackgroundResource(R.drawable.tv_get_code_gray);
            tv_code.setClickable(false);

        }

    }
}
