/*
 * Holds the services home answer as two lists: nav groups, each with a name and its child tiles,
 * and top_nav header entries. Tiles and header entries are separate types with no shared base. A
 * tile has id, name, logo and url; a header entry has name, logo and value.
 */
package com.rennonix.talent.bean;

import java.util.List;

/**
 * The services home: grouped service tiles (nav) and the header entries (top_nav).
 */
public class ServerBean2 {

    /**
     * Groups keep the list order. Each group's tiles are in its child list, which is null if that
     * key is missing.
     */
    private List<NavBean> nav;
    private List<TopNavBean> top_nav;

    public List<NavBean> getNav() {
        return nav;
    }

    public void setNav(List<NavBean> nav) {
        this.nav = nav;
    }

    public List<TopNavBean> getTop_nav() {
        return top_nav;
    }

    public void setTop_nav(List<TopNavBean> top_nav) {
        this.top_nav = top_nav;
    }

    public static class NavBean {

        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * One tile. Its id is a String here, unlike the int ids of most other beans.
         */
        public static class ChildBean {

            private String id;
            private String name;
            private String logo;
            /**
             * Address tied to the tile; nothing here checks its form.
             */
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Header entry. It holds a value string where a tile has a url, so code reading these must not
     * expect the tile fields.
     */
    public static class TopNavBean {

        private String name;
        private String logo;
        /**
         * Free text as sent; nothing here parses it into a number.
         */
        private String value;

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

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
