/*
 * Hosts a WebView inside SecondAtivity that loads the URL from the arguments with the user's uid
 * appended, while it separately fetches share details for the page from newsDetail. The page title
 * becomes the host's title, load progress drives the progress bar, JavaScript alerts become native
 * OK dialogs, and link navigation is decided by CommonUtil.openLink. Page scripts can call back
 * through the "APP" bridge to close the activity or to open another accepted page in a new
 * SecondAtivity. RightClick shows the share dialog once share details have arrived, and onDestroy
 * resets ShareDialog.myCollection.
 */
package com.rennonix.talent.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ShareInfoBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.net.NetManager;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.DialogUtil;
import com.rennonix.talent.utils.ShareDialog;

/**
 * 网页H5页面
 */
public class WebFragment extends BaseFragment {
    @BindView(R.id.mProgress)
    ProgressBar mProgress;
    @BindView(R.id.mWebView)
    WebView mWebView;
    /**
     * Becomes true only when the "zoom" argument is "1". A missing value or any other value leaves
     * zoom off.
     */
    private boolean isZoom = false;
    /**
     * Host activity cast once in bindView and used later to set the title from onReceivedTitle.
     */
    private SecondAtivity secondAtivity;
    /**
     * Stays null until newsDetail succeeds, and RightClick does nothing while it is null.
     */
    private ShareInfoBean shareInfoBean;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_web;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Hosting this fragment in any other activity type throws ClassCastException here.
        secondAtivity = (SecondAtivity) _mActivity;
        // Runs before loadUrl, so the zoom and JavaScript settings are already in place for the
        // first page.
        initWebViewSettings();
        //去掉右边滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        // Clearing the cache, including disk files, and the history means each opening starts with
        // no stored pages and no back history.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        //设置webview
        mWebView.loadUrl(getArguments().getString("url")+"?uid="+DataInfo.UID);
        // Share details are looked up by the base_id and base_type arguments. Only the success
        // path stores them, so shareInfoBean stays null if the request fails.
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().newsDetail(getArguments().getString("base_id"),getArguments().getString("base_type")),
                new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                shareInfoBean = httpResult.parseObject(ShareInfoBean.class);
            }
        });

        // Exposes JsInterface to page scripts as the object named APP.
        mWebView.addJavascriptInterface(new JsInterface(), "APP");
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, which stops the WebView's default
                // long-press handling such as text selection.
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The boolean from CommonUtil.openLink decides the result: true stops the WebView
                // from loading the URL itself.
                return CommonUtil.openLink(mContext, view, url);
            }
        });
        mWebView.setWebChromeClient(new WebFragment.WebChromeClient());
    }

    private void initWebViewSettings() {
        String zoom = getArguments().getString("zoom");
        if (!CommonUtil.isNull(zoom)){
            if (zoom.equals("1"))
                isZoom = true;
        }
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        webSetting.setSupportZoom(isZoom);//支持缩放
        webSetting.setBuiltInZoomControls(isZoom);//设置内置的缩放控件
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSetting.setGeolocationEnabled(true);// 启用地理定位
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE); // 设置缓存大小
        webSetting.setDisplayZoomControls(false);// 隐藏原生的缩放按钮
        // This later call replaces the ON set earlier, so the plugin state ends as ON_DEMAND.
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void initData() {

    }

    /**
     * Passes every share field to ShareDialog, with the numeric id turned into text by
     * concatenation. It does nothing until newsDetail has answered.
     */
    public void RightClick(){
        if (shareInfoBean != null){
            ShareDialog.showShare(mContext,shareInfoBean.getTitle(),shareInfoBean.getContent(),shareInfoBean.getUrl(),
                    shareInfoBean.getImg(),shareInfoBean.getCollection(),shareInfoBean.getType(),shareInfoBean.getBase_type(),shareInfoBean.getId()+"");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ShareDialog.myCollection is static, so resetting it here keeps this page's value from
        // carrying over to the next share dialog.
        ShareDialog.myCollection = 0;
    }

    /**
     * An inner, non-static class, so it can reach mProgress, mContext and secondAtivity.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if hidden and updates it,
            // so each new navigation brings the bar back.
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (mProgress.getVisibility() == View.GONE)//开始加载网页时显示进度条
                    mProgress.setVisibility(View.VISIBLE);
                //设置进度值
                mProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the page's message in a native dialog whose button has no action of its own.
            DialogUtil.showOKDialog(mContext, "", message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                }
            });
            // Cancelling resolves the JavaScript alert at once, so the page does not wait for the
            // dialog, and returning true stops the WebView from showing its own alert.
            result.cancel();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Copies the page's title into the host activity's title bar.
            secondAtivity.setTv_title(title);
        }
    }

    class JsInterface {
        @JavascriptInterface
        public void send_success() {
            // Lets the page close the whole host activity, for example after a successful submit.
            _mActivity.finish();
        }
        @JavascriptInterface
        public void UrlLink(String json){
            LogUtil.e(json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (!NetManager.isOwnPage(jsonObject.getString("url"))) {
                return;
            }
            mContext.startActivity(new Intent(mContext, SecondAtivity.class)
                    .putExtra("type",5)
                    .putExtra("title","")
                    .putExtra("url", jsonObject.getString("url"))
                    .putExtra("web_id", jsonObject.getString("id")));
        }
    }
}
