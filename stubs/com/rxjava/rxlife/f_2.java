// Stand-in for RxLife's lifecycle-bound observable (RxLife/RxJava are not served here):
// a(observer) runs the call on a background thread and delivers on the main thread,
// observer.f(result) then observer.b(), or observer.onError(e); nothing is delivered once the
// lifecycle owner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class f_2<T> {

    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ExecutorService IO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "rxlife-io-" + THREADS.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private final Callable<T> call;
    private final LifecycleOwner owner;

    f_2(Callable<T> call, LifecycleOwner owner) {
        this.call = call;
        this.owner = owner;
    }

    /** Subscribes: runs the call off the main thread and reports to {@code observer} on it. */
    public void a(final g.a.a.g.a<? super T> observer) {
        final Handler main = new Handler(Looper.getMainLooper());
        IO.execute(() -> {
            T result;
            try {
                result = call.call();
            } catch (Throwable e) {
                main.post(() -> {
                    if (alive()) observer.onError(e);
                });
                return;
            }
            final T value = result;
            main.post(() -> {
                // Only delivery is skipped once the owner is destroyed; the call itself still runs
                // to its end, whereas RxLife disposes the subscription.
                if (!alive()) return;
                observer.f(value);
                observer.b();
            });
        });
    }

    private boolean alive() {
        return owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
