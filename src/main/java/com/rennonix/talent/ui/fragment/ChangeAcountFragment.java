/*
 * Shows the current role and switches it. The click reads the saved phone number and asks the
 * server to log in as the other identity (1 when the current is 2, else 2). On success it replaces
 * the token, user id, identity, nickname and avatar, both in DataInfo and in the default
 * preferences, and then returns to MainActivity.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.LoginBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.SPUtils;
import com.rennonix.talent.utils.ToastUtil;

/**
 * 切换角色: logs in to the same phone's account with the other identity, and keeps it the way
 * LoginActivity keeps a login.
 */
public class ChangeAcountFragment extends BaseFragment {

    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.btn_change)
    TextView btn_change;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_change_acount;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Identity 2 is shown as the enterprise role and any other value as the personal one; the
        // button names the role a click asks for.
        tv_role.setText(DataInfo.IDENTITY == 2 ? "当前角色：企业" : "当前角色：个人");
        btn_change.setText(DataInfo.IDENTITY == 2 ? "切换为个人" : "切换为企业");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_change)
    void change() {
        String phone = (String) SPUtils.getDefaultInstance().get("phone", "");
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().changeAcount(phone, DataInfo.IDENTITY == 2 ? 1 : 2), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The server's message is shown whatever the code; only a success code changes the
                // stored login.
                ToastUtil.myToastA(mContext, httpResult.getMsg());
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    LoginBean loginBean = httpResult.parseObject(LoginBean.class);
                    // The chat client logs out of the old account before the new account's values
                    // replace it.
                    EMClient.getInstance().logout(true);
                    DataInfo.TOKEN = httpResult.getToken();
                    SPUtils.getDefaultInstance().put("accessToken", DataInfo.TOKEN);
                    DataInfo.UID = loginBean.getId();
                    SPUtils.getDefaultInstance().put("uid", DataInfo.UID);
                    // Both DataInfo and the preferences are written, so the new identity holds now
                    // and on the next read of the stored values.
                    DataInfo.IDENTITY = loginBean.getIdentity();
                    SPUtils.getDefaultInstance().put("identity", DataInfo.IDENTITY);
                    DataInfo.NICKNAME = loginBean.getNickname();
                    DataInfo.AVATAR = loginBean.getImg();
                    SPUtils.getDefaultInstance().put("nickname", loginBean.getNickname());
                    SPUtils.getDefaultInstance().put("head_img", loginBean.getImg());
                    // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing MainActivity,
                    // so the app lands on it under the new identity.
                    startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });
    }
}
