/*
 * Settings screen that maps each row tap to an action. The role, password, about and update rows
 * open SecondAtivity with a numeric type and a title. The phone row opens the dialer with a fixed
 * number. Logout clears stored preferences, logs out of the EMClient chat session and returns to
 * MainActivity.
 */
package com.rennonix.talent.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.rennonix.talent.R;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.SPUtils;
import com.rennonix.talent.utils.ToastUtil;

public class SettingFragment extends BaseFragment {
    public static final int REQUEST_CALL_PERMISSION = 10111;
    @OnClick({R.id.btn_logout, R.id.mRL_cache, R.id.mRL_about, R.id.mRL_notice, R.id.mRL_update, R.id.mRL_change_acount, R.id.mRL_password, R.id.mRL_phone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mRL_change_acount:
                // The type extra chooses which page SecondAtivity shows: 35, 34, 23 and 46 for
                // these four rows.
                startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 35)
                        .putExtra("title", "切换角色"));
                break;
            case R.id.mRL_password:
                startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 34)
                        .putExtra("title", "设置密码"));
                break;
            case R.id.mRL_about:
                startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 23)
                        .putExtra("title", "关于我们"));
                break;
            case R.id.mRL_update:
                startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 46)
                        .putExtra("title", "版本更新"));
                break;
            case R.id.mRL_phone:
                callPhone("0123456789");
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call itself. A number
     * that CommonUtil.isNull rejects shows a toast instead.
     */
    public void callPhone(String phone) {
        if(!CommonUtil.isNull(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }else{
            ToastUtil.myToastA(mContext,"未找到手机号");
        }
    }

    private void logout() {
        // Clears all stored preferences before the chat logout and before navigating, so
        // MainActivity starts with nothing saved.
        SPUtils.getDefaultInstance().clear();
        EMClient.getInstance().logout(true);
        // FLAG_ACTIVITY_CLEAR_TOP: if MainActivity is already in the task, the activities above it
        // are finished and it is brought to the front.
        startActivity(new Intent(mContext, MainActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_setting;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }
}
