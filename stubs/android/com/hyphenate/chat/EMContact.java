/*
 * Stand-in for the Hyphenate IM SDK's EMContact, which no registry serves: a chat user by user id,
 * with a nickname.
 */
package com.hyphenate.chat;

public class EMContact {

    protected String username;
    protected String nick;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUsername() {
        return username;
    }
}
