/*
 * Starts the app by fetching remote config, applying it to shared static settings, and then either
 * showing a splash ad or going straight to MainActivity. A launch that only brought an existing
 * task forward is finished at once; otherwise the ad timing statics in BaseAdActivity are reset
 * and one of two fetch paths runs. Those paths fill AdConfig fields such as adsSuspended, adMode,
 * showAdsFlag and the interval, and the channel path also fills the app id and ad code ids. Both
 * paths end in onConfigReady, which waits 500 ms and calls initAdSdk. Ads off, SDK init failure,
 * splash load or render failure and splash close all end in navigateToMain.
 */
package com.fenvetec.yaiqt.celia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenvetec.yaiqt.celia.c.AdConfig;
import com.fenvetec.yaiqt.celia.c.AdSdkInitializer;
import com.fenvetec.yaiqt.celia.c.BaseAdActivity;
import com.fenvetec.yaiqt.celia.c.DisplayUtils;
import com.fenvetec.yaiqt.celia.base.BaseActivity;
import com.fenvetec.yaiqt.celia.entity.AdConfigModel;
import com.fenvetec.yaiqt.celia.entity.ApiConfig;
import com.rxjava.rxlife.h_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import g.a.a.g.a;

import j.f.i.p;
import j.f.i.r;

import java.util.Map;

import mobile.rangefinder.expert.R;

