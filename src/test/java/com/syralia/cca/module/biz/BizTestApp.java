package com.syralia.cca.module.biz;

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
 * The application of biz's tests: what BaseApplication sets up in the main process for the biz
 * screens (contexts, preferences, the HTTP client, the router), without the push, analytics and
 * sign-in SDKs.
 */
public class BizTestApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionHelpers.setStaticField(BaseApplication.class, "appContext", this);
        AppContextHolder.init(this);
        AppPreferences.getInstance().initialize(this);
        RetrofitManager.INSTANCE.initialize(ServerConfig.instance.getApiUrl(), true,
                new RequestHeadInterceptor(), new DefaultNetworkHandler());
        ARouter.init(this);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", this);
        // The app's root mapper (com.syralia.cca.DataBinderMapperImpl, start's folder) is not in
        // the build yet, so the biz and base layout mappers are added to DataBindingUtil's here.
        androidx.databinding.MergedDataBinderMapper mapper = ReflectionHelpers.getStaticField(
                androidx.databinding.DataBindingUtil.class, "sMapper");
        mapper.addMapper(new com.syralia.cca.module.biz.DataBinderMapperImpl());
        // The user has accepted the privacy terms, which the location SDK checks before any use.
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(this, true, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(this, true);
    }
}
