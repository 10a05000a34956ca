/*
 * Holds one talent card with string ids, an avatar image, a nickname, profile text, a work name,
 * detail text, a link and labels. HomeIndexBean.JobsBean extends this class, and SearchBean
 * extends JobsBean, so a field added here appears in both.
 */
package com.rennonix.talent.bean;

import java.util.List;

/**
 * A talent card.
 */
public class RencaiBean {

    /**
     * id and uid are strings, unlike the int ids in CompanyBean, so comparing ids across the two
     * needs a conversion.
     */
    private String id;
    private String uid;
    private String img;
    private String nickname;
    private String user_info;
    private String workerinfo_name;
    private String detail;
    private String url;
    /**
     * Spelled label here but lable in CompanyBean and SearchBean. A SearchBean therefore carries
     * both lists, and which one is filled depends on the key the answer uses.
     */
    private List<String> label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getWorkerinfo_name() {
        return workerinfo_name;
    }

    public void setWorkerinfo_name(String workerinfo_name) {
        this.workerinfo_name = workerinfo_name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }
}
