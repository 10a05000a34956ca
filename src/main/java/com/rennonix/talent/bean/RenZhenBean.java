/*
 * Carries a person's confirmation data as a plain bean: name, sex, birth date, origin, ID number,
 * two sets of front and back ID images, two upload lists and an authentication status.
 */
package com.rennonix.talent.bean;

import java.util.List;

public class RenZhenBean {

    private String username;
    private int sex;
    private String dateofbirth;
    private String origin;
    private String idcardnum;
    private String idcardiconf;
    private String idcardiconb;
    /**
     * The 2-suffixed image fields and multiupload2 form a second set alongside the unsuffixed
     * ones, each with its own getter and setter.
     */
    private String idcardiconf2;
    private String idcardiconb2;
    private List<String> multiupload;
    private List<String> multiupload2;
    /**
     * An int that defaults to 0 when never set; nothing in this class gives meaning to its values.
     */
    private int authentication;

    public String getIdcardiconf2() {
        return idcardiconf2;
    }

    public void setIdcardiconf2(String idcardiconf2) {
        this.idcardiconf2 = idcardiconf2;
    }

    public String getIdcardiconb2() {
        return idcardiconb2;
    }

    public void setIdcardiconb2(String idcardiconb2) {
        this.idcardiconb2 = idcardiconb2;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this bean; it is null until a list is set.
     */
    public List<String> getMultiupload2() {
        return multiupload2;
    }

    public void setMultiupload2(List<String> multiupload2) {
        this.multiupload2 = multiupload2;
    }

    public String getIdcardnum() {
        return idcardnum;
    }

    public void setIdcardnum(String idcardnum) {
        this.idcardnum = idcardnum;
    }

    public String getIdcardiconf() {
        return idcardiconf;
    }

    public void setIdcardiconf(String idcardiconf) {
        this.idcardiconf = idcardiconf;
    }

    public String getIdcardiconb() {
        return idcardiconb;
    }

    public void setIdcardiconb(String idcardiconb) {
        this.idcardiconb = idcardiconb;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public List<String> getMultiupload() {
        return multiupload;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list alter this bean as well.
     */
    public void setMultiupload(List<String> multiupload) {
        this.multiupload = multiupload;
    }
}
