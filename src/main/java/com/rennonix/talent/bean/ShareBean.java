package com.rennonix.talent.bean;

/**
 * A share target in the share sheet: its name and icon.
 */
public class ShareBean {

    private String name;
    private int res;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
