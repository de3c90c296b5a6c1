// Stand-in for the Pangle/CSJ ad SDK (an ad service is not rebuilt here): the placeholder ads
// behind TTAdSdk.getAdManager(). A load whose AdSlot code id is empty answers onError (splash:
// onSplashLoadFail); otherwise it serves one plain labelled placeholder ad, on the main thread:
//  - splash: onSplashLoadSuccess, onSplashRenderSuccess(ad); showSplashView(container) adds a
//    labelled view, then onSplashAdShow, and closes (onSplashAdClose) after CLOSE_DELAY_MS or on tap;
//  - full-screen video: onFullScreenVideoAdLoad(ad), onFullScreenVideoCached(ad);
//    showFullScreenVideoAd(activity) shows a full-screen dialog with a label, then onAdShow, and
//    closes after CLOSE_DELAY_MS (onVideoComplete, onAdClose) or on tap (onSkippedVideo, onAdClose);
//  - banner / native express: onNativeExpressAdLoad(list of one ad); render() builds a labelled
//    view and answers onRenderSuccess(view, w, h); its "x" shows the dislike dialog, if one is set.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

final class PlaceholderAds {

    /** How long a splash or a full-screen video stays before it closes by itself. */
    static final long CLOSE_DELAY_MS = 1000;
    /** onError / onSplashLoadFail code for a slot without a code id. */
    static final int ERROR_NO_CODE_ID = 40006;
    /** onSplashAdClose types: closed by a tap on the ad, closed when its time ran out. */
    static final int CLOSE_TYPE_TAP = 1;
    static final int CLOSE_TYPE_TIME_OVER = 2;
    /** The interaction type reported with onAdShow / onAdClicked of express ads. */
    static final int INTERACTION_TYPE = 0;

    private PlaceholderAds() {
    }

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static boolean noCodeId(AdSlot slot) {
        return slot == null || slot.codeId() == null || slot.codeId().trim().isEmpty();
    }

    static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    static final class Manager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new Native(context == null ? null : context.getApplicationContext());
        }
    }

    static final class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        @Override
        public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
            main().post(() -> {
                if (noCodeId(slot)) {
                    listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                    return;
                }
                FullScreenVideoAd ad = new FullScreenVideoAd(slot.codeId());
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener, "native express");
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener, "banner");
        }

        private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final String kind) {
            main().post(() -> {
                if (noCodeId(slot)) {
                    listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                    return;
                }
                listener.onNativeExpressAdLoad(Collections.<TTNativeExpressAd>singletonList(
                        new ExpressAd(context, slot, kind)));
            });
        }

        /**
         * This stub ignores timeoutMs and answers on the next main-thread turn, whereas the real
         * SDK uses the timeout to fail a splash load that takes too long.
         */
        @Override
        public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeoutMs) {
            main().post(() -> {
                if (noCodeId(slot)) {
                    listener.onSplashLoadFail(new CSJAdError(ERROR_NO_CODE_ID, "code id is empty"));
                    return;
                }
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(new SplashAd(slot.codeId()));
            });
        }
    }

    static final class SplashAd implements CSJSplashAd {
        private final String codeId;
        private SplashAdListener listener;
        private View view;
        private boolean closed;

        SplashAd(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void showSplashView(ViewGroup container) {
            if (view != null || container == null) return;
            view = label(container.getContext(), "Ad placeholder: splash\ncode id " + codeId);
            view.setOnClickListener(v -> {
                if (closed) return;
                if (listener != null) listener.onSplashAdClick(this);
                close(CLOSE_TYPE_TAP);
            });
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Handler handler = main();
            // Posted: the app sets its listener right after showSplashView returns.
            handler.post(() -> {
                if (!closed && listener != null) listener.onSplashAdShow(this);
            });
            handler.postDelayed(() -> close(CLOSE_TYPE_TIME_OVER), CLOSE_DELAY_MS);
        }

        private void close(int type) {
            if (closed) return;
            closed = true;
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
            if (listener != null) listener.onSplashAdClose(this, type);
        }
    }

    static final class FullScreenVideoAd implements TTFullScreenVideoAd {
        private final String codeId;
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;
        private boolean closed;

        FullScreenVideoAd(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            if (shown) return; // an ad shows once
            shown = true;
            Handler handler = main();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                // Nowhere to show it: it closes at once, so whoever waits for the close goes on.
                handler.post(this::close);
                return;
            }
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView view = label(activity, "Ad placeholder: full-screen video\ncode id " + codeId);
            view.setOnClickListener(v -> {
                if (!closed && listener != null) listener.onSkippedVideo();
                dialog.dismiss();
            });
            dialog.setContentView(view);
            // Any dismissal (time over, tap, back) closes the ad once.
            dialog.setOnDismissListener(d -> close());
            dialog.show();
            handler.post(() -> {
                if (!closed && listener != null) listener.onAdShow();
            });
            handler.postDelayed(() -> {
                if (closed) return;
                if (listener != null) listener.onVideoComplete();
                dialog.dismiss();
            }, CLOSE_DELAY_MS);
        }

        private void close() {
            if (closed) return;
            closed = true;
            if (listener != null) listener.onAdClose();
        }
    }

    static final class ExpressAd implements TTNativeExpressAd {
        private final Context context;
        private final AdSlot slot;
        private final String kind;
        private ExpressAdInteractionListener listener;
        private TTDislikeDialogAbstract dislikeDialog;
        private int slideIntervalMs;

        ExpressAd(Context context, AdSlot slot, String kind) {
            this.context = context;
            this.slot = slot;
            this.kind = kind;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public DislikeInfo getDislikeInfo() {
            return new DislikeInfo(Arrays.asList(
                    new FilterWord("不感兴趣"),
                    new FilterWord("重复出现"),
                    new FilterWord("内容质量差", new FilterWord("画面模糊"), new FilterWord("内容夸张"))),
                    new PersonalizationPrompt());
        }

        @Override
        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
            this.dislikeDialog = dialog;
        }

        /** Kept only: a placeholder serves one ad, so there is nothing to rotate. */
        @Override
        public void setSlideIntervalTime(int intervalMs) {
            this.slideIntervalMs = intervalMs;
        }

        @Override
        public void render() {
            final Context ctx = context;
            main().post(() -> {
                if (ctx == null) {
                    if (listener != null) listener.onRenderFail(null, "no context", 1);
                    return;
                }
                final float width = slot.expressWidth();
                final float height = slot.expressHeight() > 0 ? slot.expressHeight() : 50;
                final FrameLayout view = new FrameLayout(ctx);
                TextView text = label(ctx, "Ad placeholder: " + kind + " · code id " + slot.codeId());
                text.setMinHeight(dp(ctx, 50));
                text.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClicked(view, INTERACTION_TYPE);
                });
                view.addView(text, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView dislike = new TextView(ctx);
                dislike.setText("×");
                dislike.setPadding(dp(ctx, 8), 0, dp(ctx, 8), 0);
                dislike.setOnClickListener(v -> {
                    if (dislikeDialog != null) {
                        dislikeDialog.show();
                    } else if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                });
                view.addView(dislike, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.END));
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        if (listener != null) listener.onAdShow(v, INTERACTION_TYPE);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                if (listener != null) listener.onRenderSuccess(view, width, height);
            });
        }
    }
}
