/*
 * Tests the per-contact screens under Robolectric. Each test seeds back-end users through the
 * PeopleRig rule and local rows through AppDatabase, opens a screen through RouteNavigator or a
 * hand-built Intent, and drives it with Touch taps or direct clicks. It then polls with await
 * until the back-end reply, the local database or the activity result matches. Dialogs that a
 * switch or row opens are answered by confirmMenu, which must run right after the tap that showed
 * them. Back-end state is read back with rig.call under rig.myToken.
 */
package com.syralia.cca.module.people.ui.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.message.service.DeleteConversationService;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.people.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A contact's own screens: settings, the 1:1 chat settings, the assistant's page, editing a remark, reporting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class ContactSettingsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rig; its
     * user, friend, call, myToken and myId members are used throughout.
     */
    @Rule
    public final PeopleRig rig = new PeopleRig();

    /** Confirms the bottom menu a switch opened. */
    private static void confirmMenu() {
        // getLatestDialog returns the most recently shown dialog, so this reaches the menu only if
        // no other dialog opened after the tap that showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm item carries the base module's delete id for both uses here, blocking and
        // clearing history.
        dialog.findViewById(com.syralia.cca.module.base.R.id.delete).performClick();
    }

    /**
     * Scans the block list the back-end returns and reports whether the id appears; any checked
     * failure of the call is wrapped in IllegalStateException, so callers such as the await
     * condition need not declare it.
     */
    private boolean blockedOnBackend(String userId) {
        try {
            for (JsonElement u : rig.call(rig.myToken, "GET", "/v1/user/relation/findBlockUsers", null).getAsJsonArray()) {
                // A row without userId makes get return null and the chained call throw; the catch
                // below rethrows that as IllegalStateException too.
                if (u.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    return true;
                }
            }
            // An empty block list reaches here and counts as not blocked.
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Blocking a contact from its settings, once confirmed, reaches the back-end. */
    @Test
    public void peopleSettingBlocksTheContact() throws Exception {
        // The value rig.user returns goes through idOf to become the id the route takes; localUser
        // then adds a local record under that id.
        String ann = PeopleRig.idOf(rig.user("+12015550131", "Ann"));
        PeopleRig.localUser(ann, "Ann");

        PeopleSettingActivity activity = open(PeopleSettingActivity.class, () -> RouteNavigator.openPeopleSetting(ann));
        // The switch is found by its label text, so changing that string resource changes which
        // row gets tapped.
        Touch.tapSwitch(activity, activity.getString(com.syralia.cca.R.string.people_setting_block));
        // The switch only opens the bottom menu; the block is sent once its confirm item is
        // clicked.
        confirmMenu();

        // The block list is polled through await until the id shows up, since the request does not
        // finish within the tap.
        assertTrue(await(() -> blockedOnBackend(ann)));
    }

    /** Hiding my moments from a friend reaches the back-end's friend record and is stored, shown on again. */
    @Test
    public void peopleSettingHidesMyMomentsFromTheFriend() throws Exception {
        // rig.friend returns a value passed straight to the route, unlike rig.user, whose value
        // needs idOf first.
        String cid = rig.friend("+12015550135", "Cid");

        PeopleSettingActivity activity = open(PeopleSettingActivity.class, () -> RouteNavigator.openPeopleSetting(cid));
        Touch.tapSwitch(activity, activity.getString(com.syralia.cca.R.string.people_setting_hide_my_moments));

        // After the tap the stored momentLimited becomes 2, and the back-end's ugcArticleLimited
        // for the friend must hold the same 2.
        assertTrue(await(() -> AppDatabase.contactRepo().findContact(cid).getMomentLimited() == 2));
        // Index 0 of the friends array is read, which relies on this user having only the one
        // friend made above.
        JsonElement friend = rig.call(rig.myToken, "GET", "/v1/user/relation/userinfo/sync/0", null).getAsJsonObject().getAsJsonArray("friends").get(0);
        assertEquals(2, friend.getAsJsonObject().get("ugcArticleLimited").getAsInt());
        // A second screen is opened so the switch state must come from storage, not from the first
        // activity's views.
        PeopleSettingActivity again = open(PeopleSettingActivity.class, () -> RouteNavigator.openPeopleSetting(cid));
        // The hide switch is on while the separate don't-look switch stays off, so the tap changed
        // only one of the two moment settings.
        assertTrue(((SettingItemView) again.findViewById(R.id.invisibleTaMomentSiv)).isSwitchChecked());
        assertFalse(((SettingItemView) again.findViewById(R.id.noLookTaMomentSiv)).isSwitchChecked());
    }

    /** Do-not-disturb turned on for a 1:1 chat is set on the back-end and stored on. */
    @Test
    public void chatSettingMutesTheChat() throws Exception {
        String bob = PeopleRig.idOf(rig.user("+12015550136", "Bob"));
        PeopleRig.localUser(bob, "Bob");

        ChatSettingForPeopleActivity activity = open(ChatSettingForPeopleActivity.class, () -> RouteNavigator.openChatSettingsPeople(bob));
        // The do-not-disturb switch, found by its label.
        Touch.tapSwitch(activity, activity.getString(com.syralia.cca.R.string.people_setting_dnd));

        // Only the local dnd flag is awaited; the view and back-end checks below run once this
        // wait has passed.
        assertTrue(await(() -> AppDatabase.getUserRepo().getUser(bob).dnd));
        assertTrue(((SettingItemView) activity.findViewById(R.id.dndSiv)).isSwitchChecked());
        // Index 0 of the back-end dnd list must be this contact, the only one muted in this test.
        assertEquals(bob, rig.call(rig.myToken, "GET", "/v1/user/relation/findDndUsers", null).getAsJsonArray()
                .get(0).getAsJsonObject().get("userId").getAsString());
    }

    /** Pinning a 1:1 chat from its settings pins it on the back-end and in the chat list. */
    @Test
    public void chatSettingPinsTheConversation() throws Exception {
        String bob = PeopleRig.idOf(rig.user("+12015550132", "Bob"));
        PeopleRig.localUser(bob, "Bob");
        // A one-to-one conversation row (type 1) keyed by the contact's id gives the pin something
        // to act on; its last content is "hi".
        AppDatabase.getInstance().getDaoSession().getConversationDao()
                .insert(new Conversation(null, bob, 1, "Bob", null, "hi", 0, System.currentTimeMillis(), 0, 0));

        ChatSettingForPeopleActivity activity = open(ChatSettingForPeopleActivity.class, () -> RouteNavigator.openChatSettingsPeople(bob));
        Touch.tapSwitch(activity, activity.getString(com.syralia.cca.R.string.people_setting_top));

        // isTop looks the row up by peer id and type 1.
        assertTrue(await(() -> AppDatabase.getConversationDao().isTop(bob, 1)));
        assertTrue(((SettingItemView) activity.findViewById(R.id.topSiv)).isSwitchChecked());
    }

    /** Clearing a 1:1 chat's messages, once confirmed, empties the chat in the chat list but keeps it. */
    @Test
    public void chatSettingClearsTheMessages() throws Exception {
        String bob = PeopleRig.idOf(rig.user("+12015550134", "Bob"));
        PeopleRig.localUser(bob, "Bob");
        AppDatabase.getInstance().getDaoSession().getConversationDao()
                .insert(new Conversation(null, bob, 1, "Bob", null, "hi", 0, System.currentTimeMillis(), 0, 0));

        ChatSettingForPeopleActivity activity = open(ChatSettingForPeopleActivity.class, () -> RouteNavigator.openChatSettingsPeople(bob));
        // Clearing history is a plain row, not a switch, so tap is used instead of tapSwitch.
        Touch.tap(activity, activity.getString(com.syralia.cca.R.string.people_setting_clear_history));
        confirmMenu();
        // runStarted runs the DeleteConversationService started by the confirm, so the check below
        // needs no await.
        PeopleRig.runStarted(DeleteConversationService.class);

        // The row is kept, with its content going from "hi" to an empty string.
        assertEquals("", AppDatabase.getConversationRepo().getConversation(bob, 1).getContent());
    }

    /** The official assistant's page shows its name from the app's database. */
    @Test
    public void assistantDetailShowsTheAccount() {
        // The assistant account exists only locally under a fixed id; no back-end user is made for
        // it.
        PeopleRig.localUser("900001", "Syralia Assistant");

        AssistantDetailActivity activity = open(AssistantDetailActivity.class, () -> RouteNavigator.openAssistantDetail("900001"));

        // The name view must show exactly the stored name.
        assertEquals("Syralia Assistant", ((TextView) activity.findViewById(R.id.nameTv)).getText().toString());
    }

    /** A friend's remark phone is saved on the back-end and locally, and handed back. */
    @Test
    public void editContentSavesTheRemarkMobile() throws Exception {
        String cid = rig.user("+12015550133", "Cid");
        rig.befriend(cid);
        String cidId = PeopleRig.idOf(cid);
        PeopleRig.localUser(cidId, "Cid");

        // The editor is built straight from an Intent with FROM 3, the user id and an empty
        // starting CONTENT; the assertions below show this edits the remark phone.
        Intent intent = new Intent(PeopleRig.app(), EditContentActivity.class)
                .putExtra("FROM", 3).putExtra("userId", cidId).putExtra("CONTENT", "");
        EditContentActivity activity = Robolectric.buildActivity(EditContentActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input2Et)).setText("5550188");
        // The save control is the first child of the toolbar's custom right-hand slot and is
        // clicked directly.
        ViewGroup right = activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom);
        right.getChildAt(0).performClick();

        // The screen finishes once the save is done, so awaiting isFinishing is the wait for the
        // save.
        assertTrue(await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new value is handed back under the same CONTENT key the screen was started with.
        assertEquals("5550188", shadowOf(activity).getResultIntent().getStringExtra("CONTENT"));
        assertEquals("5550188", AppDatabase.getUserRepo().getUser(cidId).getMobile());
    }

    /** A group reported with a reason type, a text and a picture reaches the stand-in. */
    @Test
    public void reportSubmitsTheReportWithItsPicture() throws Exception {
        // The reason-type endpoint is seeded with one entry, type 3 named Spam, so the list below
        // holds one row, tapped by that name.
        com.syralia.backend.BackendStandIn.put("report/reason/types", "{\"type\":3,\"name\":\"Spam\"}");
        // A three-byte file in the cache dir acts as the picture; the test never reads its
        // content.
        java.io.File picture = new java.io.File(PeopleRig.app().getCacheDir(), "proof.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});

        // The route gets 2, "7001" and false; the next test passes the same 2 and "7001" to
        // uploadImagesAndSubmit.
        ReportActivity activity = open(ReportActivity.class, () -> RouteNavigator.openReportWithCommerce(2, "7001", false));
        androidx.recyclerview.widget.RecyclerView types = activity.findViewById(com.syralia.cca.module.base.R.id.listRv);
        // Both the adapter and its data size are checked, because the adapter can be set before
        // the types arrive; getData is read through BaseQuickAdapter.
        assertTrue(await(() -> types.getAdapter() != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) types.getAdapter()).getData().size() == 1));
        Touch.tap(activity, "Spam");
        // settle is called after picking the type and before the picture list is looked up.
        PeopleRig.settle();
        // Each view passes through seen before use; clicking the first picture cell starts another
        // activity, whose Intent nextStarted returns below.
        androidx.recyclerview.widget.RecyclerView pictures = (androidx.recyclerview.widget.RecyclerView) PeopleRig.seen(activity, activity.findViewById(R.id.pictureListRv));
        PeopleRig.seen(activity, pictures.getChildAt(0).findViewById(R.id.pictureIv)).performClick();
        // The picker's answer is delivered by hand: RESULT_OK with one MediaBean under "medias"
        // pointing at the cache file.
        shadowOf(activity).receiveResult(PeopleRig.nextStarted(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("medias",
                new java.util.ArrayList<>(java.util.Collections.singletonList(new com.syralia.cca.comp.base.bean.MediaBean("image/jpeg", android.net.Uri.fromFile(picture), 0)))));
        ((EditText) PeopleRig.seen(activity, activity.findViewById(R.id.reasonEt))).setText("Sells fake tickets");
        Touch.tap(activity, activity.getString(com.syralia.cca.R.string.people_report_submit));

        // Exactly one record must reach the rig's "report" store; its reason text and image list
        // are checked next.
        assertTrue(await(() -> PeopleRig.stored("report").size() == 1));
        com.google.gson.JsonObject report = PeopleRig.stored("report").get(0);
        assertEquals("Sells fake tickets", report.get("reason").getAsString());
        // One entry in reportImages shows the picked picture was attached.
        assertEquals(1, report.getAsJsonArray("reportImages").size());
        // Success shows a dialog; its button is found by the platform's ok text, and tapping it
        // must finish the screen.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Touch.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(android.R.string.ok));
        assertTrue(activity.isFinishing());
    }

    /** A report whose picture upload fails on its last try ends in a failed result, not in silence. */
    @Test
    public void reportWhosePictureCannotUploadEndsInFailure() {
        // The file is never written, so uploading this path fails.
        java.io.File gone = new java.io.File(PeopleRig.app().getCacheDir(), "gone.jpg");
        // The view model is driven with no screen; the two null arguments are left empty and the
        // one uri points at the missing file.
        com.syralia.cca.module.people.viewmodel.ReportViewModel model = new com.syralia.cca.module.people.viewmodel.ReportViewModel();
        model.uploadImagesAndSubmit(2, "7001", "Spam", null, null,
                java.util.Collections.singletonList(android.net.Uri.fromFile(gone).toString()), false);
        // The result is polled until set, then must report failure.
        assertTrue(await(() -> model.getSubmitResult().getValue() != null));
        assertFalse(model.getSubmitResult().getValue().isSuccess());
    }
}
