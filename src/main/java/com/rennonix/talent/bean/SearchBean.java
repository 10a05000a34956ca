package com.rennonix.talent.bean;

import java.util.List;

/**
 * One search result: search_type 1 talent, 2 job, 3 company, 4 news, with the fields of that kind.
 */
public class SearchBean {

    private int search_type;
    private String id;
    private String uid;
    private String img;
    private String nickname;
    private String user_info;
    private String workerinfo_name;
    private String detail;
    private String url;
    private String address;
    private String username;
    private String education;
    private String city;
    private String seniority;
    private String salary;
    private String logo;
    private String title;
    private String create_time;
    private String base_type;
    private List<String> label;
    private List<String> lable;
    private CompanyBean.RecruitBean recruit;

    public int getSearch_type() {
        return search_type;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getWorkerinfo_name() {
        return workerinfo_name;
    }

    public void setWorkerinfo_name(String workerinfo_name) {
        this.workerinfo_name = workerinfo_name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBase_type() {
        return base_type;
    }

    public void setBase_type(String base_type) {
        this.base_type = base_type;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public List<String> getLable() {
        return lable;
    }

    public void setLable(List<String> lable) {
        this.lable = lable;
    }

    public CompanyBean.RecruitBean getRecruit() {
        return recruit;
    }

    public void setRecruit(CompanyBean.RecruitBean recruit) {
        this.recruit = recruit;
    }
}
