package com.rennonix.talent.bean;

/**
 * A greenDAO entity (table EMIMAGE_ENTITY, see greendao.EMImageEntityDao): one chat image of a
 * conversation. type 1 is a sent image (imageUrl is its local path), type 2 a received one
 * (imageUrl is its thumbnail, remotepath its local file). imageUrl is unique, so writing the same
 * image again replaces its row.
 */
public class EMImageEntity {

    private Long id;
    private String username;
    private String imageUrl;
    private String remotepath;
    private int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemotepath() {
        return remotepath;
    }

    public void setRemotepath(String remotepath) {
        this.remotepath = remotepath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
