/*
 * Robolectric tests for the hot events and hot news feeds. Each seeds records into the backend,
 * opens a list screen either through its route or directly with Robolectric.buildActivity, and
 * awaits a non-empty list through BizRig.listed. The hot events test also forces a full-size
 * layout under native graphics, then drains the main looper to check that the screen settles.
 */
package com.syralia.cca.module.biz.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The chamber feeds: hot events, hot news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BizTestApp.class)
public class FeedScreensTest {

    @Rule
    public final BizRig rig = new BizRig();

    /**
     * The hot events feed lists the platform's events. Laid out at a phone's full size and
     * back (as the start command's screenshot is), with titles long enough to be cut, its frames
     * come to rest.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotEventsListsEvents() {
        // Twenty records with long titles give the list enough rows and enough text to be cut when
        // laid out.
        for (int i = 0; i < 20; i++) {
            BackendStandIn.put("cc/activity", "{\"title\":\"Trade expo " + i + ": three days of stands, talks and tastings"
                    + " from every province, with buyers from abroad and a gala dinner\",\"ccName\":\"Thai chamber\"}");
        }
        HotEventsListActivity activity = open(HotEventsListActivity.class, () -> RouteNavigator.openHotEventList(0L));
        assertTrue(await(() -> BizRig.listed(activity) > 0));

        View window = activity.getWindow().getDecorView();
        // EXACTLY specs of 1080 by 1920 force the decor view to that size whatever the default
        // display is, and layout then places it at that size.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop is capped at 1000 tasks, so work that keeps reposting itself ends the loop and
        // fails the idle assertion instead of running forever.
        for (int task = 0; task < 1000 && !looper.isIdle(); task++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }

    /** The hot news feed lists the platform's popular news. */
    @Test
    public void hotNewsFeedListsPopularNews() {
        BackendStandIn.put("cc/news", "{\"title\":\"Port reopens\",\"ccName\":\"Thai chamber\"}");
        // This screen is built straight from an Intent with no extras rather than through a route.
        HotNewsListActivity activity = Robolectric.buildActivity(HotNewsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotNewsListActivity.class)).setup().get();
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** The hot news list shows the platform's articles. */
    @Test
    public void hotNewsListsArticles() {
        BackendStandIn.put("cc/news", "{\"title\":\"Rice prices up\",\"ccName\":\"Thai chamber\"}");
        // The ccaId extra is 0L, the same chamber value the hot events route is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("ccaId", 0L);
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }
}
