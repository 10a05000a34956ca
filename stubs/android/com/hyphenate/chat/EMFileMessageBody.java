/*
 * Stand-in for the Hyphenate IM SDK's EMFileMessageBody, which no registry serves: a body that
 * carries a file. The file never leaves this process, so sender and recipient both find it at its
 * local path.
 */
package com.hyphenate.chat;

public abstract class EMFileMessageBody extends EMMessageBody {

    private final String localUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
