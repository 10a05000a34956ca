/*
 * Shows a full-screen splash while it asks for permissions and loads a splash image. bindView
 * requests the permissions, and initData fetches the splash data and draws its "img" URL into
 * iv_thumb. Moving on happens only in permissionSuccess: after 2000 ms it starts MainActivity and
 * finishes this screen. The image request does not affect navigation, since its error callback is
 * empty.
 */
package com.rennonix.talent.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.ImageLoader;

import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseActivity {
    /**
     * Requested together under request code 100 in bindView.
     */
    private String[] perms = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE
    };
    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        // Sets the full-screen window flag before the layout id is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        Eyes.translucentStatusBar(this, true);
        // The request code 100 is what permissionSuccess later receives.
        requestPermission(perms, 100);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Waits 2000 ms so the splash stays visible before MainActivity opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the screen is already finishing when the delay ends, MainActivity is not
                // started.
                if (isFinishing()) return;
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    public void initData() {
        getSplash();
    }

    private void getSplash() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSplash(), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // The response's data string is parsed as a JSON object, and its "img" field is
                // handed to ImageLoader as the image source.
                JSONObject jsonObject = JSON.parseObject(httpResult.getData());
                ImageLoader.load(mContext, jsonObject.getString("img"), iv_thumb);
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
}
