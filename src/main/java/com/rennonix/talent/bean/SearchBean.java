/*
 * Holds one search hit of any kind by stacking fields. Extending HomeIndexBean.JobsBean gives it
 * the talent and job fields, and it adds the company and news fields below. A single type lets one
 * list hold all four kinds, and search_type says which fields are meaningful.
 */
package com.rennonix.talent.bean;

import java.util.List;

/**
 * One search result: search_type 1 talent, 2 job, 3 company, 4 news, with the fields of that kind.
 */
public class SearchBean extends HomeIndexBean.JobsBean {

    /**
     * Parsing leaves 0 when the answer omits the key, which matches none of the four kinds.
     */
    private int search_type;
    private String logo;
    private String title;
    private String create_time;
    private String base_type;
    /**
     * Company tags under CompanyBean's lable spelling, held beside the label list inherited from
     * RencaiBean.
     */
    private List<String> lable;
    /**
     * Reuses CompanyBean's nested type, so a company hit and a company card read position and num
     * the same way.
     */
    private CompanyBean.RecruitBean recruit;

    public int getSearch_type() {
        return search_type;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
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
