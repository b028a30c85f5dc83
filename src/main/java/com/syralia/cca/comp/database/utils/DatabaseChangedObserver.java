/*
 * Turns ContentResolver change notifications for one URI into listener calls on the Android main
 * thread, with registration tied to a lifecycle. register stores the URI and listener and adds the
 * object to the lifecycle. ON_CREATE then registers it with the resolver and ON_DESTROY
 * unregisters it. observe is an alias of register.
 */
package com.syralia.cca.comp.database.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DatabaseChangedObserver extends ContentObserver implements LifecycleObserver {

    private Context context;
    private Uri uri;
    private OnChangeListener listener;

    private DatabaseChangedObserver(Context context) {
        // With no Handler, onChange runs on a binder thread, which is why onChange moves the
        // listener call to the main thread.
        super(null);
        this.context = context;
    }

    public static DatabaseChangedObserver newInstance(Context context) {
        return new DatabaseChangedObserver(context);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void register() {
        // Descendant notifications are on, so a change to a child URI such as CONTENT_URI/7 also
        // triggers onChange.
        context.getContentResolver().registerContentObserver(uri, true, this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void register(Uri uri, Lifecycle lifecycle, OnChangeListener listener) {
        this.uri = uri;
        this.listener = listener;
        // uri and listener are set before this call because addObserver can dispatch ON_CREATE at
        // once if the lifecycle is already created, and register() reads uri.
        lifecycle.addObserver(this);
    }

    public void observe(Uri uri, Lifecycle lifecycle, OnChangeListener listener) {
        register(uri, lifecycle, listener);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Observable.just(selfChange).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean s) throws Exception {
                listener.onDataChanged(uri);
            }
        });
    }


    public interface OnChangeListener {
        void onDataChanged(Uri uri);
    }
}
