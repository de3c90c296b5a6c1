/*
 * Holds one reply: an int code, a message, a string-to-string map, and two ints, closeAd and
 * vacation. The constants name the code values 1, 200 and 0 for comparison.
 */
package com.fenvetec.yaiqt.celia.entity;

import java.util.Map;

public class AdConfigModel {

    public static final int USEREXISTCODE = 1;

    public static final int SUCCESSCODE = 200;

    public static final int ERRORCODE = 0;

    private int closeAd;

    private int code;

    private String msg;

    private Map<String, String> obj;

    private int vacation;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored map itself, so changes made by the caller affect this object. It is null
     * until set.
     */
    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
