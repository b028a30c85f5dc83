/*
 * Tests the search and pick screens for friends, groups, group members and recent chats. Each test
 * seeds friends, a group or conversation rows, builds the screen from an Intent or RouteNavigator,
 * searches with submit and picks with tapRow. It then checks either the finishing activity's
 * result Intent or the Intent started for TransferMessageActivity. share builds the content handed
 * to forwarding screens, and groupWithMe builds a one-friend room under rig.myToken.
 */
package com.syralia.cca.module.people.ui.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.ui.activity.ContactListsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.message.mvp.ui.activity.TransferMessageActivity;
import com.syralia.cca.module.people.PeopleRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** Searching my contacts, groups and recent chats, and picking from them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class SearchAndPickTest {

    @Rule
    public final PeopleRig rig = new PeopleRig();

    /**
     * The base module's shared list id.
     */
    private static final int LIST = com.syralia.cca.module.base.R.id.listRv;

    /**
     * Sets the keyword, then sends the keyboard search action, the step these screens search on.
     */
    private static void submit(Activity activity, String keyword) {
        EditText input = activity.findViewById(com.syralia.cca.module.base.R.id.searchEt);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The list of the page on show (a pager keeps one list per page). */

    private static void finishButton(Activity activity) {
        ((ViewGroup) activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom)).getChildAt(0).performClick();
    }

    /**
     * Type 1 with the text under CONTENT; the forward tests look for that same CONTENT inside the
     * transfMessage bundle.
     */
    private static Bundle share() {
        Bundle share = new Bundle();
        share.putInt("type", 1);
        share.putString("CONTENT", "see you at 8");
        return share;
    }

    /**
     * Registers a fixed phone number, and each test here calls it at most once.
     */
    private String groupWithMe(String name) throws Exception {
        String ann = rig.friend("+12015550161", "Ann");
        PeopleRig.localUser(rig.myId, "Me");
        return rig.group(rig.myToken, name, ann);
    }

    /** A keyword searches my friends locally; the field cleared, another keyword searches again. */
    @Test
    public void localSearchFindsAFriendAndSearchesAgainOnceCleared() throws Exception {
        // Two of the three names contain "Rosa", so that keyword should match two rows.
        rig.friend("+12015550162", "Rosalind");
        rig.friend("+12015550163", "Bob");
        rig.friend("+12015550169", "Rosa");
        PeopleForLocalSearchActivity activity = Robolectric.buildActivity(PeopleForLocalSearchActivity.class,
                new Intent(PeopleRig.app(), PeopleForLocalSearchActivity.class).putExtra("POSITION", 0)).setup().get();

        submit(activity, "Rosa");
        RecyclerView friends = activity.findViewById(LIST);
        assertTrue(await(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 2));
        // The clear button empties the field; the same adapter must then show the single match for
        // the second keyword.
        activity.findViewById(com.syralia.cca.module.base.R.id.searchClearIv).performClick();
        submit(activity, "Bob");

        assertTrue(await(() -> friends.getAdapter().getItemCount() == 1));
    }

    /** Searching while picking contacts returns the picked ids to the picker. */
    @Test
    public void searchContactReturnsThePick() throws Exception {
        String ros = rig.friend("+12015550164", "Rosalind");
        rig.friend("+12015550165", "Bob");
        // withSel true opens the search in pick mode, where the finish button returns the picks.
        SearchContactActivity activity = Robolectric.buildActivity(SearchContactActivity.class,
                new Intent(PeopleRig.app(), SearchContactActivity.class).putExtra("withSel", true)).setup().get();

        submit(activity, "Rosalind");
        RecyclerView found = activity.findViewById(LIST);
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
        tapRow(found, 0);
        finishButton(activity);

        assertTrue(activity.isFinishing());
        // The pick comes back under userIds as a one-element list holding the friend's id.
        assertEquals(Collections.singletonList(ros), shadowOf(activity).getResultIntent().getStringArrayListExtra("userIds"));
    }

    /** Picking a group for shared content opens the forward screen for that group. */
    @Test
    public void selectGroupForwardsTheShareToTheGroup() throws Exception {
        String roomId = groupWithMe("Chess club");
        SelectGroupActivity activity = Robolectric.buildActivity(SelectGroupActivity.class,
                new Intent(PeopleRig.app(), SelectGroupActivity.class).putExtra("share", share())).setup().get();

        RecyclerView groups = activity.findViewById(LIST);
        assertTrue(await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1));
        // Here a tap starts the forward screen at once, with no finish button.
        tapRow(groups, 0);

        Intent forward = PeopleRig.nextStarted();
        assertEquals(TransferMessageActivity.class.getName(), forward.getComponent().getClassName());
        // The room id and the share travel as the roomId and transfMessage extras.
        assertEquals(roomId, forward.getStringExtra("roomId"));
        assertEquals("see you at 8", forward.getBundleExtra("transfMessage").getString("CONTENT"));
    }

    /** Searching groups by name while picking one returns the group. */
    @Test
    public void searchGroupReturnsTheGroup() throws Exception {
        String roomId = groupWithMe("Chess club");
        SearchGroupActivity activity = Robolectric.buildActivity(SearchGroupActivity.class,
                new Intent(PeopleRig.app(), SearchGroupActivity.class).putExtra("share", share())).setup().get();

        submit(activity, "Chess");
        RecyclerView found = activity.findViewById(LIST);
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
        // On this screen a tap both picks and finishes, returning roomId in the result.
        tapRow(found, 0);

        assertTrue(activity.isFinishing());
        assertEquals(roomId, shadowOf(activity).getResultIntent().getStringExtra("roomId"));
    }

    /** A group search after a search among a group's members (screen still open) finds the group. */
    @Test
    public void searchGroupAfterAMemberSearchFindsTheGroup() throws Exception {
        String roomId = groupWithMe("Chess club");
        // The member search screen is left open, so both screens are alive when the group search
        // runs.
        SearchGroupMemberActivity members = Robolectric.buildActivity(SearchGroupMemberActivity.class,
                new Intent(PeopleRig.app(), SearchGroupMemberActivity.class).putExtra("roomId", roomId).putExtra("FROM", 3)).setup().get();
        submit(members, "Ann");
        RecyclerView memberList = members.findViewById(LIST);
        assertTrue(await(() -> memberList.getAdapter() != null && memberList.getAdapter().getItemCount() == 1));

        SearchGroupActivity activity = Robolectric.buildActivity(SearchGroupActivity.class,
                new Intent(PeopleRig.app(), SearchGroupActivity.class).putExtra("share", share())).setup().get();
        submit(activity, "Chess");

        RecyclerView found = activity.findViewById(LIST);
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
    }

    /** Searching recent chats while picking returns the picked ids. */
    @Test
    public void searchRecentlyReturnsThePick() throws Exception {
        String ann = rig.friend("+12015550167", "Annabel");
        // A type 1 conversation gives the recent list its one row.
        AppDatabase.getInstance().getDaoSession().getConversationDao()
                .insert(new Conversation(null, ann, 1, "Annabel", null, "hi", 0, System.currentTimeMillis(), 0, 0));
        SearchRecentlyActivity activity = Robolectric.buildActivity(SearchRecentlyActivity.class,
                new Intent(PeopleRig.app(), SearchRecentlyActivity.class)).setup().get();

        submit(activity, "Annabel");
        RecyclerView found = activity.findViewById(LIST);
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
        tapRow(found, 0);
        finishButton(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList(ann), shadowOf(activity).getResultIntent().getStringArrayListExtra("userIds"));
    }

    /** A recent chat picked for shared content is handed to the forward screen. */
    @Test
    public void selectRecentlyForwardsToThePickedChat() throws Exception {
        String ann = rig.friend("+12015550168", "Annabel");
        AppDatabase.getInstance().getDaoSession().getConversationDao()
                .insert(new Conversation(null, ann, 1, "Annabel", null, "hi", 0, System.currentTimeMillis(), 0, 0));
        // openSelectRecentlyWith gets an empty bundle, the share, null and 0.
        SelectRecentlyActivity activity = PeopleRig.open(SelectRecentlyActivity.class,
                () -> com.syralia.cca.comp.router.navigation.RouteNavigator.openSelectRecentlyWith(new Bundle(), share(), null, 0));

        RecyclerView chats = activity.findViewById(LIST);
        assertTrue(await(() -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1));
        tapRow(chats, 0);
        // The main looper is advanced 100 ms so work posted by the tap runs before avatarLl's
        // children are counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("the pick's avatar", 1, ((ViewGroup) activity.findViewById(com.syralia.cca.module.base.R.id.avatarLl)).getChildCount());
        // For a one-to-one pick, the finish button is what sends it to the forward screen.
        finishButton(activity);

        Intent forward = PeopleRig.nextStarted();
        assertEquals(TransferMessageActivity.class.getName(), forward.getComponent().getClassName());
        // userIds holds just the picked friend's id.
        assertEquals(Collections.singletonList(ann), forward.getStringArrayListExtra("userIds"));
        assertEquals("see you at 8", forward.getBundleExtra("transfMessage").getString("CONTENT"));
    }

    /** A recent group chat picked for shared content is handed to the forward screen as the room. */
    @Test
    public void selectRecentlyForwardsToAPickedGroup() throws Exception {
        String roomId = groupWithMe("Chess club");
        // A type 2 conversation makes the group show up among recent chats.
        AppDatabase.getInstance().getDaoSession().getConversationDao()
                .insert(new Conversation(null, roomId, 2, "Chess club", null, "hi", 0, System.currentTimeMillis(), 0, 0));
        SelectRecentlyActivity activity = PeopleRig.open(SelectRecentlyActivity.class,
                () -> com.syralia.cca.comp.router.navigation.RouteNavigator.openSelectRecentlyWith(new Bundle(), share(), null, 0));

        RecyclerView chats = activity.findViewById(LIST);
        assertTrue(await(() -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1));
        // A group pick starts the forward screen straight from the tap, with no finish button.
        tapRow(chats, 0);

        Intent forward = PeopleRig.nextStarted();
        assertEquals(TransferMessageActivity.class.getName(), forward.getComponent().getClassName());
        // The room goes as roomId, and no userIds list is sent alongside it.
        assertEquals(roomId, forward.getStringExtra("roomId"));
        assertEquals(null, forward.getStringArrayListExtra("userIds"));
    }
}
