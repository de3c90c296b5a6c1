// Stand-in for RxLife's converter factory (RxLife/RxJava are not served here): c(owner) binds a
// call to a lifecycle owner, so that its result is dropped once the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Callable;

public final class h_2 {

    private final LifecycleOwner owner;

    private h_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** The converter for {@code owner} (an activity), passed to the call's g(..). */
    public static h_2 c(LifecycleOwner owner) {
        return new h_2(owner);
    }

    /** Binds a call to this converter's owner; used by j.f.i.HttpObservable.g. */
    public <T> f_2<T> bind(Callable<T> call) {
        return new f_2<>(call, owner);
    }
}
