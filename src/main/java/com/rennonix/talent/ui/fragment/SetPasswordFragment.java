/*
 * Resets the account password: the user enters a phone number, requests a verification code, then
 * submits the new password twice with the code. The code button is enabled only when the phone
 * field holds exactly 11 characters. A successful code request starts a 60-second background
 * countdown that posts ticks to countDownHandler; each tick relabels and locks the button, and a
 * final message restores it. submit checks the fields locally before calling
 * CommonModel.editPassword; on success it removes the saved password, calls ease_login on the host
 * activity and finishes it. onDestroy stops the countdown and drops pending handler messages.
 */
package com.rennonix.talent.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.SPUtils;
import com.rennonix.talent.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

public class SetPasswordFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_password_ag)
    EditText et_password_ag;

    /**
     * Set in bindView by casting _mActivity. The host must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    private BaseActivity mActivity;

    @OnClick({R.id.iv_look,R.id.iv_look_1,R.id.btn_submit,R.id.tv_code})
    void click(View view){
        switch (view.getId()){
            case R.id.iv_look:
                // If the field is set to exactly the visible-password variation, it goes back to
                // masked text. Any other input type, including the initial one, switches it to
                // visible.
                if(et_new_password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                    et_new_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }else{
                    et_new_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_look_1:
                // The same toggle for the confirmation field.
                if(et_password_ag.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                    et_password_ag.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }else{
                    et_password_ag.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_code:
                code();
                break;
        }
    }
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_set_password;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        mActivity = (BaseActivity) _mActivity;

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only a length of exactly 11 enables the code button. For example, typing a 12th
                // digit disables it again and turns it gray.
                if(charSequence.length() == 11){
                    tv_code.setEnabled(true);
                    tv_code.setBackgroundResource(R.drawable.tv_get_code);
                }else{
                    tv_code.setEnabled(false);
                    tv_code.setBackgroundResource(R.drawable.tv_get_code_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {

    }

    private void submit(){
        // Checks run in this order: passwords present, passwords match, phone present, code
        // present. Only the first failing check shows a toast. For example, an empty phone with
        // mismatched passwords reports the mismatch.
        if(CommonUtil.isNull(et_new_password.getText().toString())
                || CommonUtil.isNull(et_password_ag.getText().toString())){
            ToastUtil.myToastA(mActivity,"请输入新密码");
        }else if(!et_new_password.getText().toString().equals(et_password_ag.getText().toString()) ){
            ToastUtil.myToastA(mActivity,"请确认新密码");
        }else if(CommonUtil.isNull(et_phone.getText().toString())){
            ToastUtil.myToastA(mActivity,"请输入手机号");
        }else if(CommonUtil.isNull(et_code.getText().toString())){
            ToastUtil.myToastA(mActivity,"请输入验证码");
        }else{
            // Sends both the new password and its confirmation, along with the phone number and
            // code.
            RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().editPassword(
                    et_phone.getText().toString(),
                    et_new_password.getText().toString(),
                    et_password_ag.getText().toString(),
                    et_code.getText().toString()
            ), new RxObserver<HttpResult>(false) {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                protected void _onNext(HttpResult httpResult) {
                    // The server's message is shown whatever the result code is. Only a success
                    // code goes on to clear the stored password and finish.
                    ToastUtil.myToastA(mContext,httpResult.getMsg());
                    if(httpResult.getCode() == DataInfo.SUCCESS_CODE){

                        // Removes the "password" key from the default SPUtils store before the
                        // chat login below.
                        SPUtils.getDefaultInstance().remove("password");
                        // Passes DataInfo.UID and a fixed literal to the host activity's
                        // ease_login.
                        mActivity.ease_login(DataInfo.UID,"123456");
                        _mActivity.finish();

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
            });

        }
    }

    /**
     * Sends the phone field's text with the fixed type "3". The phone number is not checked here;
     * the button is enabled only at 11 characters.
     */
    private void code(){
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().sendVerify(
                et_phone.getText().toString(),
                "3"), new RxObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(HttpResult httpResult) {
                ToastUtil.myToastA(mContext,httpResult.getMsg());
                // The countdown starts only when the server returns the success code.
                if(httpResult.getCode() == DataInfo.SUCCESS_CODE){
                    startThread();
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
        });
    }

    /**
     * Volatile, so a write from onDestroy on the main thread is seen by the countdown thread.
     */
    private volatile int stopCountDown;
    private void startThread() {
        new Thread() {
            public void run() {
                // Posts 60 down to 1, one value per second. The stop flag is read after each
                // sleep, so a stop takes effect within about a second. Message 1002 is sent only
                // if the loop runs to the end.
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
     * Bound to the Looper of the thread that constructs the fragment, so handleMessage runs on
     * that thread and can update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    String secondsLeft = (String) msg.obj;
                    // A tick is skipped when tv_code is null.
                    if (tv_code != null) {
                        tv_code.setText("重新获取(" + secondsLeft + "s)");
                        tv_code.setBackgroundResource(R.drawable.tv_get_code_gray);
                        tv_code.setTextColor(getResources().getColor(R.color.white));
                        // Making the button not clickable blocks repeat code requests until
                        // message 1002 makes it clickable again.
                        tv_code.setClickable(false);
                    }
                    break;
                case 1002:
                    tv_code.setText("获取验证码");
                    tv_code.setClickable(true);
                    tv_code.setBackgroundResource(R.drawable.tv_get_code);
                    tv_code.setTextColor(getResources().getColor(R.color.white));
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag ends the thread after its current sleep, and removing callbacks drops ticks
        // already queued.
        stopCountDown = 1;
        countDownHandler.removeCallbacksAndMessages(null);
    }
}
