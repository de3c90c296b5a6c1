// Stand-in for the RxHttp-like network client's request (the client is not served here):
// q(key, value) adds a query parameter, b(type) gives the observable-like call that parses the
// JSON reply into {@code type}.
package j.f.i;

import okhttp3.HttpUrl;

public final class r {

    private final HttpUrl.Builder url;

    r(HttpUrl base) {
        this.url = base.newBuilder();
    }

    /** Adds a query parameter; a null value adds the name alone. */
    public r q(String key, Object value) {
        url.addQueryParameter(key, value == null ? null : String.valueOf(value));
        return this;
    }

    /** The call for this request whose reply body is parsed with Gson into {@code type}. */
    public <T> HttpObservable<T> b(Class<T> type) {
        return new HttpObservable<>(url.build(), type);
    }
}
