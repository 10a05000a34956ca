/*
 * Holds one selectable entry with an id, its own code, a name and a parent name, plus a text color
 * the caller can set.
 */
package com.rennonix.talent.bean;

public class ProvinceBean {

    /*"id": 0,
            "this_id": "112341220",
            "name": "南航司机",
            "father": "司机"*/
    private int id;
    private String this_id;
    private String name;
    private String father;
    /**
     * Not among the keys in the sample above, so it stays 0 until setTextColors is called.
     */
    private int textColors;


    public int getTextColors() {
        return textColors;
    }

    public void setTextColors(int textColors) {
        this.textColors = textColors;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThis_id() {
        return this_id;
    }

    public void setThis_id(String this_id) {
        this.this_id = this_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }
}
