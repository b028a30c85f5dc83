package com.syralia.cca.module.community.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;

/** COMM-07: the article-detail route fetches an article from the back-end and keeps it on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class GetArticleDetailServiceTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void theFetchedArticleIsSavedOnTheDevice() throws Exception {
        RemoteRig.signedIn("+85510007001", "Dara");
        long id = BackendStandIn.put("community/article", "{\"content\":\"Morning at the river\",\"type\":1,\"owner\":42}");

        RouteNavigator.fetchArticleDetail(id);
        runStartedIntentService(GetArticleDetailService.class);

        List<Article> saved = AppDatabase.getArticleRepository().queryById(id);
        assertEquals(1, saved.size());
        assertEquals("Morning at the river", saved.get(0).getContent());
    }

    @Test
    public void anUnknownArticleSavesNothing() throws Exception {
        RemoteRig.signedIn("+85510007002", "Sok");

        RouteNavigator.fetchArticleDetail(987654L);
        runStartedIntentService(GetArticleDetailService.class);

        assertTrue(AppDatabase.getArticleRepository().queryById(987654L).isEmpty());
    }

    /** Plays the system's part: the started IntentService handles its intent on its worker thread. */
    static void runStartedIntentService(Class<? extends IntentService> cls) throws Exception {
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(RemoteRig.app()).getNextStartedService();
        assertNotNull("a service was started", start);
        assertEquals(cls.getName(), start.getComponent().getClassName());
        IntentService service = Robolectric.buildService(cls, start).create().get();
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(service, start);
        ShadowLooper.idleMainLooper();
    }
}
