/*
 * Data holder for one exposure entry: the named party, their phone and location, the text, a
 * creation time kept as a string, image addresses, and its comments as PlBean items. Every field
 * is reached only through a plain getter and setter. Any decoding of a comment is therefore left
 * to whoever reads it.
 */
package com.rennonix.talent.bean;

import java.util.List;

/**
 * An exposure entry with its comments (pl); a comment's content is URL-encoded.
 */
public class DisputeData {

    private int id;
    /**
     * to_name and to_phone use underscore names that match the answer's keys, so name-based
     * parsing fills them.
     */
    private String to_name;
    private String to_phone;
    private String location;
    private String content;
    /**
     * Kept as the raw string from the answer; no date parsing happens here.
     */
    private String createtime;
    /**
     * Image addresses. Null when the answer omits the key, so check before iterating.
     */
    private List<String> img;
    private List<PlBean> pl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getTo_phone() {
        return to_phone;
    }

    public void setTo_phone(String to_phone) {
        this.to_phone = to_phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public List<PlBean> getPl() {
        return pl;
    }

    public void setPl(List<PlBean> pl) {
        this.pl = pl;
    }

    /**
     * One comment on the entry, with its own int id, two name fields and the content.
     */
    public static class PlBean {

        private int id;
        private String name;
        private String to_name;
        /**
         * Held in its encoded form; nothing in this class decodes it, so a reader must do so
         * before showing it.
         */
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTo_name() {
            return to_name;
        }

        public void setTo_name(String to_name) {
            this.to_name = to_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
