/*
 * Shows a job detail web page in a WebView and, alongside it, loads two things through RxManager
 * subscriptions: share details for the share dialog, and the poster's nickname and avatar for
 * chat. bindView sets up the WebView, loads the page from the "url" extra with the current UID
 * appended, and starts the share request keyed by "web_id". initData then fetches the user keyed
 * by "id". The header more button, the chat button and the page's own APP.chat bridge call read
 * the fields those requests fill, so they do nothing until the responses arrive.
 */
package com.rennonix.talent.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ShareWorkBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.mvp.presenter.JobsDetailPresenter;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BaseView;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.DialogUtil;
import com.rennonix.talent.utils.ShareDialog;
import com.rennonix.talent.utils.ToastUtil;

/**
 * Acts as its own BaseView for JobsDetailPresenter, but both view callbacks are empty; results are
 * handled in the inline observers instead.
 */
public class TalentDetailActivity extends BaseActivity<JobsDetailPresenter> implements BaseView {

    /**
     * Filled by getData from the "nickname" field of the user response and null until then, which
     * keeps both chat paths inactive.
     */
    private String nickname;
    private String headImg;
    /**
     * Set from the jobsDetail2 response; while that request has not returned it stays null and the
     * plus button does nothing.
     */
    private ShareWorkBean shareWorkBean;

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.iv_plus)
    ImageView iv_plus;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected JobsDetailPresenter initPresenter() {
        return new JobsDetailPresenter(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_talent_detail;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.main_color));
        tv_title.setText("工作详情");
        iv_plus.setImageResource(R.drawable.more);
        iv_plus.setVisibility(View.VISIBLE);
        initWebViewSettings();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        //JavaScript调用
        mWebView.addJavascriptInterface(new JsInterface(), "APP");
        // The uid parameter is joined with "?", so the extra must not carry a query string of its
        // own; a url extra of "/job" with UID 7 loads "/job?uid=7".
        mWebView.loadUrl(getIntent().getStringExtra("url") + "?uid=" + DataInfo.UID);
        // Returning true consumes every long press, so the WebView shows no text selection or
        // context menu for it.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts are shown as a native OK dialog with the message; the empty listener
                // only lets the dialog close.
                DialogUtil.showOKDialog(mContext, "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // The JsResult is cancelled right after the dialog is shown, so the page's alert
                // call returns without waiting for OK.
                result.cancel();
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // CommonUtil.openLink decides each navigation; its boolean tells the WebView
                // whether the URL was handled instead of loaded.
                return CommonUtil.openLink(mContext, view, url);
            }
        });
        // Runs while the page loads; the response is parsed without checking its code, unlike the
        // user request in getData.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().jobsDetail2(getIntent().getStringExtra("web_id")), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                shareWorkBean = httpResult.parseObject(ShareWorkBean.class);
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getUserInfo(getIntent().getStringExtra("id")), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // Only a success code is parsed; any other response leaves nickname and headImg
                // unchanged.
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    JSONObject jsonObject = JSON.parseObject(httpResult.getData());
                    headImg = jsonObject.getString("img");
                    nickname = jsonObject.getString("nickname");
                }
            }
        });
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    public void onSuccess(HttpResult httpResult) {

    }

    @Override
    public void onError() {

    }

    @OnClick({R.id.tv_chat, R.id.iv_back, R.id.iv_plus})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_plus:
                // The bean id is turned into a string by concatenation and passed with the fixed
                // arguments 3 and 0.
                if (shareWorkBean != null) {
                    ShareDialog.showShare(mContext, shareWorkBean.getWorkerinfo_name(), shareWorkBean.getDescription(), shareWorkBean.getUrl(), shareWorkBean.getLogo(), shareWorkBean.getCollection(), 3, 0, shareWorkBean.getId() + "");
                }
                break;
            case R.id.tv_chat:
                // Chat opens only after nickname has loaded; the target user id comes from the
                // same "id" extra used to fetch the profile.
                if (!CommonUtil.isNull(nickname)) {
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", getIntent().getStringExtra("id")).putExtra("toNickname", nickname).putExtra("toHeadImg", headImg));
                }
                break;
        }
    }

    /**
     * bindView calls this before loadUrl, so the page loads with JavaScript, DOM storage and
     * caching already on.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        //允许js自动打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许使用插件
        webSetting.setPluginState(WebSettings.PluginState.ON);
        //是否允许访问文件，默认允许
        webSetting.setAllowFileAccess(true);
        //设置布局方式，单列
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //是否允许支持缩放
        webSetting.setSupportZoom(false);
        //不使用内置缩放控件
        webSetting.setBuiltInZoomControls(false);
        //是否自适应屏幕，还是用页面设置
        webSetting.setUseWideViewPort(true);
        //是否允许创建多个窗口，默认不允许
        webSetting.setSupportMultipleWindows(true);
        //是否允许使用缓存，默认不使用
        webSetting.setAppCacheEnabled(true);
        //是否允许使用lacalStorage，默认不允许
        webSetting.setDomStorageEnabled(true);
        //是否允许使用地理位置，默认允许
        webSetting.setGeolocationEnabled(true);
        //定义缓存大小
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        //禁用内部的缩放控制器
        webSetting.setDisplayZoomControls(false);
        //web将按需加载插件，比如flash内容
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //默认缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Registered as "APP" through addJavascriptInterface, so page scripts call these methods on a
     * WebView thread rather than the main thread.
     */
    class JsInterface {
        @JavascriptInterface
        public void chat(String uid) {
            // With no logged-in UID a toast asks the user to sign in first and no chat starts;
            // otherwise it acts like the chat button, and the uid passed from the page is not
            // used.
            if (CommonUtil.isNull(DataInfo.UID)) {
                ToastUtil.myToastA(mContext, "请先登录");
                return;
            }
            if (!CommonUtil.isNull(nickname)) {
                startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", getIntent().getStringExtra("id")).putExtra("toNickname", nickname).putExtra("toHeadImg", headImg));
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        mWebView.destroy();
        super.onDestroy();
        // Resets the static myCollection value in ShareDialog to 0 when this screen closes.
        ShareDialog.myCollection = 0;
    }

}
