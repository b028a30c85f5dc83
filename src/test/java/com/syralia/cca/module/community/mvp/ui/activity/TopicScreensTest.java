package com.syralia.cca.module.community.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.bean.Topic;
import com.syralia.cca.module.community.bean.response.TopicNews;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

/** The topic screens, opened by their routes, with topics the back-end stand-in holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class TopicScreensTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    private long rivers;

    @Before
    public void topics() throws Exception {
        RemoteRig.signedIn("+85510007201", "Dara");
        online();
        rivers = BackendStandIn.put("community/article/topic", "{\"content\":\"Rivers\",\"useTimes\":12,\"activityTopic\":0}");
    }

    /** The topics screen lists the topics on offer. */
    @Test
    public void theTopicsScreenListsTheTopics() {
        RouteNavigator.openSyraliaTopic();
        SyraliaTopicActivity screen = open(SyraliaTopicActivity.class);

        List<?> rows = ((SimpleDataListComponentView<?>) screen.findViewById(R.id.dataComponentView)).getAdapter().getData();
        assertEquals(1, rows.size());
        assertEquals("Rivers", ((TopicNews) rows.get(0)).getContent());
    }

    /** The followed-topics screen lists the topics the user followed on their pages, and only those, each with its count of posts. */
    @Test
    public void theFollowedTopicsScreenListsThem() {
        BackendStandIn.put("community/article/topic", "{\"content\":\"Lakes\",\"useTimes\":3,\"activityTopic\":0}");
        RouteNavigator.openTopicDetail(rivers);
        open(TopicDetailActivity.class).findViewById(R.id.follow_tv).performClick();
        ShadowLooper.idleMainLooper();

        RouteNavigator.openMyFollowedTopic();
        MyFollowedTopicActivity screen = open(MyFollowedTopicActivity.class);

        List<?> rows = ((SimpleDataListComponentView<?>) screen.findViewById(R.id.dataComponentView)).getAdapter().getData();
        assertEquals(1, rows.size());
        assertEquals(rivers, ((Topic) rows.get(0)).getId());
        // The row reads its count of posts on the laid-out screen.
        assertTrue(shows(screen, "12 posts"));
    }

    /**
     * The topic page shows the topic and its feed, and following it turns the button to
     * "followed".
     */
    @Test
    public void theTopicPageShowsTheTopicAndFollowsIt() {
        BackendStandIn.put("community/article", article("\"topicId\":" + rivers + ",\"content\":\"Boats at dawn\""));
        RouteNavigator.openTopicDetail(rivers);
        TopicDetailActivity screen = open(TopicDetailActivity.class);

        assertEquals("#Rivers", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(shows(screen, "Boats at dawn"));
        TextView follow = screen.findViewById(R.id.follow_tv);
        Touch.tap(screen, screen.getString(R.string.follow));
        assertEquals(screen.getString(R.string.already_attention), follow.getText().toString());
    }

    /** Offline, the topic page asks the back-end nothing and shows no topic. */
    @Test
    public void offlineTheTopicPageShowsNoTopic() {
        ConnectivityManager cm = (ConnectivityManager) RemoteRig.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());

        RouteNavigator.openTopicDetail(rivers);
        TopicDetailActivity screen = open(TopicDetailActivity.class);

        assertEquals("", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
    }

    /** A text article by another user, as the stand-in lists it, with these fields added. */
    static String article(String fields) {
        return "{\"type\":1,\"owner\":77,\"ownerNickname\":\"Sok\",\"created\":1700000000000,"
                + "\"statis\":{\"totalLikes\":2,\"totalComments\":0,\"totalShares\":0,\"totalVisits\":5}," + fields + "}";
    }

    /** Whether the screen comes to show text where a person sees it (the feed loads first). */
    static boolean shows(Activity screen, String text) {
        return SignedInBackend.idleUntil(() -> {
            try {
                SignedInBackend.seen(screen, text);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    /** The phone is online (Robolectric reports no network capabilities by default). */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RemoteRig.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public static <T extends Activity> T open(Class<T> screen) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RemoteRig.app()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
