/*
 * Holds one article row for a list: id, title, image address, creation time, link and base_type.
 * Each is read and written through a plain accessor with no conversion.
 */
package com.rennonix.talent.bean;

/**
 * An article row.
 */
public class PolicyBean {

    private int id;
    private String title;
    private String img;
    /**
     * Kept as the raw string from the answer; nothing here parses or formats it.
     */
    private String create_time;
    private String url;
    /**
     * A String here, while ShareInfoBean holds base_type as an int, so moving a value between the
     * two needs a conversion.
     */
    private String base_type;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBase_type() {
        return base_type;
    }

    public void setBase_type(String base_type) {
        this.base_type = base_type;
    }
}
