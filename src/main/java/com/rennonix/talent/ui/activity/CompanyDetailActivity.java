/*
 * Shows a company's detail page in a WebView, loading the intent's "url" with the current uid
 * appended. It also loads share data by "web_id" and chat profile data by "id" through RxManager,
 * with no presenter. The chat button and the page's chat() call open ChatActivity only after the
 * nickname has arrived. The share button works only once the share data has loaded. Through the
 * "APP" object, the page can also open another instance of this screen for links that
 * NetManager.isOwnPage accepts.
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
import com.rennonix.talent.bean.ShareCompanyBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.net.NetManager;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.statusbar.Eyes;
import com.rennonix.talent.ui.base.BaseActivity;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.DialogUtil;
import com.rennonix.talent.utils.ShareDialog;
import com.rennonix.talent.utils.ToastUtil;

public class CompanyDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_plus)
    ImageView iv_plus;
    @BindView(R.id.mWebView)
    WebView mWebView;
    /**
     * Filled by getData; each stays null until a user-info response with the success code arrives,
     * which gates both chat paths.
     */
    private String nickname, headImg;
    /**
     * Stays null until companyDetail2 responds; share taps before then do nothing.
     */
    private ShareCompanyBean shareCompanyBean;

    @OnClick({R.id.iv_back, R.id.tv_chat, R.id.iv_plus})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_chat:
                // An empty DataInfo.UID shows the login toast. A logged-in tap before the nickname
                // loads does nothing.
                if (CommonUtil.isNull(DataInfo.UID)) {
                    ToastUtil.myToastA(mContext, "请先登录");
                    return;
                }
                if (!CommonUtil.isNull(nickname)) {
                    startActivity(new Intent(mContext, ChatActivity.class)
                            .putExtra("userId", getIntent().getStringExtra("id"))
                            .putExtra("toNickname", nickname)
                            .putExtra("toHeadImg", headImg));
                }
                break;
            case R.id.iv_plus:
                if (shareCompanyBean != null) {
                    // The id is turned into text by concatenation; the remaining arguments come
                    // from the share bean, plus the constants 2 and 0.
                    ShareDialog.showShare(mContext, shareCompanyBean.getUsername(), shareCompanyBean.getDescription(), shareCompanyBean.getUrl(), shareCompanyBean.getLogo(), shareCompanyBean.getCollection(), 2, 0, shareCompanyBean.getId() + "");
                }
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_talent_detail;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.main_color));

        tv_title.setText("企业风采");
        iv_plus.setImageResource(R.drawable.more);
        iv_plus.setVisibility(View.VISIBLE);
        initWebViewSettings();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Clears the cache and history before the first load, so the page is not served from an
        // earlier visit.
        mWebView.clearCache(true);
        mWebView.clearHistory();

        // Registered before loadUrl so scripts on the loaded page can call the "APP" methods.
        mWebView.addJavascriptInterface(new JsInterface(), "APP");
        // A url extra of "page" with uid 42 loads "page?uid=42"; the '?' is added whatever the
        // extra already holds.
        mWebView.loadUrl(getIntent().getStringExtra("url") + "?uid=" + DataInfo.UID);
        // Returning true consumes every long press, suppressing the WebView's own long-press
        // handling.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // CommonUtil.openLink decides each navigation; its return value tells the WebView
                // whether the load was handled.
                return CommonUtil.openLink(mContext, view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // JavaScript alerts appear as a native OK dialog with an empty title.
                DialogUtil.showOKDialog(mContext, "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                // The alert result is cancelled right away, so the page's alert() returns without
                // waiting for the dialog.
                result.cancel();
                return true;
            }
        });
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().companyDetail2(getIntent().getStringExtra("web_id")), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                shareCompanyBean = httpResult.parseObject(ShareCompanyBean.class);
            }
        });
    }

    @Override
    public void initData() {
        // Runs the user-info request that supplies the chat nickname and avatar.
        getData();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Plugin state is set twice; the later ON_DEMAND value is the one that stays.
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // The app cache gets the largest size a long allows, with DOM storage and geolocation also
        // on.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setDisplayZoomControls(false);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity. The static ShareDialog.myCollection is
        // then reset to 0.
        mWebView.destroy();
        super.onDestroy();
        ShareDialog.myCollection = 0;
    }

    private void getData() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getUserInfo(getIntent().getStringExtra("id")), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // Fields are read only when the code equals DataInfo.SUCCESS_CODE; any other
                // response leaves nickname and headImg unchanged.
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    JSONObject jsonObject = JSON.parseObject(httpResult.getData());
                    headImg = jsonObject.getString("img");
                    nickname = jsonObject.getString("nickname");
                }
            }
        });
    }

    class JsInterface {
        @JavascriptInterface
        public void chat(String uid) {
            if (!CommonUtil.isNull(nickname))
                startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", getIntent().getStringExtra("id")).putExtra("toNickname", nickname).putExtra("toHeadImg", headImg));
        }

        @JavascriptInterface
        public void UrlLink(String json) {
            LogUtil.e(json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (!NetManager.isOwnPage(jsonObject.getString("url"))) {
                return;
            }
            mContext.startActivity(new Intent(mContext, CompanyDetailActivity.class).putExtra("id", "" + jsonObject.getString("uid")).putExtra("web_id", "" + jsonObject.getString("id")).putExtra("url", jsonObject.getString("url")));
        }
    }
}
