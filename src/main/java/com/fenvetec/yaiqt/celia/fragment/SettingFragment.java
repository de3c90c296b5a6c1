/*
 * Builds the settings screen: a title bar, a personalised-ads toggle icon, a provider line, a
 * native ad in flFeed, and entry points to the feedback and privacy screens. initViews draws the
 * toggle from AdSdkInitializer.isPersonalAdsOpen and shows it only for two channel values.
 * viewClick flips that stored flag and the icon together. It also opens PrivacyActivity with 0 for
 * qib_private and 1 for qib_user.
 */
package com.fenvetec.yaiqt.celia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvetec.yaiqt.celia.activity.FeedbackActivity;
import com.fenvetec.yaiqt.celia.activity.PrivacyActivity;
import com.fenvetec.yaiqt.celia.c.AdSdkInitializer;
import com.fenvetec.yaiqt.celia.c.BaseAdFragment;

import mobile.rangefinder.expert.R;

public class SettingFragment extends BaseAdFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.tv_provider)
    TextView tvProvider;

    /**
     * Set only in the constructor; initViews hides tvProvider when it is null or empty.
     */
    private String providerText;

    public SettingFragment(){
        providerText = "粤ICP备2000000000号-1A";
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的").setTextColor(Color.WHITE);
        // The icon reflects the stored flag each time the views are built, so it matches any
        // earlier toggle.
        if (AdSdkInitializer.isPersonalAdsOpen()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // Any channel string other than these two literals hides the toggle, though its icon state
        // is still set above.
        if ("xiaomi".equals(getString(R.string.channel)) || "baidu".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(providerText)){
            tvProvider.setVisibility(View.GONE);
        }else{
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(providerText);
        }
        // Called last, after the toggle and provider line are set, with flFeed as the container
        // for the base class's ad call.
        showNativeExpressAd(flFeed);
    }

    @OnClick({R.id.qib_user, R.id.qib_private, R.id.qib_user_notice, R.id.qib_advice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_advice:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.qib_user_notice:
                // Reads the current state and writes its opposite, updating the icon, the stored
                // flag and the toast together, so the icon matches what initViews will show next
                // time.
                if (AdSdkInitializer.isPersonalAdsOpen()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkInitializer.setPersonalAdsOpen(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkInitializer.setPersonalAdsOpen(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qib_private:
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.qib_user:
                PrivacyActivity.start(getContext(), 1);
                break;
        }
    }
}
