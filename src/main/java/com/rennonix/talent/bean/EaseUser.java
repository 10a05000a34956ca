/*
 * Extends a chat contact with an avatar and a nickname initial, and bases equality and hashing on
 * the username alone.
 */
package com.rennonix.talent.bean;

import com.hyphenate.chat.EMContact;

public class EaseUser extends EMContact {
    protected String avatar;

    /**
     * Initial letter for nickname
     */
    protected String initialLetter;

    public EaseUser(String username){
        this.username = username;
    }

    /**
     * get initial letter of nickname
     */
    public String getInitialLetter() {
        if(initialLetter == null){}
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int hashCode() {
        // Uses only the username, matching equals, so equal users hash alike; a null username
        // throws here.
        return 17 * getUsername().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-EaseUser argument falls through to false.
        if(obj != null && obj instanceof EaseUser){
            return getUsername().equals(((EaseUser) obj).getUsername());
        }
        return false;
    }

    @Override
    public String toString() {
        // Shows the nickname when set, otherwise the username.
        return nick == null ? username : nick;
    }

}
