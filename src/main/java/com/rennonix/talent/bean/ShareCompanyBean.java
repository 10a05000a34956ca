/*
 * Holds what a company page needs to share and to show its collect state: id, name, description,
 * link, logo and a collection flag.
 */
package com.rennonix.talent.bean;

/**
 * Share and collect data of a company; collection 1 collected, 2 not.
 */
public class ShareCompanyBean {

    private int id;
    private String username;
    private String description;
    private String url;
    private String logo;
    /**
     * Int flag. Parsing an answer without the key leaves 0, which is neither 1 nor 2, so a check
     * written as == 1 treats it as not collected.
     */
    private int collection;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
