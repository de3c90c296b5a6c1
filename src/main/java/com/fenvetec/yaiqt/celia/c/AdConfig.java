/*
 * Process-wide ad settings held in mutable static fields. They hold the app id and the per-format
 * slot ids that AdLoader and AdSdkInitializer read, plus switches those classes and the base ad
 * screens check before each request. A setter affects only later reads, so slot ids must be set
 * before ads are requested and the app id before SDK initialization.
 */
package com.fenvetec.yaiqt.celia.c;

import com.fenvetec.yaiqt.celia.App;

import mobile.rangefinder.expert.R;

public class AdConfig {


    public static String appKey = "YOUR_APP_KEY";
    private static String appId = "1";
    private static String fullVideoCodeId = "";
    private static String interstitialCodeId = "";
    private static String fullScreenCodeId = "";
    private static String bannerCodeId = "";
    private static String nativeExpressCodeId = "";


    /**
     * AdLoader checks adsEnabled. adsSuspended is also checked by the base screens, which then
     * report the ad as closed at once.
     */
    public static boolean adsEnabled = true;

    public static boolean adsSuspended = false;

    public static boolean showAdsFlag = true;




    /**
     * In the shown code, 0 skips the full-screen video in BaseAdActivity. 2 picks the SDK config
     * without the direct-download network setting and skips the channel check. 4 and 5 skip the
     * video or the banner on the matching channel.
     */
    public static int adMode = 1;

    public static String getAppId() {
        return appId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }
    public static String getNativeExpressCodeId() {
        return nativeExpressCodeId;
    }
    public static String getFullVideoCodeId() {
        return fullVideoCodeId;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    /**
     * Compares against the channel string resource, so the answer depends on the build's
     * resources.
     */
    public static boolean isHuaweiChannel() {
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }

    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setFullScreenCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }
    public static void setNativeExpressCodeId(String nativeExpressCodeId) {
        AdConfig.nativeExpressCodeId = nativeExpressCodeId;
    }

    public static void setFullVideoCodeId(String fullVideoCodeId) {
        AdConfig.fullVideoCodeId = fullVideoCodeId;
    }

    public static void setInterstitialCodeId(String interstitialCodeId) {
        AdConfig.interstitialCodeId = interstitialCodeId;
    }

}
