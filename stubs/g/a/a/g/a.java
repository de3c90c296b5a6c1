// Stand-in for the RxJava-style observer of the RxHttp-like network client (not served here).
// f = onNext, b = onComplete, onError keeps its plain name.
package g.a.a.g;

public abstract class a<T> {

    /** The parsed reply; called on the main thread. */
    public abstract void f(T t);

    /** The request failed (network error, non-2xx HTTP status, unreadable body); main thread. */
    public abstract void onError(Throwable e);

    /** Called after {@link #f} when the request completed; main thread. */
    public abstract void b();
}
