/*
 * Base activity that runs ad display for its subclasses and receives the close events AdLoader
 * posts. Subclasses call maybeShowAds or maybeShowAdsWithFallback for a throttled video plus
 * banners. They call showFullScreenAdIfReady when they need a completion signal, which arrives
 * through onAdsClosed. The static fields are shared by all screens: currentPageName names the
 * screen awaiting that signal, and lastAdShownMs throttles across activities. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.fenvetec.yaiqt.celia.c;

import android.os.Bundle;
import android.view.ViewGroup;

import com.fenvetec.yaiqt.celia.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdActivity extends BaseActivity {

    public static String currentPageName;
    /**
     * AdLoader.showFullScreenAdOrFinish clears this, so only the first such request in the process
     * can show a video.
     */
    public static boolean firstLaunchAdPending = true;
    protected boolean adDialogShowing = false;
    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms. Because lastAdShownMs starts at 0, the first call
     * passes. A call 30 minutes after the last accepted one is dropped.
     */
    public static long adIntervalMs = 60 * 60 * 1000L;
    public static long pausedAtMs = 0L;
    public static long lastAdShownMs = 0L;

    private void showFullScreenVideo() {
        if (AdConfig.adMode == 0) return;
        if (AdConfig.isHuaweiChannel() && AdConfig.adMode == 4) return;
        adDialogShowing = true;
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setActivity(this);
        adLoader.loadAndShowFullScreenVideo();
    }

    private void showBannerAd(ViewGroup container) {
        if (AdConfig.isHuaweiChannel() && AdConfig.adMode == 5) return;
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setActivity(this);
        adLoader.showBannerAd(container);
    }

    protected void maybeShowAdsWithFallback(ViewGroup mainBanner, ViewGroup fallbackBanner) {
        if (AdConfig.adsSuspended) return;
        if (System.currentTimeMillis() - lastAdShownMs < adIntervalMs) return;
        // The timestamp is recorded before the ads load, so a failed load still starts a new
        // interval.
        lastAdShownMs = System.currentTimeMillis();
        showFullScreenVideo();
        if (AdConfig.adMode != 0) {
            // The fallback banner is requested before the main one, and only when adMode is not 0.
            showBannerAd(fallbackBanner);
        }
        showBannerAd(mainBanner);
    }

    protected void maybeShowAds(ViewGroup container) {
        if (AdConfig.adsSuspended) return;
        if (System.currentTimeMillis() - lastAdShownMs < adIntervalMs) return;
        lastAdShownMs = System.currentTimeMillis();
        showFullScreenVideo();
        showBannerAd(container);
    }

    protected void showFullScreenAdIfReady() {
        if (AdConfig.adsSuspended) {
            onAdsClosed();
            return;
        }
        // The close event goes to every registered screen, so recording the class name lets only
        // the requester's adClose react.
        currentPageName = this.getClass().getName();
        if (AdConfig.adMode == 2) {
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(this);
            adLoader.showFullScreenAdOrFinish();
        } else if (AdConfig.isHuaweiChannel()) {
            onAdsClosed();
        } else {
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(this);
            adLoader.showFullScreenAdOrFinish();
        }
    }

    protected void onAdsClosed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent) {
        // Clearing currentPageName before onAdsClosed makes the signal fire once, even when
        // several registered instances share this class name.
        if (this.getClass().getName().equals(currentPageName)) {
            currentPageName = null;
            onAdsClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
