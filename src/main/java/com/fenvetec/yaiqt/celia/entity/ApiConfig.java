/*
 * Holds the server base URL, which ends in a slash, and two relative paths with no leading slash,
 * so each joins directly after it.
 */
package com.fenvetec.yaiqt.celia.entity;

public class ApiConfig {
    public final static String baseUrl = "http://203.0.113.10/m/";
    public final static String getPolicyInfo = "api/getPolicyInfo";
    public final static String queryConfigByKey = "api/queryConfigByKey";

}
