package com.syralia.cca.module.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.ScreenRoutes;
import org.robolectric.util.ReflectionHelpers;


/**
 * The deep-link router turns a cca:// link (from the splash screen, the main screen or a
 * notification) into the screen it names, with the link's parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class UriTurnRouterTest {

    /** Stands in for the web module's screen at its route. */
    public static class BrowserScreen extends Activity {
    }

    /** Stands in for the biz module's schedule detail screen at its route. */
    public static class ScheduleScreen extends Activity {
    }

    /**
     * The Robolectric application whose shadow records started activities.
     */
    private Application app;

    /**
     * Runs before each test, so the route map and throttle state never carry over between tests.
     */
    @Before
    public void routes() {
        app = RuntimeEnvironment.getApplication();
        // Maps the browser route path to a local empty screen, so the started intent's component
        // can be compared by class name.
        ScreenRoutes.put("/Web/BrowserActivity", BrowserScreen.class);
        ScreenRoutes.put("/Biz/ScheduleDetailActivity", ScheduleScreen.class);
        // Links are handled at most once a second; each test starts fresh.
        ReflectionHelpers.setStaticField(UriTurnRouter.class, "lastHandledMillis", 0L);
    }

    /**
     * Returns null when the router started nothing, which the negative tests assert on.
     */
    private Intent dispatch(String link) {
        UriTurnRouter.dispatchUri(Uri.parse(link));
        // The start may be posted to the main looper rather than done at once, so the looper is
        // drained before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void browserLinkOpensTheInAppBrowserAtTheDecodedUrl() {
        // The target URL is encoded so that its own ? and = stay inside the url parameter; the
        // assertion below expects the router to hand over the decoded form.
        Intent started = dispatch("cca://turn/browser?url=" + Uri.encode("https://example.test/page?a=1"));

        assertEquals(BrowserScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.test/page?a=1", started.getStringExtra("URL"));
    }

    @Test
    public void scheduleLinkOpensTheScheduleDetailOfItsId() {
        Intent started = dispatch("cca://turn/scheduleDetail?scheduleId=42");

        assertEquals(ScheduleScreen.class.getName(), started.getComponent().getClassName());
        // The default of 0 means a missing or unparsed scheduleId fails the check instead of
        // passing by chance.
        assertEquals(42L, started.getLongExtra("ID", 0));
    }

    /**
     * Clears the once-a-second throttle so a second link in the same test is routed instead of
     * dropped as a repeat.
     */
    private Intent dispatchNew(String link) {
        ReflectionHelpers.setStaticField(UriTurnRouter.class, "lastHandledMillis", 0L);
        return dispatch(link);
    }

    @Test // A scanned or tapped user link
    public void userAndOfficialLinksOpenTheirPages() {
        // A u/ link with an id that is not the signed-in user's opens the other-user detail
        // screen, with the id passed as a string extra.
        Intent user = dispatch("cca://u/77");
        assertEquals("com.syralia.cca.module.mine.mvvm.ui.activity.OthersDetailActivity", user.getComponent().getClassName());
        assertEquals("77", user.getStringExtra("userId"));

        // The same link shape with the current user's own id opens the user's own detail screen
        // instead.
        Intent mine = dispatchNew("cca://u/" + DatabaseManager.getInstance().getCurrentUserId());
        assertEquals("com.syralia.cca.module.mine.mvvm.ui.activity.MyDetailActivity", mine.getComponent().getClassName());

        // Official links carry the id in the user_id query parameter rather than in the path.
        Intent official = dispatchNew("cca://turn/official?user_id=5");
        assertEquals("com.syralia.cca.module.people.ui.activity.AssistantDetailActivity", official.getComponent().getClassName());
        assertEquals("5", official.getStringExtra("userId"));
    }

    @Test
    public void addFriendPublishAndFriendsLinksOpenTheirScreens() {
        assertEquals("com.syralia.cca.module.people.ui.activity.PeopleAddActivity",
                dispatch("cca://turn/add_friend").getComponent().getClassName());
        Robolectric.buildActivity(Activity.class).setup(); // the screen on top, the publisher's opener
        assertEquals("com.syralia.cca.module.moment.mvp.ui.activity.PublishActivity",
                dispatchNew("cca://turn/article_publish").getComponent().getClassName());
        Intent friends = dispatchNew("cca://turn/mine_friends");
        assertEquals("com.syralia.cca.mvp.ui.activity.MainActivity", friends.getComponent().getClassName());
        // The friends link opens the main screen and asks it for tab index 2; -1 as the default
        // makes a missing extra fail.
        assertEquals(2, friends.getIntExtra("toTab", -1));
        // no screen lists one's fans
        assertNull(dispatchNew("cca://turn/mine_fans"));
    }

    @Test
    public void anInviteMemberLinkWithoutItsCommerceOpensNothing() {
        // With no commerce parameter on the link, nothing is started and the next started intent
        // is null.
        assertNull(dispatch("cca://turn/invite_member"));
    }

    @Test
    public void linksOfAnotherSchemeOrARepeatWithinASecondOpenNothing() {
        // The https scheme is rejected even though the host and path match a cca route.
        assertNull(dispatch("https://turn/browser?url=x"));

        // Uses dispatch, not dispatchNew, so the throttle clock set by this link still applies to
        // the next one.
        dispatch("cca://turn/browser?url=" + Uri.encode("https://example.test/a"));
        // Dropped because it comes within a second of the previous link, even though its URL
        // differs.
        assertNull(dispatch("cca://turn/browser?url=" + Uri.encode("https://example.test/b")));
    }
}
