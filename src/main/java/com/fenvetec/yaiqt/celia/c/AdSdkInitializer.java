/*
 * Initializes the ad SDK once per process and exposes its manager for AdLoader. The config is
 * built from AdConfig and a stored personalization preference. That preference lives in the
 * "ADNotice" shared preferences under "isOpen" and defaults to true. Changing it both saves the
 * value and pushes updated data to the running SDK.
 */
package com.fenvetec.yaiqt.celia.c;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenvetec.yaiqt.celia.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkInitializer {

    private static boolean sdkInitialized = false;

    private static TTAdConfig buildAdConfig() {
        // Mode 2 builds the config without directDownloadNetworkType. All other modes include it,
        // with the same app id and personalization data.
        if (AdConfig.adMode == 2) {
            return new TTAdConfig.Builder()
                    .appId(AdConfig.getAppId())
                    .data(buildPersonalAdsJson(isPersonalAdsOpen()))
                    .useTextureView(true)
                    .debug(false)
                    .allowShowNotify(true)
                    .supportMultiProcess(false)
                    .build();
        }
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsJson(isPersonalAdsOpen()))
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }

    private static void initSdkOnce(TTAdSdk.InitCallback callback) {
        if (!sdkInitialized) {
            TTAdSdk.init(App.getInstance(), buildAdConfig(), callback);
            // The flag is set as soon as init is called, not in its callback. Later calls
            // therefore run callback.success at once, without waiting for the first init to
            // report.
            sdkInitialized = true;
        } else if (callback != null) {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }


    /**
     * Builds a one-element JSON array holding name personal_ads_type and value "1" when isOpen is
     * true, "0" when false.
     */
    private static String buildPersonalAdsJson(boolean isOpen) {
        try {
            JSONArray array = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("name", "personal_ads_type");
            item.put("value", isOpen ? "1" : "0");
            array.put(item);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isPersonalAdsOpen() {
        return App.getInstance().getSharedPreferences("ADNotice", 0)
                .getBoolean("isOpen", true);
    }

    public static void initAdSdk(TTAdSdk.InitCallback callback) {
        initSdkOnce(callback);
    }

    public static void setPersonalAdsOpen(boolean isOpen) {
        App.getInstance().getSharedPreferences("ADNotice", 0)
                .edit()
                .putBoolean("isOpen", isOpen)
                .apply();
        // Only the data field is set in this update, so it carries just the personalization value.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsJson(isOpen))
                .build());
    }
}
