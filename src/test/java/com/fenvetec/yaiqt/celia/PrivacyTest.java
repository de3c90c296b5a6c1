/*
 * Checks which page the privacy screen loads for type 0, the privacy policy, and type 1, the user
 * agreement. With the shared config server answering, server paths load; when the server has an
 * empty policy entry or is down, the bundled asset pages load instead. Each case swaps the
 * api.base.url system property, which the After hook points back at the shared server. The last
 * part checks that a finished load runs two scripts naming the company and the app.
 */
package com.fenvetec.yaiqt.celia;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fenvetec.yaiqt.celia.activity.PrivacyActivity;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyTest extends AppTest {

    @After
    public void restore() {
        // server is the config server inherited from AppTest; tests that point the property
        // elsewhere would otherwise leave later tests on a stopped server.
        System.setProperty("api.base.url", server.baseUrl());
    }

    private static PrivacyActivity open(int type) {
        // The "type" extra picks the page: 0 for the privacy policy, 1 for the user agreement.
        Intent intent = new Intent(App.getInstance(), PrivacyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    /** Opens the page as the settings screen does and waits for the URL it loads. */
    private static String loaded(int type) throws Exception {
        ShadowWebView web = shadowOf((WebView) open(type).findViewById(R.id.webView));
        // The URL may only be chosen after a request to the config server returns, so the test
        // waits until one has been loaded.
        runUntil(() -> web.getLastLoadedUrl() != null);
        return web.getLastLoadedUrl();
    }

    private static void assertAssetPages() throws Exception {
        assertEquals("file:///android_asset/privacy_policy.html", loaded(0));
        assertEquals("file:///android_asset/user_agreement.html", loaded(1));
    }

    @Test
    public void serverPageOrTheAssetPageThenCompanyAndName() throws Exception {
        assertTrue(loaded(0).endsWith("/m/policy/privacy_policy.html"));
        assertTrue(loaded(1).endsWith("/m/policy/user_agreement.html"));

        // The server answers getPolicyInfo with an empty object, so the page has no address to use
        // and must fall back to the asset page.
        Path data = Files.createTempDirectory("config").resolve("config.json");
        Files.write(data, "{\"getPolicyInfo\":{}}".getBytes("UTF-8"));
        ConfigServer unknown = new ConfigServer(data);
        unknown.start(0);
        System.setProperty("api.base.url", unknown.baseUrl());
        assertAssetPages();
        unknown.stop();

        ConfigServer down = new ConfigServer();
        down.start(0);
        System.setProperty("api.base.url", down.baseUrl());
        // Stopped before the page opens, so the request to it fails.
        down.stop();
        assertAssetPages();

        PrivacyActivity page = open(0);
        WebView web = page.findViewById(R.id.webView);
        List<String> scripts = new ArrayList<>();
        // The page's private webView field is swapped for a view that records scripts instead of
        // running them, so the scripts the finish callback sends through that field can be read.
        ReflectionHelpers.setField(page, "webView", new WebView(page) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                scripts.add(script);
            }
        });
        // The callback is fired by hand with an asset URL, as after a fallback load.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/privacy_policy.html");
        // Both scripts run, company first, then the app name.
        assertEquals(Arrays.asList("setCompany('测距专家工作室')", "textModify('测距专家')"), scripts);
    }
}
