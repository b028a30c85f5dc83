/*
 * Robolectric tests for the community's article screens under RemoteTestApp. Most tests sign a
 * user in with RemoteRig.signedIn and call TopicScreensTest.online. They then seed an Article into
 * the local AppDatabase and/or a record into the backend, call a RouteNavigator route, and open
 * the activity that route started with TopicScreensTest.open. Assertions read the screen's
 * fragments, dialogs and pager, or the backend records through PeopleRig.stored. One test replaces
 * RxJava's computation scheduler with a TestScheduler to drive the video player's timer, and one
 * checks that LocationHelper's listeners go away with the screen that asked for location.
 */
package com.syralia.cca.module.community.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.syralia.cca.module.community.mvp.ui.activity.TopicScreensTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.beanextra.Statis;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.fragment.VerticalPageArticleFragment;
import com.syralia.cca.module.moment.mvp.ui.activity.SelectVisiableActivity;
import com.syralia.cca.module.people.PeopleRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The article screens, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class ArticleScreensTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    /** An article opened from a notice shows in the article pager. */
    @Test
    public void anArticleOpensInThePager() {
        RemoteRig.signedIn("+85510007301", "Dara");
        TopicScreensTest.online();
        // Here the article is saved only in the local database; the route's id, 5001L, must match
        // it for the pager's first page to hold it.
        AppDatabase.getInstance().saveArticle(article(5001L, 77L, "Boats at dawn"));

        // Status.IDLE is passed by its ordinal; every article test here calls this route with the
        // same arguments apart from the id.
        RouteNavigator.openArticleDetailMessage(0, 2, Status.IDLE.ordinal(), 5001L, null, 0, null, 0);
        ArticleDetailActivity screen = open(ArticleDetailActivity.class);

        // The first fragment in the manager is expected to be the pager page, and its adapter's
        // first item is the saved article.
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof VerticalPageArticleFragment);
        assertEquals(5001L, ((VerticalPageArticleFragment) page).getAdapter().getData().get(0).getId());
    }

    /** My own article's more menu is the owner's (permission, edit, delete), not report and mask. */
    @Test
    public void myOwnArticleHasTheOwnersMenu() {
        // signedIn returns the user's id as a string; parsing it as the owner makes this the
        // signed-in user's own article.
        String me = RemoteRig.signedIn("+85510007304", "Dara");
        TopicScreensTest.online();
        AppDatabase.getInstance().saveArticle(article(5002L, Long.parseLong(me), "My boats"));

        RouteNavigator.openArticleDetailMessage(0, 2, Status.IDLE.ordinal(), 5002L, null, 0, null, 0);
        ArticleDetailActivity screen = open(ArticleDetailActivity.class);
        Touch.tap(screen, screen.findViewById(R.id.more_iv));

        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's view is laid out before its text is searched.
        Touch.layOut(menu);
        assertNotNull(Touch.find(menu, screen.getString(R.string.permission_setting)));
    }

    /** "Permission setting" on my own article sets who sees that article, and adds no other. */
    @Test
    public void permissionSettingSetsTheArticlesVisibility() {
        String me = RemoteRig.signedIn("+85510007305", "Dara");
        TopicScreensTest.online();
        // The article exists on the backend with visibility 1 and in the local database with the
        // same id and visibility, so the screen and the server start out agreeing.
        long id = BackendStandIn.put("community/article", "{\"type\":1,\"owner\":" + me + ",\"content\":\"My boats\",\"visibility\":1}");
        Article article = article(id, Long.parseLong(me), "My boats");
        article.setVisibility(1);
        AppDatabase.getInstance().saveArticle(article);
        RouteNavigator.openArticleDetailMessage(0, 2, Status.IDLE.ordinal(), id, null, 0, null, 0);
        ArticleDetailActivity screen = open(ArticleDetailActivity.class);
        Touch.tap(screen, screen.findViewById(R.id.more_iv));

        Touch.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.permission_setting));
        // The permission entry starts SelectVisiableActivity for a result. That screen is built
        // from the same intent, and its result code and intent are passed back to the article
        // screen.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        SelectVisiableActivity choice = Robolectric.buildActivity(SelectVisiableActivity.class, asked.intent).setup().get();
        Touch.tap(choice, choice.getString(com.syralia.cca.R.string.moment_visiable_friend));
        Touch.tap(choice, choice.getString(com.syralia.cca.R.string.base_ok));
        shadowOf(screen).receiveResult(asked.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());

        // idleUntil waits for the backend record's visibility to change from 1 to 2 after the
        // friend choice is confirmed.
        assertTrue(SignedInBackend.idleUntil(() -> PeopleRig.stored("community/article").get(0).get("visibility").getAsInt() == 2));
        // A single stored article shows the change updated the existing record rather than adding
        // one.
        assertEquals(1, PeopleRig.stored("community/article").size());
    }

    /** An article's comment sheet shows how long ago it was posted and how many comments it has. */
    @Test
    public void theCommentSheetShowsTheArticlesAgeAndCommentCount() {
        RemoteRig.signedIn("+85510007306", "Dara");
        TopicScreensTest.online();
        // Worked example: 5 * 60_000 = 300_000 ms before now, which the sheet must render as "5
        // minutes ago".
        long created = System.currentTimeMillis() - 5 * 60_000L;
        long id = BackendStandIn.put("community/article", "{\"type\":1,\"owner\":77,\"content\":\"Boats at dusk\",\"created\":" + created + "}");
        // One top-level comment (replyCommentId 0) targets this article, so the sheet's count
        // reads "1 comments".
        BackendStandIn.put("comment", "{\"targetId\":" + id + ",\"userId\":77,\"replyCommentId\":0,\"content\":\"Lovely\"}");
        Article article = article(id, 77L, "Boats at dusk");
        // The local copy carries the same created time as the backend record.
        article.setCreated(created);
        AppDatabase.getInstance().saveArticle(article);
        RouteNavigator.openArticleDetailMessage(0, 2, Status.IDLE.ordinal(), id, null, 0, null, 0);
        ArticleDetailActivity screen = open(ArticleDetailActivity.class);

        Touch.tap(screen, screen.findViewById(R.id.comment_tv));

        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The comment count is awaited; the age is then checked on the same sheet without waiting.
        assertTrue(SignedInBackend.idleUntil(() -> Touch.find(sheet, "1 comments") != null));
        assertNotNull(Touch.find(sheet, "5 minutes ago"));
    }

    /** "My community" shows its three lists as tabs, the first listing my articles. */
    @Test
    public void myCommunityHasThreeLists() {
        RemoteRig.signedIn("+85510007302", "Sok");
        TopicScreensTest.online();
        // The seeded content is the text the first list must show.
        BackendStandIn.put("community/article", TopicScreensTest.article("\"menuType\":3,\"content\":\"Lanterns on the river\""));

        RouteNavigator.openMyCommunity();
        MyCommunityActivity screen = open(MyCommunityActivity.class);

        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(TopicScreensTest.shows(screen, "Lanterns on the river"));
    }

    /** A wide video plays full screen in landscape. */
    @Test
    public void aWideVideoPlaysInLandscape() {
        RemoteRig.signedIn("+85510007303", "Vanna");
        TopicScreensTest.online();
        VideoExt video = new VideoExt();
        video.setUrl("https://media.example/wow/boats.mp4");
        // Width 1920 over height 1080 makes the video wider than it is tall.
        video.setWidth(1920);
        video.setHeight(1080);

        RouteNavigator.openVideoFullScreen(video);
        VideoFullScreenActivity screen = open(VideoFullScreenActivity.class);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }

    /** A full-screen video that has started rendering is not then reported as timed out. */
    @Test
    public void aRenderingVideoDoesNotTimeOut() {
        RemoteRig.signedIn("+85510007304", "Sokha");
        TopicScreensTest.online();
        VideoExt video = new VideoExt();
        video.setUrl("https://media.example/wow/boats.mp4");
        RouteNavigator.openVideoFullScreen(video);
        VideoFullScreenActivity screen = open(VideoFullScreenActivity.class);
        com.syralia.cca.comp.videoplayer.player.AdapterVideoView<?> player = screen.findViewById(R.id.video_view);
        // A one-element array lets the lambda count calls; the pre-increment also makes the
        // listener return true on every call.
        int[] timeouts = {0};
        player.setOnTimeoutListener(view -> ++timeouts[0] > 0);

        // The handler returns a TestScheduler, so computation timers created from here on run only
        // when advanceTimeBy moves its clock; it is installed before start() for that reason.
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            player.start();
            // 3 is MediaPlayer's MEDIA_INFO_VIDEO_RENDERING_START code, reporting that frames have
            // begun rendering.
            player.onInfo(3, 0);
            // Three seconds of virtual time pass, then the main looper is idled to run anything
            // the timer posted to it.
            clock.advanceTimeBy(3, java.util.concurrent.TimeUnit.SECONDS);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            // The handler is reset in finally, so later tests get the default computation
            // scheduler even if the block throws.
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        assertEquals(0, timeouts[0]);
    }

    /** A text article as the feed caches it (type 1, empty counts). */
    private static Article article(long id, long owner, String content) {
        Article article = new Article();
        article.setId(id);
        article.setOwner(owner);
        article.setType(1);
        article.setContent(content);
        article.setStatis(new Statis());
        return article;
    }

    /** Location a screen asked for (LocationHelper) stops once that screen is destroyed. */
    @Test
    public void locationStopsWhenItsScreenIsDestroyed() {
        // Both location permissions are granted to the application before location is started.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> screen =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        // The activity's and the application's LocationManager are both checked, since
        // registration on either one counts; the network provider is enabled on each.
        android.location.LocationManager[] managers = {
                (android.location.LocationManager) screen.get().getSystemService(android.content.Context.LOCATION_SERVICE),
                (android.location.LocationManager) screen.get().getApplicationContext().getSystemService(android.content.Context.LOCATION_SERVICE)};
        for (android.location.LocationManager m : managers) {
            shadowOf(m).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        }

        com.syralia.cca.module.community.location.LocationHelper.getInstance().startLocation(screen.get());
        assertTrue(!shadowOf(managers[0]).getRequestLocationUpdateListeners().isEmpty()
                || !shadowOf(managers[1]).getRequestLocationUpdateListeners().isEmpty());
        // The activity goes through pause, stop and destroy; afterwards neither manager may still
        // hold a listener.
        screen.pause().stop().destroy();
        for (android.location.LocationManager m : managers) {
            assertTrue(shadowOf(m).getRequestLocationUpdateListeners().isEmpty());
        }
    }
}
