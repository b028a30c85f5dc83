/*
 * Tests the group screens. Each test builds a room, either through rig.group or by posting to the
 * room create endpoint, and often adds local user and type-2 conversation rows. It opens a
 * settings, member list, member pick or member search screen, then checks the back-end member
 * list, the local group and member stores, and the conversation table. membersOnBackend reads the
 * room's members under rig.myToken and serves both the quit and remove tests. tapRow is shared
 * from ContactListsTest.
 */
package com.syralia.cca.module.people.ui.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static com.syralia.cca.module.people.ui.activity.ContactListsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

import java.util.ArrayList;
import java.util.List;

/** A group's screens: its settings, its member list, removing and searching members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class GroupScreensTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh rig.
     */
    @Rule
    public final PeopleRig rig = new PeopleRig();

    /**
     * The base module's shared list id, used for the RecyclerView on every list screen here.
     */
    private static final int LIST = com.syralia.cca.module.base.R.id.listRv;

    /**
     * Lists the user ids the back-end reports for the room, in reply order; checked failures are
     * wrapped in IllegalStateException so callers need not declare them.
     */
    private List<String> membersOnBackend(String roomId) {
        try {
            List<String> ids = new ArrayList<>();
            for (JsonElement m : rig.call(rig.myToken, "GET", "/v1/room/members/" + roomId, null).getAsJsonArray()) {
                ids.add(m.getAsJsonObject().get("userId").getAsString());
            }
            return ids;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A member leaves the group from its settings: gone on the back-end and locally, its chat deleted. */
    @Test
    public void chatSettingForGroupQuitsTheGroup() throws Exception {
        String ann = rig.user("+12015550151", "Ann");
        PeopleRig.localUser(PeopleRig.idOf(ann), "Ann");
        PeopleRig.localUser(rig.myId, "Me");
        // Unlike the other tests, rig.group gets the other user's value first and rig.myId as the
        // member, where the others pass rig.myToken first.
        String roomId = rig.group(ann, "Climbers", rig.myId);
        // A group conversation row (type 2) for the room, so the quit has a chat to delete.
        AppDatabase.getInstance().getDaoSession().getConversationDao()
                .insert(new Conversation(null, roomId, 2, "Climbers", null, "hi", 0, System.currentTimeMillis(), 0, 0));

        ChatSettingForGroupActivity activity = open(ChatSettingForGroupActivity.class, () -> RouteNavigator.openChatSettings(2, roomId));
        // deleteBt opens a bottom menu; its delete item confirms the quit.
        activity.findViewById(R.id.deleteBt).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(com.syralia.cca.module.base.R.id.delete).performClick();

        // The screen finishes after the quit; this wait comes before all the checks below.
        assertTrue(await(activity::isFinishing));
        assertFalse(membersOnBackend(roomId).contains(rig.myId));
        assertNull(AppDatabase.groupStore().findGroup(roomId));
        // runStarted both runs the delete service and returns its Intent, whose ID extra must be
        // the room.
        assertEquals(roomId, PeopleRig.runStarted(DeleteConversationService.class).getStringExtra("ID"));
        assertNull(AppDatabase.getConversationRepo().getConversation(roomId, 2));
    }

    /** The settings of a group I made, known only from the back-end: its size, and the owner's entries. */
    @Test
    public void chatSettingForGroupShowsTheCreatorAsOwner() throws Exception {
        // The room is made through the create endpoint alone, so no local group record exists and
        // the screen's data must come from the back-end.
        JsonObject room = new JsonObject();
        room.addProperty("name", "Hikers");
        JsonArray members = new JsonArray();
        // Friend ids are parsed to long because memberList is sent as numbers.
        members.add(Long.parseLong(rig.friend("+12015550158", "Ann")));
        members.add(Long.parseLong(rig.friend("+12015550159", "Bob")));
        room.add("memberList", members);
        String roomId = rig.call(rig.myToken, "POST", "/v1/room/create", room).getAsJsonObject().get("roomId").getAsString();

        ChatSettingForGroupActivity activity = open(ChatSettingForGroupActivity.class, () -> RouteNavigator.openChatSettings(2, roomId));

        TextView title = activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_title_tv);
        // The title ends with (3): the two listed members plus the user who created the room.
        assertTrue(await(() -> title.getText().toString().endsWith("(3)")));
        // As owner the transfer row is shown, while the report row is gone.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.transferSiv).getVisibility());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.reportSiv).getVisibility());
    }

    /** "Pin to top" pins the group's chat (type 2) and leaves the group saved to the contacts. */
    @Test
    public void chatSettingForGroupPinsTheConversation() throws Exception {
        String ann = rig.friend("+12015550160", "Ann");
        PeopleRig.localUser(rig.myId, "Me");
        String roomId = rig.group(rig.myToken, "Rowers", ann);
        AppDatabase.getInstance().getDaoSession().getConversationDao()
                .insert(new Conversation(null, roomId, 2, "Rowers", null, "hi", 0, System.currentTimeMillis(), 0, 0));

        ChatSettingForGroupActivity activity = open(ChatSettingForGroupActivity.class, () -> RouteNavigator.openChatSettings(2, roomId));
        // The switch starts off, so an on state afterwards can only come from the tap.
        assertFalse(((SettingItemView) activity.findViewById(R.id.topSiv)).isSwitchChecked());
        Touch.tapSwitch(activity, activity.getString(com.syralia.cca.R.string.people_setting_top));

        // isTop is asked with type 2, the group conversation type.
        assertTrue(await(() -> AppDatabase.getConversationDao().isTop(roomId, 2)));
        // Pinning must leave the group's visible flag set.
        assertTrue(AppDatabase.groupStore().findGroup(roomId).getIsVisible());
    }

    /** The full member list of a group, its count in the title. */
    @Test
    public void moreGroupMemberListsEveryMember() throws Exception {
        String ann = rig.friend("+12015550152", "Ann");
        String bob = rig.friend("+12015550153", "Bob");
        PeopleRig.localUser(rig.myId, "Me");
        String roomId = rig.group(rig.myToken, "Painters", ann, bob);
        // A plain Activity acts as the caller that openGroupMemberSelect needs.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // These arguments make the route open MoreGroupMemberActivity, the class passed to open.
        MoreGroupMemberActivity activity = open(MoreGroupMemberActivity.class, () -> RouteNavigator.openGroupMemberSelect(caller, 3, roomId, 3));

        TextView title = activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_title_tv);
        // (3) counts the two friends and the user who made the room.
        assertTrue(await(() -> title.getText().toString().endsWith("(3)")));
    }

    /** The owner picks a member and removes it, on the back-end and locally. */
    @Test
    public void selectGroupMemberRemovesThePickedMember() throws Exception {
        String ann = rig.friend("+12015550154", "Ann");
        String bob = rig.friend("+12015550155", "Bob");
        PeopleRig.localUser(rig.myId, "Me");
        String roomId = rig.group(rig.myToken, "Sailors", ann, bob);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // With 5 and 1 the same route opens SelectGroupMemberActivity instead.
        SelectGroupMemberActivity activity = open(SelectGroupMemberActivity.class, () -> RouteNavigator.openGroupMemberSelect(caller, 5, roomId, 1));
        RecyclerView members = activity.findViewById(LIST);
        // Two rows for a three-member room, so one member is not offered for removal.
        assertTrue(await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2));
        tapRow(members, 0);
        // toolbar_r_txt is the toolbar text button that confirms the pick.
        activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_txt).performClick();

        // Local members drop from three to two; the back-end list, read after this wait, must hold
        // two as well.
        assertTrue(await(() -> AppDatabase.getGroupMemberDatabase().queryMembers(roomId).size() == 2));
        assertEquals(2, membersOnBackend(roomId).size());
    }

    /** Searching a group's members by name finds the member. */
    @Test
    public void searchGroupMemberFindsByName() throws Exception {
        String ann = rig.friend("+12015550156", "Annika");
        String bob = rig.friend("+12015550157", "Bob");
        PeopleRig.localUser(rig.myId, "Me");
        String roomId = rig.group(rig.myToken, "Divers", ann, bob);

        // Built from an Intent carrying roomId and FROM 3 rather than through RouteNavigator.
        SearchGroupMemberActivity activity = Robolectric.buildActivity(SearchGroupMemberActivity.class,
                new Intent(PeopleRig.app(), SearchGroupMemberActivity.class).putExtra("roomId", roomId).putExtra("FROM", 3)).setup().get();
        EditText input = activity.findViewById(com.syralia.cca.module.base.R.id.searchEt);
        input.setText("Annika");
        // The keyboard's search action is sent after the text is set to run the search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView found = activity.findViewById(LIST);
        // Only one of the three members matches the full name.
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
    }
}
