package com.syralia.cca.module.people;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.cca.lib.network.client.RetrofitManager;
import com.syralia.cca.lib.network.handler.DefaultNetworkHandler;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.utils.AppContextHolder;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application of people's tests: what BaseApplication sets up in the main process for the
 * people screens (contexts, preferences, the HTTP client, the router), without the push,
 * analytics and sign-in SDKs none of the people jobs use.
 */
public class PeopleTestApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionHelpers.setStaticField(BaseApplication.class, "appContext", this);
        AppContextHolder.init(this);
        AppPreferences.getInstance().initialize(this);
        RetrofitManager.INSTANCE.initialize(ServerConfig.instance.getApiUrl(), true,
                new RequestHeadInterceptor(), new DefaultNetworkHandler());
        ARouter.init(this);
        // ARouter keeps the context of its first init for the whole JVM; each test has a new app.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", this);
    }
}
