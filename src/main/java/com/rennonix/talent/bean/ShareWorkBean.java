/*
 * Holds one shared or collected job: its id, job name, description, link, logo and a collection
 * flag. Each field is read and written through a plain getter and setter pair, with no checks.
 */
package com.rennonix.talent.bean;

/**
 * Share and collect data of a job; collection 1 collected, 2 not.
 */
public class ShareWorkBean {

    private int id;
    private String workerinfo_name;
    private String description;
    private String url;
    private String logo;
    /**
     * Any int is accepted here, because the setter does not limit it to the two documented values;
     * before it is set it reads as 0.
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
