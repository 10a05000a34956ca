/*
 * Carries one job's fields, all as strings, so numbers such as ids, salary and seniority arrive as
 * text and are never parsed here. Each getter returns what its setter last stored, or null before
 * then.
 */
package com.rennonix.talent.bean;

/**
 * A job row.
 */
public class WorkInfoBean {

    /**
     * This id is a String, unlike the int ids of ShareWorkBean and WorkHistory, so comparing two
     * ids needs equals rather than ==.
     */
    private String id;
    private String uid;
    private String workerinfo_name;
    private String paddress;
    private String username;
    private String education;
    private String city;
    private String seniority;
    /**
     * Salary stays text; this class enforces no format or range on it.
     */
    private String salary;
    private String url;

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

    public String getWorkerinfo_name() {
        return workerinfo_name;
    }

    public void setWorkerinfo_name(String workerinfo_name) {
        this.workerinfo_name = workerinfo_name;
    }

    public String getPaddress() {
        return paddress;
    }

    public void setPaddress(String paddress) {
        this.paddress = paddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