/**
 * 启动页Activity
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Bound by LauncherActivity_ViewBinding. It hosts the splash view, is made visible only after
     * an ad has rendered, and is emptied by navigateToMain before the activity finishes.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Shared by the error handlers of both fetch methods, and only one of those paths runs per
     * init. Starting at 1, the first and second errors raise it to 2 and 3 and retry. The third
     * error sees 3 > 2 and gives up, so at most three requests are sent.
     */
    private int retryCount = 1;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing transition is replaced by none; every exit
        // through navigateToMain therefore cuts straight to MainActivity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // The system sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when this launch only brought an existing
        // task forward. Finishing here skips the state reset and config fetch, so the running app
        // is shown as it was.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 重置广告状态
        BaseAdActivity.pausedAtMs = 0;
        BaseAdActivity.lastAdShownMs = 0;
        BaseAdActivity.firstLaunchAdPending = true;

        // When the stored app id is "1" or there is no full-video code id, fetchChannelConfig
        // fills both from the server. Otherwise fetchAdConfig reads only the switches for the app
        // id already known.
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getFullVideoCodeId())) {
            fetchChannelConfig();
        } else {
            fetchAdConfig();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so both window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    // ===================== 动态开关请求 =====================

    /**
     * 请求接口获取广告开关配置
     */
    private void fetchAdConfig() {
        // This path sends the stored app id as the "key" value. The handler f copies the
        // AdConfigModel into AdConfig and BaseAdActivity statics and, whatever the response code,
        // ends in onConfigReady.
        r adRequest = p.n(ApiConfig.queryConfigByKey);
        adRequest.q("key", AdConfig.getAppId());
        adRequest.b(AdConfigModel.class).g(h_2.c(this)).a(new a<AdConfigModel>() {
            @Override
            public void f(AdConfigModel adConfigModel) {
                // On a non-success code, or a success with no obj map, only adsSuspended is
                // assigned from closeAd. adMode, the interval and showAdsFlag keep whatever values
                // they already had.
                if (adConfigModel.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> obj = adConfigModel.getObj();
                    if (obj != null) {
                        // Both parts are compared literally: "status" must be exactly "0", and the
                        // map entry named by the channel string resource must equal "1.1" ignoring
                        // case.
                        if ("0".equals(obj.get("status")) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                            AdConfig.adsSuspended = true;
                        }
                        // In this branch adsSuspended is only ever set to true, so an earlier true
                        // is never cleared here.
                        if (adConfigModel.getCloseAd() == 1) {
                            AdConfig.adsSuspended = true;
                        }
                        // The vacation value is the default mode. An "adMode" entry of "1" to "5"
                        // overrides it, while any other value or a missing entry keeps vacation.
                        AdConfig.adMode = adConfigModel.getVacation();
                        String adMode = obj.get("adMode");
                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }
                        String adDelay = obj.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                // adDelay is read as minutes: "5" gives 5 * 60 * 1000 = 300000 ms.
                                // Text that is not a number is logged and leaves the previous
                                // interval in place.
                                BaseAdActivity.adIntervalMs = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // showAdsFlag ends up false only when AdConfig.isHuaweiChannel() is true
                        // and either "zol" is non-empty or adMode is 3; every other combination
                        // sets it true.
                        if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) {
                            AdConfig.showAdsFlag = true;
                        } else if (AdConfig.isHuaweiChannel()) {
                            AdConfig.showAdsFlag = false;
                        } else {
                            AdConfig.showAdsFlag = true;
                        }
                    } else {
                        // Here the value is assigned outright, so any closeAd other than 1 turns
                        // suspension off.
                        AdConfig.adsSuspended = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adsSuspended = adConfigModel.getCloseAd() == 1;
                }
                // Reached for every response that arrives, error codes included, so startup always
                // continues to the ad step.
                onConfigReady();
            }

            @Override
            public void onError(Throwable e) {
                // When the retries run out, startup continues with whatever AdConfig already
                // holds; onConfigReady still suspends ads if no full-video code id is set.
                if (retryCount > 2) {
                    onConfigReady();
                } else {
                    retryCount++;
                    fetchAdConfig();
                }
            }

            @Override
            public void b() {
            }
        });
    }

    /**
     * 初始化友盟SDK
     */
    private void initUmengSdk() {
        // Initialises Umeng with the channel string resource as the channel, phone device type and
        // an empty push secret; page views are then collected automatically.
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 初始化广告SDK
     */
    private void initAdSdk() {
        // Umeng is initialised only when ads are not suspended; with ads suspended the user goes
        // straight to MainActivity.
        if (!AdConfig.adsSuspended) {
            initUmengSdk();
            Log.i("广告TAG", "开始初始化");
            // If the ad SDK is already up, initialisation is skipped and showAdsFlag alone chooses
            // between the splash ad and MainActivity.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                if (AdConfig.showAdsFlag) {
                    showSplashAd();
                } else {
                    navigateToMain();
                }
            } else {
                // Navigation from these callbacks is posted through runOnUiThread, so the activity
                // start and finish happen on the main thread whatever thread calls back.
                AdSdkInitializer.initAdSdk(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG", "初始化失败");
                        // Init failure marks ads suspended before leaving, in the same way as a
                        // server close switch.
                        AdConfig.adsSuspended = true;
                        LauncherActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LauncherActivity.this.navigateToMain();
                            }
                        });
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        if (AdConfig.showAdsFlag) {
                            LauncherActivity.this.showSplashAd();
                        } else {
                            LauncherActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LauncherActivity.this.navigateToMain();
                                }
                            });
                        }
                    }
                });
            }
        } else {
            navigateToMain();
        }
    }

    /**
     * 加载开屏广告
     */
    private void showSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Image sizes are in screen pixels, while the express size is in dp: the width comes from
        // getScreenWidthDp and the height is converted from the pixel height.
        int imageWidth = DisplayUtils.getScreenWidth(this);
        int imageHeight = DisplayUtils.getScreenHeight(this);

        float expressWidth = DisplayUtils.getScreenWidthDp(this);
        float expressHeight = DisplayUtils.pxToDp(this, imageHeight);

        // The full-video code id serves as the splash slot id; onConfigReady suspends ads when it
        // is empty, so this is not reached without one.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getFullVideoCodeId()).setExpressViewAcceptedSize(expressWidth, expressHeight).setImageAcceptedSize(imageWidth, imageHeight).build();
        // The trailing 3500 is the splash load timeout in milliseconds.
        AdSdkInitializer.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                navigateToMain();
            }

            // Nothing is shown on load alone; the ad is displayed from onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                navigateToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                if (splashAd == null) {
                    return;
                }
                // The container becomes visible only here, once an ad has rendered and before its
                // view is attached.
                mSplashContainer.setVisibility(View.VISIBLE);
                splashAd.showSplashView(mSplashContainer);
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd splashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd splashAd, int i) {
                        // Every close, whatever the int close type, leads to MainActivity.
                        navigateToMain();
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd splashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }
                });
            }
        }, 3500);
    }

    /**
     * 请求配置接口获取渠道信息
     */
    private void fetchChannelConfig() {
        r configRequest = p.n(ApiConfig.queryConfigByKey);
        // Unlike fetchAdConfig, this path sends a fixed key because the app id is not yet trusted,
        // and it fills the app id from the reply.
        configRequest.q("key", "mobile.rangefinder.expert");
        configRequest.b(AdConfigModel.class).g(h_2.c(this)).a(new a<AdConfigModel>() {
            @Override
            public void f(AdConfigModel adConfigModel) {
                if (adConfigModel.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> obj = adConfigModel.getObj();
                    if (obj != null) {
                        // Each setter receives the value of its named key, or null when the key is
                        // absent. An absent code id leads onConfigReady to suspend ads.
                        AdConfig.setAppId(obj.get("appName"));
                        AdConfig.setFullVideoCodeId(obj.get("huawei"));
                        AdConfig.setInterstitialCodeId(obj.get("vivo"));
                        AdConfig.setFullScreenCodeId(obj.get("xiaomi"));
                        AdConfig.setBannerCodeId(obj.get("oppo"));
                        AdConfig.setNativeExpressCodeId(obj.get("three"));
                        // From here on, the handling matches fetchAdConfig, except that there is
                        // no status-and-channel check.
                        if (adConfigModel.getCloseAd() == 1) {
                            AdConfig.adsSuspended = true;
                        }
                        AdConfig.adMode = adConfigModel.getVacation();
                        String adMode = obj.get("adMode");
                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }

                        // 广告间隔（分钟转毫秒）
                        String adDelay = obj.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                BaseAdActivity.adIntervalMs = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) {
                            AdConfig.showAdsFlag = true;
                        } else if (AdConfig.isHuaweiChannel()) {
                            AdConfig.showAdsFlag = false;
                        } else {
                            AdConfig.showAdsFlag = true;
                        }
                    } else {
                        AdConfig.adsSuspended = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adsSuspended = adConfigModel.getCloseAd() == 1;
                }
                onConfigReady();
            }

            @Override
            public void onError(Throwable e) {
                // Uses the same shared retryCount as fetchAdConfig, giving three attempts in all
                // before giving up.
                if (retryCount > 2) {
                    onConfigReady();
                } else {
                    retryCount++;
                    fetchChannelConfig();
                }
            }

            @Override
            public void b() {
            }
        });
    }

    /**
     * 配置获取完成后的处理
     */
    private void onConfigReady() {
        // The full-video code id is the splash slot id used in showSplashAd, so without it ads are
        // suspended whatever the server said.
        if (TextUtils.isEmpty(AdConfig.getFullVideoCodeId())) {
            AdConfig.adsSuspended = true;
        }
        // The no-argument Handler posts to the looper of the calling thread, so initAdSdk runs 500
        // ms later on that thread.
        new Handler().postDelayed(() -> initAdSdk(), 500);
    }

    /**
     * 跳转至主页面
     */
    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Removing the ad view from the container after starting MainActivity drops the splash ad
        // before finish.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }
}
