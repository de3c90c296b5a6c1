// Stand-in for the RxHttp-like network client's entry point (the client is not served here).
// m(client) keeps the OkHttpClient, p(..) sets the debug log, n(path) starts a GET request for
// base + path. The base is the system property "api.base.url" when set (tests and the start
// command point it at the config server stand-in on 127.0.0.1), else ApiConfig.baseUrl.
package j.f.i;

import com.fenvetec.yaiqt.celia.entity.ApiConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class p {

    /** System property that overrides ApiConfig.baseUrl, e.g. http://127.0.0.1:8080/m/ */
    static final String BASE_URL_PROPERTY = "api.base.url";

    private static volatile OkHttpClient client;
    static volatile boolean debug;
    static volatile boolean logBodies;

    private p() {
    }

    /** Keeps the client every request runs on. */
    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Debug flags: the first logs each request and its outcome, the second the reply bodies too. */
    public static void p(boolean debugLog, boolean logReplyBodies) {
        debug = debugLog;
        logBodies = logReplyBodies;
    }

    /** A GET request for {@code path} against the base address (an absolute URL is used as is). */
    public static r n(String path) {
        String url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = path;
        } else {
            String base = System.getProperty(BASE_URL_PROPERTY);
            if (base == null || base.isEmpty()) base = ApiConfig.baseUrl;
            if (!base.endsWith("/")) base = base + "/";
            url = base + (path.startsWith("/") ? path.substring(1) : path);
        }
        return new r(HttpUrl.get(url));
    }

    static OkHttpClient client() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (p.class) {
                if (client == null) client = new OkHttpClient();
                c = client;
            }
        }
        return c;
    }
}
