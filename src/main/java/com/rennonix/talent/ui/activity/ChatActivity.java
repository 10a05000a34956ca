package com.rennonix.talent.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.rennonix.talent.R;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.ui.fragment.ChatFragment;

/**
 * Hosts ChatFragment, handing it the extras (userId, toNickname, toHeadImg, Msg_Id_T) as its
 * arguments, and passes on the record-audio grant it asks for (request code 100).
 */
public class ChatActivity extends BaseActivity {

    private ChatFragment chatFragment;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportDelegate().loadRootFragment(R.id.container, chatFragment);
    }

    @Override
    public void initData() {

    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 100) {
            chatFragment.permissionSuccess();
        }
    }
}
