/*
 * Handler bound to the main looper that holds its owner only through a WeakReference; getReference
 * returns null once the owner is collected.
 */
package com.alvolin.petim.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 主线程Handler，只弱引用它的持有者，避免泄漏页面
 */
public class WeakHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public WeakHandler(T reference) {
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(reference);
    }

    public T getReference() {
        return reference.get();
    }
}
