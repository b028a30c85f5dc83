/*
 * Exercises the biz module's home tab and business-opportunity screens against the backend
 * supplied by BizRig. Posts are created either through the publish screen, by tapping its toolbar
 * button, or directly with rig.call under the user's token. Screens are opened with PeopleRig.open
 * through RouteNavigator, and the tests poll with await until data arrives. BizRig.listed and
 * BizRig.rows then read the row counts and data of the screen's adapters. BizTestApp registers the
 * biz data-binding mapper that these layouts need.
 */
package com.syralia.cca.module.biz.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.bean.EnterpriseInfo;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.bean.vo.BusinessVO;
import com.syralia.cca.module.base.bean.vo.TagVO;
import com.syralia.cca.module.biz.BizRig;
import com.syralia.cca.module.biz.BizTestApp;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.fragment.MainHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The home tab and the business-opportunity screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BizTestApp.class)
public class BusinessScreensTest {

    /**
     * Resets the static click debounce and the loading dialog around each test, and provides
     * myToken, myId and call.
     */
    @Rule
    public final BizRig rig = new BizRig();

    /**
     * Builds a filled-in opportunity with visibility 3, supply/demand type 1, a city, an
     * enterprise with id 7 and one tag, so it passes the publish screen's checks.
     */
    private BusinessVO business(String content) {
        BusinessVO vo = new BusinessVO();
        vo.setContent(content);
        vo.setVisibility(3);
        vo.setSupplyDemandType(1);
        vo.setCityName("Bangkok");
        vo.setCountry("TH");
        EnterpriseInfo enterprise = new EnterpriseInfo();
        enterprise.setId(7L);
        enterprise.setName("Acme");
        vo.setEnterpriseInfo(enterprise);
        vo.setTags(Collections.singletonList(new TagVO(3L, "Trade", false)));
        return vo;
    }

