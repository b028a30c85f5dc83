/*
 * Base Application that gives static access to the context, the instance and the top activity.
 * attachBaseContext installs MultiDex and creates an AppInitDelegate. onCreate then runs, in
 * order, the delegate, AppContextHolder, third-party setup (ARouter, logging, EventCenter,
 * Facebook, the RxJava error handler) and activity tracking. One lifecycle callback keeps the list
 * of live activities and a weak reference to the last resumed one.
 */
package com.syralia.cca.module.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.syralia.utils.AppContextHolder;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.delegate.AppInitDelegate;
import com.syralia.cca.module.base.delegate.ApplicationLifecycle;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.tracking.ActivityTrail;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Application基类
 */
public class BaseApplication extends Application {
    private final static String TAG = "BaseApplication";

    /**
     * Set in the constructor. It works as a Context only after attachBaseContext has run.
     */
    protected static Context appContext;
    protected static BaseApplication instance;
    /**
     * Becomes true at the start of onCreate, before the delegate and the third-party setup run, so
     * true does not mean that setup has finished.
     */
    public static boolean initialized;
    /**
     * Weak, so a closed activity can still be garbage-collected.
     */
    private static WeakReference<Activity> topActivityRef;

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Returns null when no activity has resumed since the last pause of the held one, or when it
     * has been collected.
     */
    public static Activity getTopActivity() {
        if (topActivityRef != null && topActivityRef.get() != null) {
            Logger.log("getTopActivity: " + topActivityRef.get().getLocalClassName());
            return topActivityRef.get();
        } else {
            return null;
        }
    }

    public BaseApplication() {
        instance = this;
        appContext = this;
    }

    private ApplicationLifecycle delegate;

    /**
     * Activities in creation order, removed on destroy. getActivityStack returns this same list,
     * so callers see later changes.
     */
    private List<Activity> activityStack = new ArrayList<>();

    private void initThirdParty() {
        // ARouter's log and debug switches take effect only if set before ARouter.init.
        ARouter.openLog();
        ARouter.openDebug();
        ARouter.init(this);
        // 3 为生产环境
        Logger.setDebug(EnvironmentConfig.appStatus != 3, StorageManager.getAppDir().getAbsolutePath());
        EventCenter.init(this);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        // RxJava errors that no subscriber handles are printed instead of going to the default
        // handler, which rethrows them and can crash the app.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }

    private void registerActivityTracking() {

        ActivityTrail.INSTANCE.registerCallbacks(this);

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.log("onActivityResumed: " + activity.getLocalClassName());
                if (topActivityRef != null) {
                    topActivityRef.clear();
                }

                // The previous reference is cleared, then replaced, so the most recently resumed
                // activity wins.
                topActivityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.log("onActivityPaused: " + activity.getLocalClassName());
                if (topActivityRef != null && topActivityRef.get() != null) {
                    // The reference is cleared only if the pausing activity is the one held. A
                    // newer activity that already resumed stays.
                    if (topActivityRef.get() == activity) {
                        topActivityRef.clear();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before the delegate or anything later loads classes from secondary
        // dex files.
        MultiDex.install(this);
        // onCreate calls this delegate, and attachBaseContext always runs before onCreate, so it
        // is not null there.
        delegate = new AppInitDelegate(base);
        delegate.attachBaseContext(base);
    }

    public List<Activity> getActivityStack() {
        return activityStack;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialized = true;
        delegate.onCreate(this);
        AppContextHolder.init(this);
        initThirdParty();
        registerActivityTracking();
    }
}
