/*
 * Holds the Mine page menu as a list of groups, each group a list of NavBean entries with id, name
 * and logo. The outer order is the group order and the inner order the entry order.
 */
package com.rennonix.talent.bean;

import java.util.List;

/**
 * The Mine page: its menu entries in groups.
 */
public class MineBean {

    /**
     * nav.get(g).get(i) is entry i of group g. The outer list is null if the answer omits nav.
     */
    private List<List<NavBean>> nav;

    public List<List<NavBean>> getNav() {
        return nav;
    }

    public void setNav(List<List<NavBean>> nav) {
        this.nav = nav;
    }

    public static class NavBean {

        private int id;
        private String name;
        private String logo;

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
    }
}
