package com.fenvetec.yaiqt.celia.entity;

/**
 * Policy reply; obj holds the privacy text or the page's address when code is 200.
 */
public class PolicyInfoModel {

    /**
     * Compare code with these; obj should be read only when code equals SUCCESSCODE.
     */
    public static final int USEREXISTCODE = 1;

    public static final int SUCCESSCODE = 200;

    public static final int ERRORCODE = 0;

    public int code;

    public String msg;

    /**
     * Per the reply's contract, filled when code is 200.
     */
    public Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        public String privContent;//隐私政策

        public String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }

}
