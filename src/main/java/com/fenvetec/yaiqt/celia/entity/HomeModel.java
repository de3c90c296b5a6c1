/*
 * Public holder for a title, two icon values for the selected and normal states, and an int flag.
 * The constructor sets all of them, and they stay mutable.
 */
package com.fenvetec.yaiqt.celia.entity;

public class HomeModel {


    public HomeModel(String title, int iconSelect, int iconNormal, int flag) {
        this.title =title;
        this.iconSelect = iconSelect;
        this.iconNormal = iconNormal;
        this.flag = flag;
    }

    public String title;
    public int iconSelect;
    public int iconNormal;
    public int flag;
}
