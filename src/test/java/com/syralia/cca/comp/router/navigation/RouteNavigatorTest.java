package com.syralia.cca.comp.router.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.syralia.cca.comp.router.service.IActivity;
import com.syralia.cca.comp.router.service.IService;
import com.syralia.cca.lib.agency.TestRoutes;

import com.syralia.cca.module.web.ui.activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation as every module calls it: RouteNavigator's helpers open the screen at the route path
 * with the extras the screen reads, start module services through their IService provider, and
 * name activity classes through IActivity providers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteNavigatorTest {

    static final List<Intent> started = new ArrayList<>();

    /** Stands in for the main screen's class. */
    public static class MainScreen extends Activity {
    }

    /** Stands in for the main screen, named through /Main/MainActivityClass. */
    public static class MainScreenClass implements IActivity {
        @Override
        public Class<?> getActivityClass() {
            return MainScreen.class;
        }

        @Override
        public void init(Context context) {
        }
    }

    /** Stands in for the message module's provider of its notification-config sync service. */
    public static class SyncService implements IService {
        @Override
        public void start(Intent intent) {
            started.add(intent);
        }

        @Override
        public void init(Context context) {
        }
    }

    @Before
    public void registerRoutes() {
        started.clear();
        TestRoutes.provide(RouteNavigator.mainMainActivityClass, MainScreenClass.class);
        TestRoutes.provide(RouteNavigator.messageSyncNotificationConfigService, SyncService.class);
    }

    @Test
    public void openWebUrlOpensTheBrowserOnTheUrl() {
        RouteNavigator.openWebUrl("http://127.0.0.1:8080/help");
        ShadowLooper.idleMainLooper();

        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/help", intent.getStringExtra("URL"));
    }

    @Test
    public void servicesAndClassesComeFromTheirProviders() {
        RouteNavigator.syncNotificationConfig(true);
        assertEquals(1, started.size());
        assertTrue(started.get(0).getBooleanExtra("TYPE", false));

        assertEquals(MainScreen.class, RouteNavigator.getMainActivityClass());
    }
}
