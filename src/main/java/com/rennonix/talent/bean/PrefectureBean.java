/*
 * Holds one menu or filter entry with id, name and logo, plus an optional list of ClickBean
 * sub-options that share the same id and name shape.
 */
package com.rennonix.talent.bean;

import java.util.List;

/**
 * A menu or filter entry, with its sub-options in click (none when null or empty).
 */
public class PrefectureBean {

    private int id;
    private String name;
    private String logo;
    /**
     * Check for both null and empty before treating the entry as having sub-options. An absent key
     * leaves this null, while an empty array gives an empty list.
     */
    private List<ClickBean> click;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<ClickBean> getClick() {
        return click;
    }

    public void setClick(List<ClickBean> click) {
        this.click = click;
    }

    /**
     * One sub-option: an int id and its display name, with no logo and no further nesting.
     */
    public static class ClickBean {

        private int id;
        private String name;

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
    }
}
