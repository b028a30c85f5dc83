/*
 * Robolectric tests for a chamber's screens under BizTestApp. Each test seeds records into the
 * backend with BackendStandIn.put under a collection key. It then opens the screen through its
 * RouteNavigator route with PeopleRig.open, and polls with PeopleRig.await until the screen's
 * list, form fields or finishing state reflect that data. The edit test also reads back the record
 * the screen saved and the cover file it uploaded.
 */
package com.syralia.cca.module.biz.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;

/** A chamber's business opportunities and events; the detail stubs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BizTestApp.class)
public class ChamberScreensTest {

    /**
     * JUnit makes a new test class instance for every test method, so every test gets its own
     * BizRig rule.
     */
    @Rule
    public final BizRig rig = new BizRig();

    /** A chamber's business opportunities are listed. */
    @Test
    public void ccBusinessListsTheChambersPosts() {
        // The chamber is given as the string "5" both in the seeded ccId and in the route
        // argument, so the post belongs to the chamber being opened.
        BackendStandIn.put("bo", "{\"ccId\":\"5\",\"content\":\"Shared warehouse\"}");
        CCBusinessActivity activity = open(CCBusinessActivity.class, () -> RouteNavigator.openCcBusiness("5"));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** A chamber leader sees the chamber's running events to manage. */
    @Test
    public void eventManagementListsTheChambersEvents() {
        // Here the seeded ccId is the JSON number 5 and the route takes the chamber as the long
        // 5L.
        BackendStandIn.put("cc/activity", "{\"ccId\":5,\"top\":false,\"actStatus\":2,\"approvalStatus\":\"AGREE\",\"title\":\"Golf day\",\"activityInfoId\":\"a1\"}");
        EventManagementActivity activity = open(EventManagementActivity.class, () -> RouteNavigator.openCcaEventManagement(5L));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** The event and news detail screens (binding only) open. */
    @Test
    public void detailStubsOpen() {
        // Both detail screens are built from a bare Intent with no extras, so the check is only
        // that setup() completes and the decor view is shown.
        assertTrue(Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)).setup().get().getWindow().getDecorView().isShown());
        assertTrue(Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)).setup().get().getWindow().getDecorView().isShown());
    }

    /** A sub-chamber's page shows its sections, here its announcements. */
    @Test
    public void subChamberShowsItsPage() {
        BackendStandIn.put("cc/announcement", "{\"ccId\":5,\"title\":\"Branch opening\"}");
        SubChamberOfCommerceActivity activity = open(SubChamberOfCommerceActivity.class,
                () -> RouteNavigator.openSubChamberOfCommerceWithUrl(5L, ""));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** An event of the chamber, opened for editing and given a new cover, is published with the uploaded cover. */
    @Test
    public void editedEventIsPublished() throws Exception {
        // put returns the new record's id, which the route passes so the screen loads this event
        // for editing. The end time is 3_600_000 ms after the start, and the registration deadline
        // is 10_000_000 ms before it.
        long id = BackendStandIn.put("cc/activity", "{\"ccId\":5,\"title\":\"Golf day\",\"content\":\"18 holes\","
                + "\"cover\":\"http://127.0.0.1/cover.jpg\",\"type\":1,\"startTime\":1800000000000,"
                + "\"endTime\":1800003600000,\"registDeadlineTime\":1799990000000}");
        CreateEventActivity activity = open(CreateEventActivity.class, () -> RouteNavigator.openCreateEvent(5L, id));
        // Waiting for the title field to fill makes the loaded event reach the form before the
        // cover is changed.
        await(() -> ((android.widget.EditText) activity.findViewById(com.syralia.cca.module.biz.R.id.titleEdt)).length() > 0);

        // A picture picked in the album and kept in the editor becomes the cover.
        com.syralia.cca.comp.base.bean.MediaBean picture = BizRig.picture();
        activity.findViewById(com.syralia.cca.module.biz.R.id.coverIv).performClick();
        // getNextStartedActivityForResult hands out pending requests in order, so the album
        // request is answered before the editor request is fetched below.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(album.intent, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("medias", new java.util.ArrayList<>(java.util.List.of(picture))));
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        // The editor answers with the picked picture's own path, so the cover that gets uploaded
        // is that file.
        shadowOf(activity).receiveResult(editor.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("path", picture.path));
        BizRig.tapToolbarButton(activity);

        // Finishing is awaited first, so the publish has been stored before the record is read.
        assertTrue(await(activity::isFinishing));
        String cover = com.syralia.cca.module.people.PeopleRig.stored("cc/activity").get(0).get("cover").getAsString();
        // The saved cover URL is fetched back and compared byte for byte with the picked file.
        // This shows the new picture was uploaded rather than the old cover URL being kept.
        assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(picture.path).toPath()), BizRig.getFile(cover));
    }
}
