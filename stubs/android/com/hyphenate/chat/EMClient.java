/*
 * Stand-in for the Hyphenate IM SDK's EMClient (com.hyphenate.chat), which no registry serves. The
 * chat service can't be had, so this is a small in-process one: one user is signed in at a time,
 * and the chat manager keeps every user's conversations in memory for the life of the process.
 * Sign-in is immediate; callbacks run on the client's own thread, as the SDK's do, never on the UI
 * thread. init(Context) must be called once (App.onCreate) before files are needed (PathUtil).
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.util.PathUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {

    /**
     * Every user's chat account has this password in this app (BaseActivity and
     * SetPasswordFragment sign in with it).
     */
    static final String PASSWORD = "123456";
    static final int ERROR = 1;

    private static final EMClient INSTANCE = new EMClient();

    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "EMClient");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        PathUtil.getInstance().initDirs(context.getApplicationContext());
    }

    /**
     * Signs the user in at once (any user id, with the app's chat password) and then tells the
     * callback, on the client's thread.
     */
    public void login(String username, String password, final EMCallBack callback) {
        final String error = username == null || username.isEmpty() ? "user name is empty"
                : PASSWORD.equals(password) ? null : "wrong password";
        if (error == null) {
            currentUser = username;
        }
        callBack(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR, error);
                }
            }
        });
    }

    /**
     * Signs the current user out, so that the next login signs in whoever logs in then.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    void callBack(Runnable callback) {
        callbacks.execute(callback);
    }
}
