package com.syralia.cca.module.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.network.client.RetrofitManager;
import com.syralia.cca.lib.network.handler.DefaultNetworkHandler;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.utils.AppContextHolder;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application of base's tests: the start-up a BaseApplication does in the main process
 * (contexts, preferences, the signed-in user's database, the HTTP client, the router),
 * without the push and analytics SDKs, which the jobs tested here do not use.
 */
public class BaseTestApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionHelpers.setStaticField(BaseApplication.class, "appContext", this);
        AppContextHolder.init(this);
        AppPreferences.getInstance().initialize(this);
        AppDatabase.getInstance().initUserDatabase(this, AppPreferences.getInstance().getCurrentUserId() + "_syralia.db");
        RetrofitManager.INSTANCE.initialize(ServerConfig.instance.getApiUrl(), true,
                new RequestHeadInterceptor(), new DefaultNetworkHandler());
        ARouter.init(this);
        // ARouter keeps the context of its first init for the whole JVM; each test has a new app.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", this);
    }
}
