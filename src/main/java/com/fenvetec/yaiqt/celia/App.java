/*
 * Application class that stores itself in a static field and then runs the HTTP, LitePal and Umeng
 * pre-initialization in onCreate. It also offers a debug logger and a path to a cache temp
 * directory. getInstance and getCacheTempPath both need onCreate to have run first.
 */
package com.fenvetec.yaiqt.celia;

import android.annotation.SuppressLint;
import android.util.Log;

import com.fenvetec.yaiqt.celia.c.AdConfig;
import com.fenvetec.yaiqt.celia.utils.FileUtils;
import com.fenvetec.yaiqt.celia.utils.HttpInitializer;
import com.umeng.commonsdk.UMConfigure;

import mobile.rangefinder.expert.R;

import org.litepal.LitePal;

@SuppressLint({"SdCardPath"})
public class App extends f.c.a.a.g.a {
    private static App instance;
    private static final String TAG = App.class.getSimpleName();

    public static App getInstance() {
        return instance;
    }

    // Joins all arguments with no separator into one debug line; null or empty arguments log an
    // empty message.
    private void logDebug(String... args) {
        StringBuilder logBuilder = new StringBuilder();
        if (args != null && args.length > 0) {
            for (String arg : args) {
                logBuilder.append(arg);
            }
        }
        Log.d(TAG, logBuilder.toString());
    }

    public String getCacheTempPath() {
        // Reads the package name through the static instance, so a call before onCreate throws
        // NullPointerException.
        String cacheTmp = "/data/data/" + instance.getPackageName() + "/cache/temp";
        logDebug("getCacheTempPath(): ", cacheTmp, FileUtils.createDirectory(cacheTmp));
        return cacheTmp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpInitializer.init(this);
        LitePal.initialize(this);
        f.a.a.b.b.b.a = this;
        UMConfigure.preInit(this, AdConfig.appKey, getString(R.string.channel));
    }
}
