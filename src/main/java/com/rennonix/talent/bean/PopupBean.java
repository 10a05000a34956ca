package com.rennonix.talent.bean;

/**
 * An option entry {id, dname}; selected is kept by the client only.
 */
public class PopupBean {

    private int id;
    private String dname;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
