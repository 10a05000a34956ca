package com.rennonix.talent;

import android.app.Application;

import com.hyphenate.chat.EMClient;
import com.oubowu.slideback.ActivityHelper;

/**
 * The process singleton. It registers SlideBack's ActivityHelper for the activity callbacks, so a
 * swipe-back page can find the page beneath it, and initialises the chat SDK.
 */
public class App extends Application {

    private static App instance;

    public ActivityHelper mActivityHelper;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mActivityHelper = new ActivityHelper();
        registerActivityLifecycleCallbacks(mActivityHelper);
        EMClient.getInstance().init(this);
    }
}
