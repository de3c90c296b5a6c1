/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra passed through start. Each loader shows a progress dialog and queries
 * ApiConfig.getPolicyInfo with a document key and the channel id. On a success code it loads
 * baseUrl plus the returned page path; on another code or a failed request it loads a bundled
 * asset page. After every page finishes, the WebViewClient runs two JavaScript functions that put
 * the company and app names into the page.
 */
package com.fenvetec.yaiqt.celia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvetec.yaiqt.celia.base.BaseActivity;
import com.fenvetec.yaiqt.celia.entity.ApiConfig;
import com.fenvetec.yaiqt.celia.entity.ChannelIdConfig;
import com.fenvetec.yaiqt.celia.entity.PolicyInfoModel;
import com.rxjava.rxlife.h_2;

import g.a.a.g.a;

import j.f.i.p;
import j.f.i.r;

import mobile.rangefinder.expert.R;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * 从服务器加载隐私政策页面
     */
    private void loadPrivacyPolicy() {
        // The dialog is dismissed in b, f and onError, so every outcome closes it, even when f and
        // b both run.
        showDialog("加载中...");
        r privacyRequest = p.n(ApiConfig.getPolicyInfo);
        // The "umengid" value selects the document: the package name gives the policy, and
        // loadUserAgreement adds ".UserRule" to it.
        privacyRequest.q("umengid", "mobile.rangefinder.expert");
        privacyRequest.q("channelId", ChannelIdConfig.getValue());

        privacyRequest.b(PolicyInfoModel.class).g(h_2.c(this)).a(new a<PolicyInfoModel>() {
            @Override
            public void b() {
                System.out.println("onComplete");
                dismissDialog();
            }

            @Override
            public void f(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                dismissDialog();
                if (policyInfoModel.getCode() == PolicyInfoModel.SUCCESSCODE) {
                    // The returned pageUrl is joined to ApiConfig.baseUrl as is, with no separator
                    // added.
                    webView.loadUrl(ApiConfig.baseUrl + policyInfoModel.getObj().getPageUrl());
                } else {
                    // The channel string resource picks the fallback asset: three named channels
                    // have their own file, and any other channel gets privacy_policy.html.
                    switch (getString(R.string.channel)) {
                        case "xiaomi":  //小米
                            webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                            break;
                        case "vivo":    //"vivo"
                            webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                            break;
                        case "three":
                            webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                            break;
                        default:
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Uses the same channel-based fallback as a non-success code.
                dismissDialog();
                System.out.println("onError: " + e.getMessage());
                // 加载失败时，加载本地隐私政策页面
                switch (getString(R.string.channel)) {
                    case "xiaomi":  //小米
                        webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                        break;
                    case "vivo":    //"vivo"
                        webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                        break;
                    case "three":
                        webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                        break;
                    default:
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        break;
                }
            }
        });
    }

    /**
     * 从服务器加载用户协议页面
     */
    private void loadUserAgreement() {
        showDialog("加载中...");
        r agreementRequest = p.n(ApiConfig.getPolicyInfo);
        agreementRequest.q("umengid", "mobile.rangefinder.expert.UserRule");
        agreementRequest.q("channelId", ChannelIdConfig.getValue());

        agreementRequest.b(PolicyInfoModel.class).g(h_2.c(this)).a(new a<PolicyInfoModel>() {
            @Override
            public void b() {
                System.out.println("onComplete");
                dismissDialog();
            }

            @Override
            public void f(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                dismissDialog();
                if (policyInfoModel.getCode() == PolicyInfoModel.SUCCESSCODE) {
                    webView.loadUrl(ApiConfig.baseUrl + policyInfoModel.getObj().getPageUrl());
                } else {
                    // The agreement has a single bundled fallback for all channels.
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                System.out.println("onError: " + e.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    /**
     * 返回按钮点击监听
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * A type of 0 opens the privacy policy and any other value opens the user agreement; init
     * reads a missing extra as 0.
     */
    public static void start(Context context, int i) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", i);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", 0);

        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run the
        // page's functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, server page or asset fallback alike. It calls
                // setCompany and textModify as defined by the loaded page, with the names in
                // single quotes, and ignores the results.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        // The left back button only finishes this screen.
        topBar.addLeftBackImageButton().setOnClickListener(PrivacyActivity.this::onBackClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }
}
