/*
 * Sets up shared HTTP state for the application. An OkHttpClient that keeps cookies under
 * RxHttpCookie in the external cache directory, with 10-second connect, read and write timeouts,
 * is handed to p.m. A cache in RxHttpCache, sized 100*1000, with the
 * REQUEST_NETWORK_FAILED_READ_CACHE mode, goes to j.e_2.h.
 */
package com.fenvetec.yaiqt.celia.utils;

import android.app.Application;

import j.f.b.b;
import j.f.i.p;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpInitializer {
    static {
        new OkHttpClient.Builder()
                .build();
    }

    public static void init(Application app){
        File cookieDir = new File(app.getExternalCacheDir(), "RxHttpCookie");

        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new j.f.e.a(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        p.m(client);

        p.p(true, true);


        j.e_2.h(new File(app.getExternalCacheDir(), "RxHttpCache"), 100*1000, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        j.e_2.j("time");
    }
}
