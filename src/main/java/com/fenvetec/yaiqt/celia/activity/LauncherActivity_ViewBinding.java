/*
 * Binds the splash_container FrameLayout from the given root view into
 * LauncherActivity.mSplashContainer. Utils.findRequiredViewAsType fails if the view is missing or
 * of another type, and unbind does nothing.
 */
package com.fenvetec.yaiqt.celia.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobile.rangefinder.expert.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        launcherActivity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
