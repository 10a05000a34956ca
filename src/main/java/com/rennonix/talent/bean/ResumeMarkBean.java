/*
 * Holds one resume row: an int id, the resume name in jianli_name, creation and update times and a
 * url, each exposed through a plain getter and setter.
 */
package com.rennonix.talent.bean;

/**
 * A resume row.
 */
public class ResumeMarkBean {

    private int id;
    private String jianli_name;
    /**
     * create_time and update_time stay raw strings, so ordering rows by time needs parsing outside
     * this class.
     */
    private String create_time;
    private String update_time;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJianli_name() {
        return jianli_name;
    }

    public void setJianli_name(String jianli_name) {
        this.jianli_name = jianli_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
