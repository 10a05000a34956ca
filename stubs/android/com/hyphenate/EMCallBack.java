/*
 * Stand-in for the Hyphenate IM SDK's EMCallBack (com.hyphenate), which no registry serves: the
 * outcome of a login or a send. It is called on the chat client's own thread, never the UI thread.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
