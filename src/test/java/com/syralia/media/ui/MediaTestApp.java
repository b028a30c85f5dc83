package com.syralia.media.ui;

import android.app.Application;

import com.syralia.ext.ExtInitializer;

/** Application of the media tests: the media SDK's helpers get the application context. */
public class MediaTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ExtInitializer.INSTANCE.init(this);
    }
}
