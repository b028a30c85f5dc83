package com.syralia.cca.module.moment;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.network.client.RetrofitManager;
import com.syralia.cca.lib.network.handler.DefaultNetworkHandler;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.utils.AppContextHolder;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application of moment's tests: what BaseApplication sets up in the main process for the
 * moment screens and workers (contexts, preferences, the HTTP client, the router), without the
 * push, analytics and sign-in SDKs none of the moment jobs use.
 */
public class MomentTestApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionHelpers.setStaticField(BaseApplication.class, "appContext", this);
        AppContextHolder.init(this);
        AppPreferences.getInstance().initialize(this);
        RetrofitManager.INSTANCE.initialize(ServerConfig.instance.getApiUrl(), true,
                new RequestHeadInterceptor(), new DefaultNetworkHandler());
        ARouter.init(this);
    }
}
