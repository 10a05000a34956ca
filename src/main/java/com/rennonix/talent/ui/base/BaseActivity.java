/*
 * Gives every screen the same activity lifecycle. onCreate colours the navigation bar, attaches a
 * swipe-back layout, gets a presenter from the subclass, and inflates and binds the layout from
 * getContentLayout. It then sets up the optional multi-state view and calls bindView. After that
 * it copies the saved token, uid, identity, nickname, avatar and password from preferences into
 * the static DataInfo fields, then calls initData, so initData can read them. Each resume tries a
 * chat-server login when a uid is stored, and onDestroy releases the view bindings and detaches
 * the presenter.
 */
package com.rennonix.talent.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.oubowu.slideback.SlideBackHelper;
import com.oubowu.slideback.SlideConfig;
import com.oubowu.slideback.widget.SlideBackLayout;
import com.rennonix.talent.App;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.SPUtils;
import com.rennonix.talent.widget.MultiStateView;
import com.rennonix.talent.widget.SimpleMultiStateView;

public abstract class BaseActivity<T extends BasePresenter> extends SupportActivity implements IBase {

    /**
     * Set by SlideBackHelper.attach in onCreate and told about the finish in onBackPressedSupport.
     */
    public SlideBackLayout mSlideBackLayout;
    protected T mPresenter;
    protected View mRootView;
    protected Context mContext;
    Unbinder unbinder;
    /**
     * Nullable because not every layout has this id; initStateView does nothing when it is absent.
     */
    @Nullable
    @BindView(R.id.SimpleMultiStateView)
    public SimpleMultiStateView mSimpleMultiStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setNavigationBarColor(this, getResources().getColor(R.color.black));
        // Swiping is locked unless a subclass overrides isSwipeBack to return true.
        mSlideBackLayout = SlideBackHelper.attach(this, App.getInstance().mActivityHelper,
                new SlideConfig.Builder()
                        .rotateScreen(true)
                        .lock(!isSwipeBack())
                        .edgePercent(.1f)   // 距边缘10%的部分拖动
                        .slideOutPercent(.5f)   // 当拖动滑出的距离超过50%时finish
                        .create(),
                null);
        if (isSwipeBack()) {
            // With swipe-back on, edgeOnly(false) turns off edge-only dragging for this layout.
            mSlideBackLayout.edgeOnly(false);
        }

        // The presenter is created before the view, so bindView and initData can already use it.
        mPresenter = initPresenter();
        // Both arguments are null: createView uses the activity's own inflater, and a null
        // container gives back the layout root unattached, ready for setContentView.
        mRootView = createView(null, null, savedInstanceState);
        setContentView(mRootView);
        // Must follow createView, because ButterKnife fills mSimpleMultiStateView there.
        initStateView();
        bindView(mRootView, savedInstanceState);
        // Each value is cast to the type of its default, so a missing key yields that default, for
        // example identity 1.
        DataInfo.TOKEN = (String) SPUtils.getDefaultInstance().get("accessToken", "");
        DataInfo.UID = (String) SPUtils.getDefaultInstance().get("uid", "");
        DataInfo.IDENTITY = (Integer) SPUtils.getDefaultInstance().get("identity", 1);
        DataInfo.NICKNAME = (String) SPUtils.getDefaultInstance().get("nickname", "");
        DataInfo.AVATAR = (String) SPUtils.getDefaultInstance().get("head_img", "");
        DataInfo.PASSWORD = (String) SPUtils.getDefaultInstance().get("password", "123456");

        // Runs last, after the views are bound and the user fields are loaded.
        initData();
    }

    /**
     * Returns the manifest meta-data string for key, or null when context is null, there is no
     * meta-data bundle, the key is absent, or the package lookup fails.
     */
    public String getMetaData(Activity context, String key) {
        String data = null;
        try {
            if(context != null){
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (info != null) {
                    bundle = info.metaData;
                }
                if(bundle != null){
                    data = bundle.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return data;
    }

    /**
     * Subclasses return true to unlock the swipe-back gesture set up in onCreate.
     */
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(getContentLayout(), container);
        // mContext stays null until this runs during onCreate.
        mContext = this;
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        mSlideBackLayout.isComingToFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; ease_login itself returns early when the client reports an earlier
        // login.
        if(!CommonUtil.isNull(DataInfo.UID)){
            ease_login(DataInfo.UID, "123456");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in createView, so this relies on onCreate having finished.
        unbinder.unbind();
        // Subclasses may return null from initPresenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract T initPresenter();

    private void initStateView() {
        if (mSimpleMultiStateView != null) {
            // Registers the empty, retry, loading and no-network layouts; the reload callback has
            // an empty body.
            mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                    .setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading)
                    .setNoNetResource(R.layout.view_nonet)
                    .build()
                    .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                        @Override
                        public void onReload() {

                        }
                    });
        }
    }

    /**
     * Logs into the chat client only if it has no earlier login; the result is only logged, and an
     * exception thrown by the login call is caught and logged.
     */
    public void ease_login(String account, String password) {
        if (!EMClient.getInstance().isLoggedInBefore()){
            LogUtil.e("开始登录");
            try {
                EMClient.getInstance().login(account, password, new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        LogUtil.e("登录聊天服务器成功");
                        // Loads the stored conversations once login succeeds, so conversation
                        // lists can be read from memory.
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.e("登录聊天服务器失败！" + message);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("找不到账号");
            }
        }
    }
}
