/*
 * Holds the login answer's user fields. id is a string, unlike the int ids of most other beans.
 * identity is a plain int with no check, so a value other than 1 or 2 passes through unchanged.
 */
package com.rennonix.talent.bean;

/**
 * The login answer: the user id, identity (1 person, 2 company), nickname and avatar.
 */
public class LoginBean {

    private String id;
    /**
     * Parsing leaves 0 when the answer omits the key, which matches neither 1 nor 2.
     */
    private int identity;
    private String nickname;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
