/*
 * Plain data holder for a company card, filled field by field through its getters and setters. The
 * single open position sits in the nested RecruitBean rather than in flat fields. It has no logic:
 * every accessor reads or writes exactly one field.
 */
package com.rennonix.talent.bean;

import java.util.List;

/**
 * A company card; recruit names one open position and how many there are.
 */
public class CompanyBean {

    /**
     * id and uid are two distinct int keys held side by side; neither is derived from the other
     * here.
     */
    private int id;
    private int uid;
    private String logo;
    private String username;
    private String address;
    private String url;
    /**
     * Tag strings, under the spelling lable, which SearchBean repeats. fastjson, which HttpResult
     * uses to parse data, matches properties by name, so renaming this field stops it from being
     * filled.
     */
    private List<String> lable;
    /**
     * Left null when the answer carries no recruit object, so read position or num only after
     * checking it.
     */
    private RecruitBean recruit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getLable() {
        return lable;
    }

    public void setLable(List<String> lable) {
        this.lable = lable;
    }

    public RecruitBean getRecruit() {
        return recruit;
    }

    public void setRecruit(RecruitBean recruit) {
        this.recruit = recruit;
    }

    /**
     * One open position: position is its title text and num how many places it offers. SearchBean
     * reuses this type for a company hit.
     */
    public static class RecruitBean {

        private String position;
        private int num;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
