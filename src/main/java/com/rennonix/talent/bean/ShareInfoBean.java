/*
 * Holds what an article page needs to share and to show its collect state. Besides id, title,
 * content, url and image, it keeps type and base_type as ints.
 */
package com.rennonix.talent.bean;

/**
 * Share and collect data of an article; collection 1 collected, 2 not.
 */
public class ShareInfoBean {

    private int id;
    private String title;
    private String content;
    private String url;
    private String img;
    /**
     * Same 1-or-2 flag as the company and talent share beans; a missing key leaves 0.
     */
    private int collection;
    private int type;
    /**
     * An int here, though PolicyBean keeps base_type as a String, so a value moved between them
     * needs parsing, for example "2" to 2.
     */
    private int base_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBase_type() {
        return base_type;
    }

    public void setBase_type(int base_type) {
        this.base_type = base_type;
    }
}
