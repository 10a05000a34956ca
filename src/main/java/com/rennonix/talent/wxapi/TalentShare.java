/*
 * wxShare checks on the calling thread that WeChat is installed and registers the app id. It then
 * builds the message on a new thread, because Glide's submit().get() blocks until the image is
 * fetched. The finished request is posted to the main looper and sent from there. The thumbnail is
 * optional: with no image URL, or when loading or compressing fails, the page is shared without
 * one.
 */
package com.rennonix.talent.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.rennonix.talent.R;
import com.rennonix.talent.utils.CommonUtil;
import com.rennonix.talent.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat, to a chat or to the timeline, with a thumbnail made from the image.
 * The app id is the string resource wx_app_id.
 */
public class TalentShare {

    private static final int THUMB_SIZE = 120;

    public static void wxShare(Context context, final String title, final String description, final String url,
                               final String imgUrl, final boolean timeline) {
        // The application context, not the caller's, is what the background thread and Glide hold,
        // so the caller, possibly an Activity, is not kept alive by the share.
        final Context appContext = context.getApplicationContext();
        String appId = context.getString(R.string.wx_app_id);
        final IWXAPI api = WXAPIFactory.createWXAPI(appContext, appId, true);
        // Ends with a toast before any thread starts.
        if (!api.isWXAppInstalled()) {
            ToastUtil.myToastA(context, "您还没有安装微信");
            return;
        }
        api.registerApp(appId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
                message.title = title;
                message.description = description;
                try {
                    if (!CommonUtil.isNull(imgUrl)) {
                        // Loaded at 120x120 pixels, then compressed as JPEG at quality 80 into
                        // thumbData.
                        Bitmap thumb = Glide.with(appContext).asBitmap().load(imgUrl).submit(THUMB_SIZE, THUMB_SIZE).get();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        message.thumbData = out.toByteArray();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The timestamp makes each transaction string distinct.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = message;
                // timeline picks the timeline scene; otherwise the page goes to a chat session.
                req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        api.sendReq(req);
                    }
                });
            }
        }).start();
    }
}
