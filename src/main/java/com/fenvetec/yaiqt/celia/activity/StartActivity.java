/*
 * Entry screen that runs the privacy prompt and then moves on to LauncherActivity. It finishes
 * itself on every path, so it does not stay in the back stack.
 */
package com.fenvetec.yaiqt.celia.activity;

import android.content.Intent;

import com.fenvetec.yaiqt.celia.base.BaseActivity;
import com.fenvetec.yaiqt.celia.view.PrivacyDialog;

import mobile.rangefinder.expert.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        // When showPrivacy returns false, the launcher starts at once. Otherwise navigation waits
        // for the accept or decline callback below.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(activity, LauncherActivity.class));
                StartActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                // Declining finishes this screen without starting the launcher.
                StartActivity.this.finish();
            }
        })) {
            startActivity(new Intent(StartActivity.this, LauncherActivity.class));
            this.finish();
        }
    }

}