    /** Home tab: its three pages (chosen, opportunities, schedule) and the "+" menu's publish entry. */
    @Test
    public void homeTabShowsItsPagesAndOpensPublish() {
        // A bare FragmentActivity hosts the fragment, so no main screen is needed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainHomeFragment home = new MainHomeFragment();
        // commitNow attaches the fragment synchronously; the await below still waits for its view
        // to exist.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        await(() -> home.getView() != null);

        // The tab layout's id comes from the base module's resources, not from biz.
        TabLayout tabs = home.getView().findViewById(com.syralia.cca.module.base.R.id.tab_layout);
        // Three tabs, one for each home page.
        assertEquals(3, tabs.getTabCount());
        home.getView().findViewById(R.id.postBusinessMenu).performClick();
        // Reads the next activity start recorded after the publish menu is tapped.
        Intent started = com.syralia.cca.module.people.PeopleRig.nextStarted();
        assertNotNull(started);
        assertEquals(BusinessPublishActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Publishing a filled-in opportunity sends it to the server, which lists it as mine. */
    @Test
    public void publishSendsTheBusiness() throws Exception {
        // the user's start: the main screen hands the location SDK (publishing locates) the consent
        BizRig.openMainScreen();
        // Opens the publish screen prefilled with the opportunity, through the route.
        BusinessPublishActivity activity = open(BusinessPublishActivity.class,
                () -> RouteNavigator.openPublishWithData(business("Rice for export")));
        // The toolbar's custom button is the publish action.
        BizRig.tapToolbarButton(activity);

        // On failure the message shows the latest dialog and the server's current list of my
        // posts; the screen finishes once publishing succeeds.
        assertTrue("dialog: " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " mine: "
                + rig.call(rig.myToken, "POST", "/v1/bo/my/list", new JsonObject()), await(activity::isFinishing));
        // The list is read from the server, not from any screen, so it shows what was actually
        // sent.
        JsonArray mine = rig.call(rig.myToken, "POST", "/v1/bo/my/list", new JsonObject())
                .getAsJsonObject().getAsJsonArray("list");
        assertEquals(1, mine.size());
        assertEquals("Rice for export", mine.get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * Publishes straight to the server under my token with approvalStatus 1, bypassing the screen,
     * and returns the new id as a string.
     */
    private String publishAsMe(String content) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        body.addProperty("visibility", 3);
        body.addProperty("approvalStatus", 1);
        JsonElement id = rig.call(rig.myToken, "POST", "/v1/bo/publish", body);
        return id.getAsString();
    }

    /** My opportunities, published from the publish screen with a tag, are listed with the tag. */
    @Test
    public void myBusinessListsMyPosts() throws Exception {
        // Creates a tag on the backend and returns its id, which the tag on the published post
        // must reference.
        long trade = com.syralia.backend.BackendStandIn.put("bo/tag", "{\"name\":\"Trade\"}");
        BusinessVO vo = business("Coffee beans wanted");
        vo.setTags(Collections.singletonList(new TagVO(trade, "Trade", true)));
        // Published through the screen so that the tag travels the screen's own publish path.
        BusinessPublishActivity publish = open(BusinessPublishActivity.class, () -> RouteNavigator.openPublishWithData(vo));
        BizRig.tapToolbarButton(publish);
        assertTrue(await(publish::isFinishing));

        MyBusinessActivity activity = open(MyBusinessActivity.class, RouteNavigator::openMyBusiness);
        // Waits for the list to fill, since it loads from the server after the screen opens.
        assertTrue(await(() -> BizRig.listed(activity) > 0));
        // Row 0 of the first filled list holds the only post published in this test.
        BusinessVO mine = (BusinessVO) BizRig.rows(activity).get(0);
        assertEquals("Trade", mine.getTags().get(0).getName());
    }

    /** Another's post I saved (the detail's collect, a like of the post) is listed in my saved posts. */
    @Test
    public void myCollectListsSavedPosts() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("content", "Saved lead");
        body.addProperty("visibility", 3);
        // The post is made by a second user, created on the spot, so that it belongs to someone
        // else.
        String id = rig.call(new com.syralia.cca.module.people.PeopleRig().user("+12015550191", "Ann"), "POST", "/v1/bo/publish", body).getAsString();
        // A like of type BO under my token is what adds the post to my saved list.
        rig.call(rig.myToken, "POST", "/v1/bo/like/" + id + "/BO", null);
        MyCollectActivity activity = open(MyCollectActivity.class, RouteNavigator::openMyCollect);
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** A recreated screen, as after a rotation, holds one list: not a new one over the restored one. */
    @Test
    public void myCollectHoldsOneListWhenRecreated() {
        // recreate destroys the screen and rebuilds it from saved state, as a rotation would.
        org.robolectric.android.controller.ActivityController<MyCollectActivity> screen =
                Robolectric.buildActivity(MyCollectActivity.class).setup().recreate();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Exactly one fragment is expected after the restore.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    /** The home search finds the opportunities that hold the keyword. */
    @Test
    public void searchFindsOpportunitiesByKeyword() throws Exception {
        // Published through the server so the keyword search has a match to find.
        publishAsMe("Mango farm for sale");
        SearchFeedActivity activity = open(SearchFeedActivity.class, RouteNavigator::openSearchFeed);
        // The field must be shown and reachable before it takes text, as a user's tap would need.
        com.syralia.media.ui.MediaTestRig.reachable(activity.findViewById(R.id.searchEt));
        ((android.widget.EditText) activity.findViewById(R.id.searchEt)).setText("Mango");
        com.syralia.media.ui.MediaTestRig.reachable(activity.findViewById(R.id.searchBt));
        activity.findViewById(R.id.searchBt).performClick();
        // Any listed row counts as a hit for the keyword.
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** The detail screen shows the business the route names; each comment sent there (the first by the comment bar's Send) is added, dated now. */
    @Test
    public void detailShowsTheBusinessAndAddsComments() throws Exception {
        // The detail screen is opened with the id returned by the server.
        String id = publishAsMe("Teak furniture");
        BusinessDetailActivity activity = open(BusinessDetailActivity.class, () -> RouteNavigator.openBusinessDetail(id));
        // On failure the message shows the server's detail reply for the id; the test waits until
        // the view model holds the business.
        assertTrue("server: " + rig.call(rig.myToken, "GET", "/v1/bo/detail/" + id, null),
                await(() -> activity.getViewModel().getBusiness().getValue() != null));
        assertEquals("Teak furniture", activity.getViewModel().getBusiness().getValue().getContent());

        // the first through the comment bar: its dialog's input, then Send
        com.syralia.media.ui.MediaTestRig.tap(activity.findViewById(R.id.comment_iv));
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.edtContent)).setText("Still available?");
        com.syralia.media.ui.MediaTestRig.tap(input.findViewById(R.id.tvSend));
        // The list count of 1 shows that the comment sent from the dialog was added to the screen.
        assertTrue(await(() -> BizRig.listed(activity) == 1));
        // The second comment goes straight through the view model rather than through the dialog.
        activity.getViewModel().postComment("Shipping to Laos?");
        assertTrue(await(() -> BizRig.listed(activity) == 2));
        for (Object row : BizRig.rows(activity)) {
            com.syralia.cca.module.biz.bean.CommentVO comment = (com.syralia.cca.module.biz.bean.CommentVO) row;
            // Each comment must be dated within the last 60 seconds, and must be by the signed-in
            // user.
            assertTrue(System.currentTimeMillis() - comment.getCreated() < 60_000);
            assertEquals(rig.myId, comment.getCommentUser().getUserId());
        }
    }


    /** A feed row shows the bound item's channel in its look text. */
    @Test
    public void feedRowShowsTheItemsChannel() {
        // The row view is built and bound on its own, with no list around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.syralia.cca.module.biz.view.BusinessItemView row = new com.syralia.cca.module.biz.view.BusinessItemView(host);
        row.setData(business("Rice for export"));
        // A post with visibility 3 is expected to show the all-channel string from base's
        // resources.
        assertEquals(host.getString(com.syralia.cca.module.base.R.string.business_channel_all),
                ((android.widget.TextView) row.findViewById(R.id.look_tv)).getText().toString());
    }

    /** One of my posts is picked and handed back to the chat as a pending message. */
    @Test
    public void sendMyBusinessReturnsThePickedPost() throws Exception {
        // A post of mine that the picker can list.
        publishAsMe("Durian export");
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starts the picker from the chat host with 5 as its argument; the start is recorded and
        // read back after the looper is idled.
        RouteNavigator.openSendMyBusiness(chat, 5);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent intent = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        // The recorded intent is used to build the picker, so it receives the same extras the chat
        // passed.
        SendMyBusinessActivity activity = Robolectric.buildActivity(SendMyBusinessActivity.class, intent).setup().get();
        assertTrue(await(() -> BizRig.listed(activity) > 0));

        com.syralia.media.ui.MediaTestRig.reachable(activity.findViewById(R.id.content_select_iv));
        // Selects the listed post before confirming with the toolbar button.
        activity.findViewById(R.id.content_select_iv).performClick();
        BizRig.tapToolbarButton(activity);
        Intent result = org.robolectric.Shadows.shadowOf(activity).getResultIntent();
        // The result handed back to the chat must carry the picked post under urlMessage.
        assertNotNull(result.getExtras().get("urlMessage"));
    }
}
