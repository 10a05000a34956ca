/*
 * Holds what a talent page needs to share and to show its collect state: an int id, work name,
 * nickname, link, image and the collection flag.
 */
package com.rennonix.talent.bean;

/**
 * Share and collect data of a talent entry; collection 1 collected, 2 not.
 */
public class ShareRencaiBean {

    /**
     * An int here, while RencaiBean keeps id as a String, so moving a value between them needs a
     * conversion.
     */
    private int id;
    private String workerinfo_name;
    private String nickname;
    private String url;
    private String img;
    /**
     * Follows the same flag rule as ShareCompanyBean: 1 means collected, and a missing key leaves
     * 0.
     */
    private int collection;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkerinfo_name() {
        return workerinfo_name;
    }

    public void setWorkerinfo_name(String workerinfo_name) {
        this.workerinfo_name = workerinfo_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
