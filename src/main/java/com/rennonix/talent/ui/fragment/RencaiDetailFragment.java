/*
 * Shows an H5 detail page in a WebView inside SecondAtivity and copies each page title into the
 * activity's title bar. The page can call back into the app through the "APP" JavaScript object,
 * to start a chat or to open another page. initData sends two independent requests: the user's
 * nickname and avatar, which both chat paths need, and the share data that RightClick needs. Until
 * the matching response has arrived, these actions do nothing.
 */
package com.rennonix.talent.ui.fragment;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.talent.R;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.bean.ShareRencaiBean;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.net.NetManager;
import com.rennonix.talent.net.xlog.LogUtil;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.SimpleObserver;
import com.rennonix.talent.ui.activity.ChatActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.base.BaseFragment;
import com.rennonix.talent.ui.base.BasePresenter;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.DialogUtil;
import com.rennonix.talent.utils.ShareDialog;
import com.rennonix.talent.utils.ToastUtil;

public class RencaiDetailFragment extends BaseFragment {
    @BindView(R.id.mWebView)
    WebView mWebView;
    /**
     * Set by casting the host activity in bindView. Hosting this fragment in any other activity
     * throws a ClassCastException there.
     */
    private SecondAtivity secondAtivity;
    private String nickname;
    private String headImg;
    private ShareRencaiBean shareRencaiBean;

    @OnClick({R.id.tv_chat})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chat:
                if (CommonUtil.isNull(DataInfo.UID)) {
                    ToastUtil.myToastA(mContext, "请先登录");
                } else {
                    // While the user-info response is missing or has failed, nickname is null and
                    // the tap is silently ignored.
                    if (!CommonUtil.isNull(nickname)) {
                        // The chat target is the "id" argument, the same id whose profile supplied
                        // nickname and headImg.
                        startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", getArguments().getString("id")).putExtra("toNickname", nickname).putExtra("toHeadImg", headImg));
                    }
                }
        }
    }


    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.frag_rencai_detail;
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        secondAtivity = (SecondAtivity) _mActivity;
        initWebViewSettings();
        // Page scripts reach the JsInterface methods as APP.chat(...) and APP.UrlLink(...).
        mWebView.addJavascriptInterface(new JsInterface(), "APP");
        mWebView.setHorizontalScrollBarEnabled(false);//水平滚动条不显示
        mWebView.setVerticalScrollBarEnabled(false);//垂直滚动条不显示
        mWebView.clearCache(true);//清缓存
        mWebView.clearHistory();//清记录
        mWebView.loadUrl(getArguments().getString("url"));//加载H5路径
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {//监听长按事件
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling never runs.
                return true;//返回true，不需要响应长按事件
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {//override shouldOverrideUrlLoading 本站页面在本页打开，其他链接交给系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The return value follows WebViewClient rules: true means openLink handled the
                // URL, false lets this WebView load it.
                return CommonUtil.openLink(mContext, view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert text appears in the app's own OK dialog with an empty title.
                DialogUtil.showOKDialog(mContext, "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                //不执行父接口，子接口会执行默认，弹出系统默认框
                result.cancel();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // May fire several times as pages load, and each call overwrites the activity
                // title.
                secondAtivity.setTv_title(title);
            }
        });
    }


    /**
     * Does nothing until categoriesDetail has parsed shareRencaiBean. The id is passed as a
     * string, along with the constants 1 and 0.
     */
    public void RightClick() {
        if (shareRencaiBean != null) {
            ShareDialog.showShare(mContext, shareRencaiBean.getWorkerinfo_name(), shareRencaiBean.getNickname(), shareRencaiBean.getUrl(), shareRencaiBean.getImg(), shareRencaiBean.getCollection(), 1, 0, shareRencaiBean.getId() + "");
        }

    }

    @Override
    public void initData() {
        // The two requests are independent and may finish in either order.
        getData();
        categoriesDetail();
    }

    private void categoriesDetail() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().categoriesDetail2(getArguments().getString("web_id")), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                shareRencaiBean = httpResult.parseObject(ShareRencaiBean.class);
            }
        });
    }

    private void getData() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getUserInfo(getArguments().getString("id")), new SimpleObserver<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                // Only a success code is parsed. Otherwise nickname stays null and both chat paths
                // stay disabled.
                if (httpResult.getCode() == DataInfo.SUCCESS_CODE) {
                    JSONObject jsonObject = JSON.parseObject(httpResult.getData());
                    headImg = jsonObject.getString("img");
                    nickname = jsonObject.getString("nickname");
                }
            }
        });
    }

    /**
     * PluginState is set twice, and the later ON_DEMAND value is the one that takes effect. The
     * app cache size is given no practical upper bound.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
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
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setDisplayZoomControls(false);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    class JsInterface {
        @JavascriptInterface
        public void chat(String uid) {
            // The uid comes from the page, but nickname and headImg belong to the user loaded from
            // the "id" argument.
            if (!CommonUtil.isNull(nickname)) {
                startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", uid).putExtra("toNickname", nickname).putExtra("toHeadImg", headImg));
            }
        }

        @JavascriptInterface
        public void UrlLink(String json) {
            LogUtil.e(json);
            JSONObject jsonObject = JSON.parseObject(json);
            // Links that NetManager does not recognise as its own pages are ignored. For example,
            // {"url":..., "id":..., "uid":...} becomes the extras url, web_id and id, the same
            // names this fragment reads from its arguments.
            if (!NetManager.isOwnPage(jsonObject.getString("url"))) {
                return;
            }
            mContext.startActivity(new Intent(mContext, SecondAtivity.class).putExtra("type", 33).putExtra("title", "").
                    putExtra("url", jsonObject.getString("url")).putExtra("web_id", jsonObject.getString("id")).putExtra("id", jsonObject.getString("uid")));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets ShareDialog's static collection flag to 0 when this fragment is destroyed.
        ShareDialog.myCollection = 0;
    }
}
