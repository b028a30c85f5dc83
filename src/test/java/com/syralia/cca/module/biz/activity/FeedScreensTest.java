package com.syralia.cca.module.biz.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.biz.BizRig;
import com.syralia.cca.module.biz.BizTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chamber feeds: hot events, hot news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BizTestApp.class)
public class FeedScreensTest {

    @Rule
    public final BizRig rig = new BizRig();

    /** BIZ-13: the hot events feed lists the platform's events. */
    @Test
    public void hotEventsListsEvents() {
        BackendStandIn.put("cc/activity", "{\"title\":\"Trade expo\",\"ccName\":\"Thai chamber\"}");
        HotEventsListActivity activity = open(HotEventsListActivity.class, () -> RouteNavigator.openHotEventList(0L));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** BIZ-17: the hot news list shows the platform's articles. */
    @Test
    public void hotNewsListsArticles() {
        BackendStandIn.put("cc/news", "{\"title\":\"Rice prices up\",\"ccName\":\"Thai chamber\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("ccaId", 0L);
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }
}
