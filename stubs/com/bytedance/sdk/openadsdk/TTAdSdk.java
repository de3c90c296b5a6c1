// Stand-in for the Pangle/CSJ ad SDK (an ad service is not rebuilt here): a plain placeholder
// that lets the app's ad code run its paths. See PlaceholderAds for what it serves.
// TTAdSdk: init answers on the main thread: success, or fail for an empty app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    /** The fail code for a config without an app id. */
    private static final int ERROR_NO_APP_ID = 4000;

    private static volatile boolean initSuccess;
    private static volatile TTAdConfig config;
    private static final TTAdManager MANAGER = new PlaceholderAds.Manager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig, final InitCallback callback) {
        final String appId = adConfig == null ? null : adConfig.appId();
        final boolean ok = appId != null && !appId.trim().isEmpty();
        if (ok) {
            config = adConfig;
            initSuccess = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (ok) {
                callback.success();
            } else {
                callback.fail(ERROR_NO_APP_ID, "app id is empty");
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** Replaces, in the kept settings, those that the update names (appId, data). */
    public static void updateAdConfig(TTAdConfig update) {
        if (update == null) return;
        TTAdConfig current = config;
        config = current == null ? update : current.updatedWith(update);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
