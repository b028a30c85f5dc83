/*
 * Starts application services. In the main process only, it enables Stetho, then initializes
 * preferences, the per-user database and the Retrofit client; analytics and the push helper are
 * set up in every process. The order matters: the database name is built from the current user id
 * held by AppPreferences, so initUserManager must run before initDatabase. The constructor stores
 * nothing, and attachBaseContext and onTerminate do nothing.
 */
package com.syralia.cca.module.base.delegate;

import android.app.Application;
import android.content.Context;

import com.facebook.stetho.Stetho;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.network.handler.DefaultNetworkHandler;
import com.syralia.cca.lib.network.client.RetrofitManager;
import com.syralia.cca.lib.umeng.init.UmengInitializer;
import com.syralia.cca.module.base.EnvironmentConfig;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.cca.module.base.util.PushHelper;

public class AppInitDelegate implements ApplicationLifecycle {

    public AppInitDelegate(Context context) {
    }

    private void initUserManager(Application application) {
        AppPreferences.getInstance().initialize(application);
    }

    private void initDatabase(Application application) {
        // The database file is named per user, so user id "42" gives "42_syralia.db". Preferences
        // must be initialized first.
        String dbName = AppPreferences.getInstance().getCurrentUserId() + "_syralia.db";
        AppDatabase.getInstance().initUserDatabase(application, dbName);
    }

    private void initNetwork(Application application) {
        // The second argument is true for every EnvironmentConfig.appStatus except 3.
        RetrofitManager.INSTANCE.initialize(ServerConfig.instance.getApiUrl(),
                EnvironmentConfig.appStatus != 3, new RequestHeadInterceptor(), new DefaultNetworkHandler());
    }

    private void initAnalytics(Application application) {
        UmengInitializer.init(application);
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Application application) {
        // Other processes skip Stetho, preferences, database and network setup, so code running
        // there cannot rely on them.
        if (AppForegroundUtils.isMainProcess(application)) {
            Stetho.initializeWithDefaults(application);
            initUserManager (application);
            initDatabase(application);
            initNetwork(application);
        }
        initAnalytics(application);
        // On each start, stopPush is called before setPushListener, in every process.
        PushHelper.getInstance(application).stopPush();
        PushHelper.getInstance(application).setPushListener();
    }

    @Override
    public void onTerminate(Application application) {

    }
}
