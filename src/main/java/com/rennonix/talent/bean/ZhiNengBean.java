package com.rennonix.talent.bean;

/**
 * A node of the job-function tree; textColors is kept by the client only.
 */
public class ZhiNengBean {

    private String id;
    private String classname;
    private int textColors;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getTextColors() {
        return textColors;
    }

    public void setTextColors(int textColors) {
        this.textColors = textColors;
    }
}
