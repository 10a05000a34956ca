/*
 * Holds the company certification form as it is read from and sent back to the server: a status
 * code, the licence and logo images, text facts about the company and lists of extra uploads. Each
 * image field has a partner with the suffix 2, so a screen can keep a newly chosen file apart from
 * the stored one. Every member is a plain field with a getter and setter, and nothing here is
 * checked or converted.
 */
package com.rennonix.talent.bean;

import java.util.List;

/**
 * Company certification: authentication 1 not submitted, 2 approved, 3 under review, 4 rejected. The *2 fields are the stored values sent back on a modify when nothing new was uploaded.
 */
public class RenZhenQiyeBean {

    /**
     * Status code. Parsing leaves 0 when the key is absent, which is none of the four listed
     * states, so a switch on it needs a default branch.
     */
    private int authentication;
    /**
     * licence and logo hold the current image values; licence2 and logo2 hold their stored
     * partners.
     */
    private String licence;
    private String logo;
    private String licence2;
    private String logo2;
    private String username;
    /**
     * Registration number kept as text, so leading zeros or letters survive.
     */
    private String licencenum;
    /**
     * Date kept as a string; no parsing or format check happens here.
     */
    private String establishdate;
    /**
     * registered_address, address and detail_address are three separate strings, with no link kept
     * between them.
     */
    private String registered_address;
    private String address;
    private String detail_address;
    /**
     * scale, financing and industry are plain strings, with no check against any option list here.
     */
    private String scale;
    private String financing;
    private String industry;
    /**
     * Extra uploaded images. multiupload2 pairs with this list the same way logo2 pairs with logo,
     * and either list is null when its key is missing.
     */
    private List<String> multiupload;
    private List<String> multiupload2;

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLicence2() {
        return licence2;
    }

    public void setLicence2(String licence2) {
        this.licence2 = licence2;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLicencenum() {
        return licencenum;
    }

    public void setLicencenum(String licencenum) {
        this.licencenum = licencenum;
    }

    public String getEstablishdate() {
        return establishdate;
    }

    public void setEstablishdate(String establishdate) {
        this.establishdate = establishdate;
    }

    public String getRegistered_address() {
        return registered_address;
    }

    public void setRegistered_address(String registered_address) {
        this.registered_address = registered_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getFinancing() {
        return financing;
    }

    public void setFinancing(String financing) {
        this.financing = financing;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public List<String> getMultiupload() {
        return multiupload;
    }

    public void setMultiupload(List<String> multiupload) {
        this.multiupload = multiupload;
    }

    public List<String> getMultiupload2() {
        return multiupload2;
    }

    public void setMultiupload2(List<String> multiupload2) {
        this.multiupload2 = multiupload2;
    }
}
