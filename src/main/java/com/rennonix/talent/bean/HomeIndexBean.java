/*
 * Holds the home page answer in five lists: banner images, two rows of navigation icons, news
 * headlines and the jobs list. Each nested class maps the items of one list. JobsBean extends
 * RencaiBean, so one item carries the talent fields it inherits and the job fields it adds;
 * SearchBean in turn extends JobsBean. No class here holds logic, so a missing key simply leaves
 * the matching field null or zero.
 */
package com.rennonix.talent.bean;

import java.util.List;

/**
 * The home page. A jobs entry carries the talent fields and the job fields: the list is shown as jobs to a person and as talents to a company.
 */
public class HomeIndexBean {

    /**
     * Banner entries, each with an int id, an image address in logo and a url.
     */
    private List<ImgBean> img;
    /**
     * nav and nav2 are two separate icon rows. nav items have id, name and logo; nav2 items have
     * only a logo.
     */
    private List<NavBean> nav;
    private List<Nav2Bean> nav2;
    /**
     * News headlines, each with a type string, a title and a url.
     */
    private List<NewsBean> news;
    /**
     * Mixed talent and job items; JobsBean lets one type serve both.
     */
    private List<JobsBean> jobs;

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public List<NavBean> getNav() {
        return nav;
    }

    public void setNav(List<NavBean> nav) {
        this.nav = nav;
    }

    public List<Nav2Bean> getNav2() {
        return nav2;
    }

    public void setNav2(List<Nav2Bean> nav2) {
        this.nav2 = nav2;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    public List<JobsBean> getJobs() {
        return jobs;
    }

    public void setJobs(List<JobsBean> jobs) {
        this.jobs = jobs;
    }

    /**
     * Banner item: logo is the image address and url an address paired with it.
     */
    public static class ImgBean {

        private int id;
        private String logo;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

    /**
     * Holds only a logo, unlike NavBean, so entries have no id or name and can be told apart only
     * by their position in the list.
     */
    public static class Nav2Bean {

        private String logo;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * type is a String, not an int, so comparisons on it must use equals.
     */
    public static class NewsBean {

        private String type;
        private String title;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Inherits id, uid, img, nickname, label and the other talent fields from RencaiBean and adds
     * the job fields below. Because id and uid come from RencaiBean they are strings here, while
     * CompanyBean keeps ints under the same names.
     */
    public static class JobsBean extends RencaiBean {

        private String address;
        private String username;
        private String education;
        private String city;
        private String seniority;
        /**
         * Salary is text as sent, so any range or unit stays inside the string and is never parsed
         * into numbers.
         */
        private String salary;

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
    }
}
