/*
 * Tests the people screens that find and pick users: the add-people menu, the server search, the
 * block list, the contact selector and group creation. Users, friendships and blocks are seeded
 * through the rig and the back-end. Screens are opened by route or built with Robolectric, and
 * results are read from list adapters, result intents, the local database and the next started
 * intent. tapRow and rows are package-visible because ApprovalActivitiesTest and
 * CommerceScreensTest call them too, so a change to either helper affects those tests.
 */
package com.syralia.cca.module.people.ui.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.base.util.user_update.ResponseUser;
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.people.bean.BlockUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Finding and picking people: add people, server search, the block list, picking contacts, new groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class ContactListsTest {

    /**
     * The rig gives each test the signed-in user's id and token and the helpers that create users,
     * friends and back-end calls.
     */
    @Rule
    public final PeopleRig rig = new PeopleRig();

    private static final int LIST = com.syralia.cca.module.base.R.id.listRv;

    /**
     * Looks up the shared list id under a view root; the tests pass the window's decor view so the
     * whole screen is searched.
     */
    private static RecyclerView list(View root) {
        return root.findViewById(LIST);
    }

    /**
     * Sets the keyword and fires the IME search action, as the keyboard's search key would, to
     * start the search.
     */
    private static void search(Activity activity, String keyword) {
        EditText input = activity.findViewById(com.syralia.cca.module.base.R.id.searchEt);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Clicks the row at position as the user taps it: the row as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void tapRow(RecyclerView list, int position) {
        // A fresh holder is created and bound so the adapter attaches its click handling to it;
        // this works whether or not the list has laid out any rows.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Clicking the bound holder's item view triggers the adapter's item click for this
        // position, the same as a user tap.
        holder.itemView.performClick();
    }

    /** The rows of a list's adapter (without load-more footers). */
    static List<?> rows(RecyclerView list) {
        // Works only for lists backed by a BaseQuickAdapter; getData gives the data items, so
        // header and footer rows aren't counted.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The add-people menu lists its entries; "add by ID" opens the server search. */
    @Test
    public void peopleAddOpensTheServerSearch() {
        PeopleAddActivity activity = open(PeopleAddActivity.class, RouteNavigator::openPeopleAdd);

        RecyclerView entries = list(activity.getWindow().getDecorView());
        // The add-people menu is built locally with seven entries, so no waiting is needed.
        assertEquals(7, rows(entries).size());
        // Touch.tap finds the entry by its visible text, so a change to that string changes what
        // is tapped.
        Touch.tap(activity, activity.getString(com.syralia.cca.module.people.R.string.add_friend_by_id));

        assertEquals(PeopleForRemoteSearchActivity.class.getName(), PeopleRig.nextStarted().getComponent().getClassName());
    }

    /** A keyword submitted on the server search lists the matching users of the back-end. */
    @Test
    public void remoteSearchListsMatchingUsers() throws Exception {
        rig.user("+12015550141", "Annabel");
        PeopleForRemoteSearchActivity activity = Robolectric.buildActivity(PeopleForRemoteSearchActivity.class,
                new Intent(PeopleRig.app(), PeopleForRemoteSearchActivity.class)).setup().get();

        search(activity, "Annabel");

        RecyclerView results = list(activity.getWindow().getDecorView());
        // Search results come back asynchronously, so the one-row count is awaited before the
        // row's user is read.
        assertTrue(await(() -> rows(results).size() == 1));
        ResponseUser user = (ResponseUser) ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().get(0);
        assertEquals("Annabel", user.getNickName());
    }

    /** The users I blocked are listed. */
    @Test
    public void blockListShowsBlockedUsers() throws Exception {
        String bob = PeopleRig.idOf(rig.user("+12015550142", "Bob"));
        // The block is made on the back-end, so the list has to fetch it from there.
        rig.call(rig.myToken, "POST", "/v1/user/relation/block/" + bob, null);

        BlockListActivity activity = open(BlockListActivity.class, RouteNavigator::openBlackList);

        RecyclerView blocked = list(activity.getWindow().getDecorView());
        assertTrue(await(() -> rows(blocked).size() == 1));
        // The listed entry's userId must be the blocked user's id.
        assertEquals(bob, ((BlockUser) ((BaseQuickAdapter<?, ?>) blocked.getAdapter()).getData().get(0)).getUserId());
    }

    /** Contacts picked in the selector come back to the caller as user ids. */
    @Test
    public void selectContactReturnsThePickedIds() throws Exception {
        String ann = rig.friend("+12015550143", "Ann");
        // Two friends give two rows; only the first is picked.
        rig.friend("+12015550144", "Zed");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        SelectContactActivity activity = open(SelectContactActivity.class,
                () -> RouteNavigator.openSelectContact(caller, 7, 0, 0, false, new ArrayList<>()));
        RecyclerView contacts = list(activity.getWindow().getDecorView());
        // The contacts load asynchronously, so the test waits for the adapter's two items.
        assertTrue(await(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2));
        tapRow(contacts, 0);
        // Both the right-side container and its first child are clicked, so the button is reached
        // whichever of them holds the listener.
        activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom).performClick();
        ((android.view.ViewGroup) activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom)).getChildAt(0).performClick();

        assertTrue(await(activity::isFinishing));
        List<String> picked = shadowOf(activity).getResultIntent().getStringArrayListExtra("userIds");
        // The assertion expects row 0 to be the first friend created and nothing else to come
        // back.
        assertEquals(java.util.Collections.singletonList(ann), picked);
    }

    /** Picking two friends creates a new group with them and opens its chat, which shows the notice naming them. */
    @Test
    public void createGroupMakesAGroupOfThePickedFriends() throws Exception {
        rig.friend("+12015550145", "Ann");
        rig.friend("+12015550146", "Bob");
        // Gives the signed-in user a local profile named Me, the name the group notice should
        // show.
        PeopleRig.localUser(rig.myId, "Me");

        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent(PeopleRig.app(), CreateGroupActivity.class)).setup().get();
        RecyclerView contacts = list(activity.getWindow().getDecorView());
        assertTrue(await(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2));
        tapRow(contacts, 0);
        tapRow(contacts, 1);
        ((android.view.ViewGroup) activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom)).getChildAt(0).performClick();

        assertTrue(await(activity::isFinishing));
        List<Group> groups = AppDatabase.groupStore().loadAllGroups();
        assertEquals(1, groups.size());
        // Three members: the signed-in user and the two picked friends.
        assertEquals(3, AppDatabase.getGroupMemberDatabase().queryMembers(groups.get(0).getGroupId()).size());
        String roomId = groups.get(0).getGroupId();
        // The room's stored conversation must name the signed-in user in its content.
        assertTrue(AppDatabase.getConversationRepo().getConversation(roomId, 2).getContent().contains("Me"));
        Intent chat = PeopleRig.nextStarted();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(roomId, chat.getStringExtra("roomId"));
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertTrue(await(() -> {
            // Each retry lays the screen out again before searching, since the notice row appears
            // only after the messages load and the list lays them out.
            Touch.layOut(screen);
            return Touch.find(screen.getWindow().getDecorView(), "Me created the group. Members: Me、Ann、Bob") != null;
        }));
    }
}
