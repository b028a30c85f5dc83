/*
 * Robolectric tests for a chamber leader's management screens, all for chamber CC. Each seeds
 * records with BackendStandIn.put, opens a screen through its RouteNavigator route, and awaits its
 * list through BizRig.listed. The edit test confirms its result with a GET using the rig's token,
 * and the delete test confirms by opening the screen a second time. The template test checks the
 * URL handed to the next started screen.
 */
package com.syralia.cca.module.biz.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertTrue;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.biz.BizRig;
import com.syralia.cca.module.biz.BizTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A chamber leader's management screens: news, announcements, payment notices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BizTestApp.class)
public class ManagementScreensTest {

    /**
     * The chamber passed to every route; the seeded records carry the same ccId, 5, so they belong
     * to this chamber.
     */
    private static final long CC = 5L;

    @Rule
    public final BizRig rig = new BizRig();

    /** The chamber's news articles are listed for management. */
    @Test
    public void newsManagementListsTheChambersNews() {
        BackendStandIn.put("cc/news", "{\"ccId\":5,\"title\":\"New members\",\"newsInfoId\":\"n1\"}");
        NewsManagementActivity activity = open(NewsManagementActivity.class, () -> RouteNavigator.openNewsManagement(CC));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** A news article opened for editing is published with the changed title. */
    @Test
    public void editedNewsIsPublished() throws Exception {
        // The id returned by put is passed to openCreateNews, so the screen edits this article.
        long id = BackendStandIn.put("cc/news", "{\"ccId\":5,\"title\":\"New members\",\"subtitle\":\"Welcome\","
                + "\"content\":\"Three firms joined\",\"cover\":\"http://127.0.0.1/cover.jpg\"}");
        CreateNewsActivity activity = open(CreateNewsActivity.class, () -> RouteNavigator.openCreateNews(CC, id));
        android.widget.EditText title = activity.findViewById(com.syralia.cca.module.biz.R.id.titleEdt);
        // The wait lets the loaded article reach the form before its title is replaced.
        await(() -> title.length() > 0);
        title.setText("Four new members");
        BizRig.tapToolbarButton(activity);

        assertTrue(await(activity::isFinishing));
        // The title is read back from the server's detail endpoint with the rig's own token, so
        // the check covers what was saved, not only what the screen shows.
        org.junit.Assert.assertEquals("Four new members", rig.call(rig.myToken, "GET", "/v1/cc/news/detail/1/" + id, null)
                .getAsJsonObject().get("title").getAsString());
    }

    /** The chamber's announcements are listed for management. */
    @Test
    public void announceManagementListsAnnouncements() {
        BackendStandIn.put("cc/announcement", "{\"ccId\":5,\"title\":\"AGM on Friday\"}");
        AnnounceManagementActivity activity = open(AnnounceManagementActivity.class, () -> RouteNavigator.openAnnounceManagement(CC, false));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** An announcement deleted in management is gone when the screen is opened again. */
    @Test
    public void aDeletedAnnouncementStaysDeleted() {
        BackendStandIn.put("cc/announcement", "{\"ccId\":5,\"title\":\"AGM on Friday\"}");
        AnnounceManagementActivity activity = open(AnnounceManagementActivity.class, () -> RouteNavigator.openAnnounceManagement(CC, false));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
        // Deletion is driven in this order: toolbar button, first row, the function view, then the
        // positive button of the latest dialog.
        BizRig.tapToolbarButton(activity);
        BizRig.tapFirstRow(activity);
        activity.findViewById(com.syralia.cca.module.biz.R.id.functionTv).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syralia.cca.module.biz.R.id.btn_positive).performClick();
        // The list is awaited empty, so the second screen is opened only after the first has
        // dropped the row.
        assertTrue(await(() -> BizRig.listed(activity) == 0));

        AnnounceManagementActivity again = open(AnnounceManagementActivity.class, () -> RouteNavigator.openAnnounceManagement(CC, false));
        // The reopened screen must show its empty-state string and hold zero rows, so a record
        // still on the server fails one of the two checks.
        assertTrue(await(() -> com.syralia.cca.module.base.Touch.find(again.getWindow().getDecorView(),
                again.getString(com.syralia.cca.module.biz.R.string.no_announcement)) != null));
        org.junit.Assert.assertEquals(0, BizRig.listed(again));
    }

    /** The payment notices sent to the chamber's members are listed. */
    @Test
    public void paymentNoticesAreListed() {
        BackendStandIn.put("cc/fee", "{\"ccId\":5,\"title\":\"Annual fee\"}");
        CommercePaymentManagerActivity activity = open(CommercePaymentManagerActivity.class, () -> RouteNavigator.commercePayNoticeActivity(CC));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** A template picked for the typed title opens its editor page with the chamber and the title. */
    @Test
    public void announcementTemplateOpensItsEditor() {
        BackendStandIn.put("cc/announcement/model", "{\"categoryId\":0,\"ccId\":5,\"name\":\"Meeting\",\"url\":\"http://127.0.0.1/tpl?id=1\"}");
        CreateCcaAnnouncementActivity activity = open(CreateCcaAnnouncementActivity.class, () -> RouteNavigator.openCreateCcaAnnouncement(CC));
        ((android.widget.EditText) activity.findViewById(com.syralia.cca.module.biz.R.id.titleEdt)).setText("AGM");
        assertTrue(await(() -> BizRig.listed(activity) > 0));

        BizRig.tapFirstRow(activity);
        // nextStarted returns the intent that the row tap started; its "URL" extra carries the
        // built address.
        android.content.Intent web = com.syralia.cca.module.people.PeopleRig.nextStarted();
        // Worked example: the template url already has the query "?id=1", so ccId=5 and
        // content=AGM are appended with "&", which gives the expected string.
        org.junit.Assert.assertEquals("http://127.0.0.1/tpl?id=1&ccId=5&content=AGM", web.getStringExtra("URL"));
    }
}
