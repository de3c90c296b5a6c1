// Stand-in for the Observable type that the RxHttp-like client's r.b(Class) returns (the client
// and RxJava are not served here). g(h_2.c(owner)) binds it to a lifecycle owner and gives the
// com.rxjava.rxlife.f_2 whose a(observer) runs it. The call itself: a GET with OkHttp (through
// the cache of j.e_2), the body parsed with Gson into the type.
package j.f.i;

import android.util.Log;

import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;

public final class HttpObservable<T> {

    private static final String TAG = "RxHttp";
    private static final Gson GSON = new Gson();

    private final HttpUrl url;
    private final Class<T> type;

    HttpObservable(HttpUrl url, Class<T> type) {
        this.url = url;
        this.type = type;
    }

    /** Binds the call to the converter's lifecycle owner. */
    public f_2<T> g(h_2 converter) {
        return converter.bind(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return execute();
            }
        });
    }

    private T execute() throws IOException {
        if (p.debug) Log.d(TAG, "GET " + url);
        String body;
        try {
            body = j.e_2.fetch(p.client(), url);
        } catch (IOException e) {
            if (p.debug) Log.d(TAG, "GET " + url + " failed: " + e);
            throw e;
        }
        if (p.logBodies) Log.d(TAG, "GET " + url + " -> " + body);
        T result;
        try {
            result = GSON.fromJson(body, type);
        } catch (RuntimeException e) {
            throw new IOException("unreadable reply from " + url + ": " + e.getMessage(), e);
        }
        if (result == null) throw new IOException("empty reply from " + url);
        return result;
    }
}
