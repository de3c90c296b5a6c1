// Stand-in for the Pangle/CSJ ad SDK (an ad service is not rebuilt here): a plain placeholder
// that lets the app's ad code run its paths. See PlaceholderAds for what it serves.
// CSJSplashAd: a rendered splash ad; showSplashView puts it in a container.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {

    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdShow(CSJSplashAd ad);
    }
}
