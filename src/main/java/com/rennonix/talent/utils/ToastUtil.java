/*
 * Shows toasts from any thread by posting to the main looper. One shared Toast is reused, so a new
 * message replaces the text of the current one instead of queuing another. Each call starts a
 * short-lived thread that only posts to the main-thread handler. The Toast is created on the first
 * call and kept in a static field guarded by synObj.
 */
package com.rennonix.talent.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {


    /**
     * Bound to the main looper, so the Toast is created and shown on the UI thread whatever thread
     * the caller is on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    /**
     * Lock around the shared toast field; every posted task takes it before reading or replacing
     * the toast.
     */
    private static Object synObj = new Object();



    public static void myToastA(final Context context, final String msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context act, final String msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Here msg is a string resource ID, resolved by Toast rather than shown as a number.
     */
    public static void showMessage(final Context act, final int msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context act, final String msg, final int len) {
        // The new thread only posts the task; the toast appears once the main thread runs it, not
        // before this method returns.
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                toast.setText(msg);
                            } else {
                                // The application context is kept for every later toast, not the
                                // first caller's screen. String calls after that change only the
                                // text, so the length set first stays.
                                toast = Toast.makeText(act.getApplicationContext(), msg, len);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }

    public static void showMessage(final Context act, final int msg, final int len) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                // Unlike the String variant, this one cancels the current toast
                                // and applies the new length before showing the new text.
                                toast.cancel();
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast.makeText(act.getApplicationContext(), msg, len);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }
}
