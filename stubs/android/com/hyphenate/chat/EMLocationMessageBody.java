/*
 * Stand-in for the Hyphenate IM SDK's EMLocationMessageBody, which no registry serves: a shared
 * place, by its address.
 */
package com.hyphenate.chat;

public class EMLocationMessageBody extends EMMessageBody {

    private final String address;

    public EMLocationMessageBody(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
