/*
 * Lazily created singleton that requests ads from the ad SDK and shows them in the activity last
 * passed to setActivity. Every display path reads that activity, so callers set it before each
 * show call. Full-screen video results go out on EventBus: AdCloseEvent ends a round for the
 * screen named in BaseAdActivity.currentPageName, and AdDialogCloseEvent clears adDialogShowing
 * flags. After a shown video closes, the next one is preloaded into fullScreenVideoAd, and
 * showCachedFullScreenVideo later consumes that cache. Banner and native express ads reach the
 * caller's container only after a successful render.
 */
package com.fenvetec.yaiqt.celia.c;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fenvetec.yaiqt.celia.App;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdLoader {

    /**
     * Holds at most one preloaded video. It is set only by a load with showWhenLoaded false and
     * cleared when the cached video closes.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTAdNative adNative;
    /**
     * Replaced on each setActivity call and used by every show and screen-width call.
     */
    private Activity activity;

    private static AdLoader instance;

    private AdLoader() {
        adNative = AdSdkInitializer.getAdManager().createAdNative(App.getInstance());
    }

    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * If adNative is still null, creation is tried again on each call. This lets the loader
     * recover once the SDK manager can supply one.
     */
    public static AdLoader getInstance() {
        if (instance == null) instance = new AdLoader();
        if (instance.adNative == null) {
            instance.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getInstance());
        }
        return instance;
    }

    /**
     * With no cached ad this falls back to loading and showing at once. Otherwise it shows the
     * cached ad and, on close, clears the cache, ends the round and preloads the next video.
     */
    private void showCachedFullScreenVideo() {
        if (fullScreenVideoAd == null) {
            loadFullScreenVideo(true);
        } else {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // The cache is cleared before the reload so a later call cannot show the ad
                    // that was just used.
                    fullScreenVideoAd = null;
                    postAdCloseEvent();
                    loadFullScreenVideo(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Needs adNative plus enabled, unsuspended ads. Otherwise AdDialogCloseEvent is posted at once
     * so the caller's adDialogShowing flag does not stay set.
     */
    public void loadAndShowFullScreenVideo() {
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsSuspended) {
            postAdDialogCloseEvent();
            return;
        }
        // Uses the full-screen code id, a 500 by 500 accepted size, orientation 1 and deep-link
        // support.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                // A failed load closes the ad round too, so adDialogShowing is reset.
                postAdDialogCloseEvent();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is shown without an interaction listener, so its closing posts no
                // AdCloseEvent.
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * If ads are disabled or suspended, or the container is null, the container is left untouched.
     * Otherwise it is emptied before loading, so old content disappears even if the load fails.
     */
    public void showNativeExpressAd(final ViewGroup container) {
        if (!AdConfig.adsEnabled || AdConfig.adsSuspended || container == null) return;
        container.removeAllViews();
        // Width comes from activity, so setActivity must have been called first. The height is
        // passed as 0.
        float expressViewWidth = DisplayUtils.getScreenWidth(activity);
        float expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getNativeExpressCodeId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "loadExpressAd code==" + code + ", message = "
                        + message);
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the already cleared container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Only a successful render adds the view; clearing again drops anything
                        // added since the load began.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                // The custom dislike dialog is attached only when the ad offers at least one
                // feedback option. Choosing an option empties the container.
                DislikeInfo dislike = ad.getDislikeInfo();
                // 过滤原因
                if (dislike != null && dislike.getFilterWords() != null && !dislike.getFilterWords().isEmpty()) {
                    DislikeDialog dialog = new DislikeDialog(activity, dislike);
                    // 过滤项监听
                    dialog.setOnFilterWordClickListener(new DislikeDialog.OnFilterWordClickListener() {
                        @Override
                        public void onFilterWordClick(FilterWord item) {
                            container.removeAllViews();
                        }
                    });
                    dialog.setDislikeCallback(new DislikeDialog.DislikeCallback() {
                    });
                    ad.setDislikeDialog(dialog);
                }
                // Rendering starts after the listener and dialog are in place. The view reaches
                // the container only through onRenderSuccess.
                ad.render();
            }
        });
    }

    /**
     * Loads a video with the interstitial code id. With showWhenLoaded false the ad is only stored
     * in fullScreenVideoAd. With true it is shown at once, and its close posts AdCloseEvent and
     * preloads the next one. This method does not itself check adsEnabled, adsSuspended or
     * adNative.
     */
    public void loadFullScreenVideo(boolean showWhenLoaded) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                // Only a load meant to be shown ends the round on error. A failed background
                // preload is silent and leaves the cache unchanged.
                if (showWhenLoaded) postAdCloseEvent();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!showWhenLoaded) {
                    fullScreenVideoAd = ad;
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> FullVideoAd close");
                        postAdCloseEvent();
                        // Each shown video queues the next one for showCachedFullScreenVideo.
                        loadFullScreenVideo(false);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /**
     * Returns this so calls can chain, e.g. getInstance().setActivity(a).showBannerAd(c).
     */
    public AdLoader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Unlike showNativeExpressAd, this does not clear the container first and does not reject a
     * null container up front. The null check happens only when the render succeeds.
     */
    public void showBannerAd(final ViewGroup container) {
        if (!AdConfig.adsEnabled || AdConfig.adsSuspended) return;
        float expressViewWidth = DisplayUtils.getScreenWidth(activity);
        // Height is 15% of the width: a width of 1080 gives 162.
        float expressViewHeight = (float) (expressViewWidth * 0.15);
        // Three ads are requested with the banner code id and deep-link support.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty() || ads.get(0) == null) return;
                final TTNativeExpressAd ad = ads.get(0);
                // Only the first returned ad is used, with a slide interval of 3000 ms.
                ad.setSlideIntervalTime(3000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });
                DislikeInfo dislike = ad.getDislikeInfo();
                // 过滤原因
                if (dislike != null && dislike.getFilterWords() != null && !dislike.getFilterWords().isEmpty()) {
                    DislikeDialog dialog = new DislikeDialog(activity, dislike);
                    // 过滤项监听
                    dialog.setOnFilterWordClickListener(new DislikeDialog.OnFilterWordClickListener() {
                        @Override
                        public void onFilterWordClick(FilterWord item) {
                            container.removeAllViews();
                        }
                    });
                    dialog.setDislikeCallback(new DislikeDialog.DislikeCallback() {
                    });
                    ad.setDislikeDialog(dialog);
                }
                ad.render();
            }
        });
    }

    /**
     * Lets the base screens wait for a close signal. With no adNative, disabled ads or suspended
     * ads, closure is reported immediately.
     */
    public void showFullScreenAdOrFinish() {
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsSuspended) {
            postAdCloseEvent();
            return;
        }
        // Only the first request shows the full-screen video; later ones just report the ad as closed.
        if (BaseAdActivity.firstLaunchAdPending) {
            BaseAdActivity.firstLaunchAdPending = false;
            // The preloaded video is preferred. With an empty cache, showCachedFullScreenVideo
            // loads one and shows it.
            showCachedFullScreenVideo();
        } else {
            postAdCloseEvent();
        }
    }
}
