/*
 * Holds one CurrencyAdapter row: a type, an icon resource, the jine text that the adapter parses
 * as a number, a title that picks the rate, and miaoshu text shown as it is.
 */
package com.fenvetec.yaiqt.celia.entity;

import java.util.ArrayList;
import java.util.List;

import mobile.rangefinder.expert.R;

public class UiModel {

    public int type;

    /**
     * img is boxed, and CurrencyAdapter passes it where an int is expected, so a null img throws
     * during binding.
     */
    public Integer img;

    public String jine;

    public String title;

    public String miaoshu;


    public UiModel(int type,Integer img,String jine,String title,String miaoshu) {
        this.type = type;
        this.img = img;
        this.jine = jine;
        this.title = title;
        this.miaoshu = miaoshu;
    }

    public Integer getImg() {
        return img;
    }

    public int getItemType() {
        return type;
    }
    public String getJine() {
        return jine;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setImg(Integer img) {
        this.img = img;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }




    /**
     * Returns a new list on each call, with four rows of type 2 and jine "0.0", which show as
     * 0.000. Each rate appears both in the miaoshu text and in CurrencyAdapter's multiplier, so
     * changing a rate means editing both.
     */
    public static List<UiModel> getui() {

            List<UiModel> list = new ArrayList<>();

            list.add(new UiModel(2, R.mipmap.icon_us,"0.0","美元","1CNY = 0.144678 USD 汇率 = 0.144678"));
            list.add(new UiModel(2,R.mipmap.icon_euro,"0.0","欧元","1CNY = 0.131426 EUR 汇率 = 0.131426"));
            list.add(new UiModel(2,R.mipmap.icon_hk,"0.0","港币","1CNY = 1.135433 HKD 汇率 = 1.135433"));
            list.add(new UiModel(2,R.mipmap.icon_aomen,"0.0","澳门币","1CNY = 1.169548 MOP 汇率 = 1.169548"));

            return list;
    }






}
