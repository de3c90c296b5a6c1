/*
 * Fragment version of BaseAdActivity's ad hooks. It shares the static currentPageName, so a close
 * event reaches whichever activity or fragment class last asked for a full-screen ad. Ads use the
 * host activity from requireActivity, so these methods need the fragment to be attached. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.fenvetec.yaiqt.celia.c;

import android.os.Bundle;
import android.view.ViewGroup;

import com.fenvetec.yaiqt.celia.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdFragment extends BaseFragment {

    private boolean adDialogShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent) {
        if (this.getClass().getName().equals(BaseAdActivity.currentPageName)) {
            BaseAdActivity.currentPageName = null;
            onAdsClosed();
        }
    }

    protected void onAdsClosed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }

    /**
     * Returns early only when ads are suspended. AdLoader also checks adsEnabled and a null
     * container.
     */
    protected void showNativeExpressAd(ViewGroup container) {
        if (AdConfig.adsSuspended) return;
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setActivity(requireActivity());
        adLoader.showNativeExpressAd(container);
    }

    protected void showFullScreenAdIfReady() {
        if (AdConfig.adsSuspended) {
            onAdsClosed();
            return;
        }
        // This writes the shared static field, so a fragment's request replaces any pending
        // activity request, and the reverse.
        BaseAdActivity.currentPageName = this.getClass().getName();
        if (AdConfig.adMode == 2) {
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(requireActivity());
            adLoader.showFullScreenAdOrFinish();
        } else if (AdConfig.isHuaweiChannel()) {
            onAdsClosed();
        } else {
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(requireActivity());
            adLoader.showFullScreenAdOrFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
