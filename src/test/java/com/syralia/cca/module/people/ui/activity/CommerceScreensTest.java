/*
 * Tests the chamber-of-commerce screens under Robolectric: browsing and searching chambers,
 * listing a chamber's members, removing, editing and picking members, and adding or removing
 * managers. Chambers, members, positions and roles are seeded through PeopleRig and the back-end
 * before a screen opens. Each test then acts through small helpers (shows, submit, rightButton,
 * confirm and ContactListsTest.tapRow) and checks either the screen's list or the back-end, read
 * back through membersOf and managersOf. Screens with routes are opened through RouteNavigator,
 * screens needing extras are built with Robolectric.buildActivity and an Intent, and follow-on
 * screens are built from the intent PeopleRig.nextStarted returns.
 */
package com.syralia.cca.module.people.ui.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static com.syralia.cca.module.people.ui.activity.ContactListsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.module.base.BaseTestApp;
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
import java.util.Collections;

/** Chambers of commerce: browsing them, their members, member management and manager roles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class CommerceScreensTest {

    /**
     * The rig supplies the signed-in user (myId, myToken), the call helper and the friend and role
     * helpers the tests below use.
     */
    @Rule
    public final PeopleRig rig = new PeopleRig();

    /**
     * Every screen in this file shows its rows in a RecyclerView under this shared id from the
     * base module's resources.
     */
    private static final int LIST = com.syralia.cca.module.base.R.id.listRv;

    /** Whether the list comes to show n rows (its data rows, for a quick adapter). */
    private static boolean shows(RecyclerView list, int n) {
        // Runs inside await, so an adapter set late is still seen; with no adapter yet the check
        // is just false. A BaseQuickAdapter's item count can include header, footer or load-more
        // rows, so its data list is compared instead: two data rows plus a load-more footer report
        // three items, yet shows(list, 2) holds.
        return await(() -> list.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == n
                : list.getAdapter() != null && list.getAdapter().getItemCount() == n);
    }

    /**
     * Fills the search field and fires the IME search action, the way the keyboard's search key
     * would, to start the search.
     */
    private static void submit(Activity activity, String keyword) {
        EditText input = activity.findViewById(com.syralia.cca.module.base.R.id.searchEt);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Clicks the first child of the toolbar's custom right area, the button these screens place
     * there to finish or save.
     */
    private static void rightButton(Activity activity) {
        ((ViewGroup) activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom)).getChildAt(0).performClick();
    }

    /**
     * Clicks confirm on the most recently shown dialog. When one confirm opens a second dialog,
     * calling this again reaches the new one because it is then the latest, which is how the
     * removal test gives both confirms.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.syralia.cca.module.base.R.id.confirmTv).performClick();
    }

    /** The members of a chamber on the stand-in. */
    private JsonArray membersOf(long cc) throws Exception {
        JsonObject query = new JsonObject();
        query.addProperty("ccId", cc);
        JsonObject page = rig.call(rig.myToken, "POST", "/v1/cc/member/search", query).getAsJsonObject();
        // An answer without a list array counts as no members, so a chamber left empty by a
        // removal reads as size 0 instead of throwing.
        return page.has("list") && page.get("list").isJsonArray() ? page.getAsJsonArray("list") : new JsonArray();
    }

    /** The manager ids of a chamber on the stand-in, as the manager screen reads them. */
    private String managersOf(long cc) throws Exception {
        // Returns the answer as raw JSON text; callers look for a user id in it with contains
        // rather than parsing it.
        return rig.call(rig.myToken, "GET", "/v1/cc/permission/role/user/" + cc, null).toString();
    }

    /** A user of the stand-in who is my friend and, with me, a member of a new chamber; returns the chamber. */
    private long chamberWithFriend(String phone, String name) throws Exception {
        // rig.friend returns the friend's user id, which goes straight into the chamber's member
        // list.
        String friend = rig.friend(phone, name);
        // The chamber holds both me and the friend, so the friend can be picked as a friend and is
        // already a member.
        return PeopleRig.chamber("Thai chamber", rig.myId, friend);
    }

    /** All chambers are listed; searching them by name finds the one. */
    @Test
    public void allCommerceListsAndSearchesTheChambers() {
        // Neither chamber has members; the all-chambers list still shows both, and only one name
        // contains the search keyword.
        PeopleRig.chamber("Thai chamber");
        PeopleRig.chamber("Lao chamber");

        AllCommerceActivity activity = open(AllCommerceActivity.class, RouteNavigator::openAllCommerce);
        assertTrue(shows(activity.findViewById(LIST), 2));
        activity.findViewById(com.syralia.cca.module.base.R.id.searchView).performClick();
        // The search screen is built from the intent the search view's click started, so it gets
        // whatever extras that click put on it.
        SearchCommerceActivity search = Robolectric.buildActivity(SearchCommerceActivity.class, PeopleRig.nextStarted()).setup().get();
        submit(search, "Lao");

        assertTrue(shows(search.findViewById(LIST), 1));
    }

    /** From add-people, "my chambers" lists the chambers the commerce sync stored. */
    @Test
    public void myCommerceListsMyChambers() {
        PeopleRig.chamber("Thai chamber", rig.myId);
        // The test then waits for the commerce table to hold the one chamber before opening
        // add-people, so "my chambers" has stored data to list.
        AgencyWorkerRouter.stopPeopleWork();
        assertTrue(await(() -> AppDatabase.commerceRepository().loadAll().size() == 1));

        PeopleAddActivity add = open(PeopleAddActivity.class, RouteNavigator::openPeopleAdd);
        RecyclerView entries = add.findViewById(LIST);
        BaseQuickAdapter<?, ?> menu = (BaseQuickAdapter<?, ?>) entries.getAdapter();
        // The menu's click listener is called directly with position 3, without binding a row, and
        // the screen it starts is built next.
        menu.getOnItemClickListener().onItemClick(menu, entries, 3);
        MyCommerceActivity activity = Robolectric.buildActivity(MyCommerceActivity.class, PeopleRig.nextStarted()).setup().get();

        assertTrue(shows(activity.findViewById(LIST), 1));
    }

    /** A chamber's member list shows its members. */
    @Test
    public void commerceMembersListsTheMembers() throws Exception {
        // Every member has the nickname a finished sign-up leaves; the rows bind it.
        rig.call(rig.myToken, "POST", "/v1/user/info/update",
                com.google.gson.JsonParser.parseString("{\"nickName\":\"Me\"}"));
        long cc = PeopleRig.chamber("Thai chamber", rig.myId, PeopleRig.idOf(rig.user("+12015550171", "Ann")));

        CommerceMembersActivity activity = open(CommerceMembersActivity.class, () -> RouteNavigator.openCommerceMembers(cc, false, "Thai chamber"));

        // Two rows: the signed-in user and the one other member.
        assertTrue(shows(activity.findViewById(LIST), 2));
    }

    /** A member picked in member management is removed from the chamber, both confirms given. */
    @Test
    public void commerceMembersManagerRemovesAMember() throws Exception {
        // The chamber holds only the other user, so the single row tapped is the member being
        // removed.
        long cc = PeopleRig.chamber("Thai chamber", PeopleRig.idOf(rig.user("+12015550172", "Ann")));

        CommerceMembersManagerActivity activity = open(CommerceMembersManagerActivity.class, () -> RouteNavigator.openCommerceMembersManager(cc));
        RecyclerView members = activity.findViewById(LIST);
        assertTrue(shows(members, 1));
        tapRow(members, 0);
        activity.findViewById(R.id.deleteTv).performClick();
        // Two confirms are needed for the removal; the second goes to the dialog the first one
        // opened.
        confirm();
        confirm();

        // membersOf throws a checked exception, which the await lambda can't throw, so it is
        // wrapped in an unchecked one.
        assertTrue(await(() -> {
            try {
                return membersOf(cc).size() == 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** A member's edit button in member management opens the edit screen for that member. */
    @Test
    public void commerceMembersManagerEditsAMember() throws Exception {
        String ann = PeopleRig.idOf(rig.user("+12015550170", "Ann"));
        long cc = PeopleRig.chamber("Thai chamber", ann);

        CommerceMembersManagerActivity activity = open(CommerceMembersManagerActivity.class, () -> RouteNavigator.openCommerceMembersManager(cc));
        RecyclerView members = activity.findViewById(LIST);
        assertTrue(shows(members, 1));
        // The row is bound by hand as tapRow does, but the click goes to the edit button inside
        // the row instead of the row itself.
        RecyclerView.ViewHolder row = members.getAdapter().createViewHolder(members, members.getAdapter().getItemViewType(0));
        members.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.editTv).performClick();

        Intent edit = PeopleRig.nextStarted();
        assertEquals(CommerceMembersEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ann, String.valueOf(((com.syralia.cca.module.people.bean.response.ResponseCommerceMember) edit.getParcelableExtra("member")).getUserId()));
    }

    /** A member's position, picked on the member's edit screen, is saved on the stand-in. */
    @Test
    public void commerceMembersEditSavesThePosition() throws Exception {
        long cc = PeopleRig.chamber("Thai chamber", PeopleRig.idOf(rig.user("+12015550173", "Ann")));
        // The back-end's put helper creates one position for this chamber and returns its id,
        // which the final assertion expects on the member.
        long treasurer = com.syralia.backend.BackendStandIn.put("cc/position", "{\"ccId\":" + cc + ",\"name\":\"Treasurer\"}");
        // The member as the back-end lists it is parsed into the response bean so it can travel as
        // the Parcelable "member" extra the edit screen reads.
        Object member = new com.google.gson.Gson().fromJson(membersOf(cc).get(0), com.syralia.cca.module.people.bean.response.ResponseCommerceMember.class);

        CommerceMembersEditActivity activity = Robolectric.buildActivity(CommerceMembersEditActivity.class, new Intent(PeopleRig.app(),
                CommerceMembersEditActivity.class).putExtra("member", (android.os.Parcelable) member)).setup().get();
        activity.findViewById(R.id.jobSiv).performClick();
        // The position picker opens as a bottom sheet asynchronously, so the test waits for it to
        // be the latest dialog before pressing its confirm.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog));
        // Confirm is pressed without changing the sheet's selection; with only one position
        // created, the saved position is expected to be that one.
        ShadowDialog.getLatestDialog().findViewById(com.syralia.cca.module.base.R.id.confirmBt).performClick();
        rightButton(activity);
        // Saving asks for a confirmation; the screen finishes only after it.
        confirm();

        assertTrue(await(activity::isFinishing));
        assertEquals(treasurer, membersOf(cc).get(0).getAsJsonObject().get("positionId").getAsLong());
    }

    /** Searching a chamber's members by name finds the member. */
    @Test
    public void searchCommerceMemberFindsByName() throws Exception {
        long cc = PeopleRig.chamber("Thai chamber", rig.myId, PeopleRig.idOf(rig.user("+12015550174", "Annika")));
        // Built directly with the chamber id in "ccId", the extra this search screen reads.
        SearchCommerceMemberActivity activity = Robolectric.buildActivity(SearchCommerceMemberActivity.class,
                new Intent(PeopleRig.app(), SearchCommerceMemberActivity.class).putExtra("ccId", cc)).setup().get();

        submit(activity, "Annika");

        // One row: only the other member matches the keyword.
        assertTrue(shows(activity.findViewById(LIST), 1));
    }

    /** The member search opened to pick members lets its finish button be tapped once members show. */
    @Test
    public void searchCommerceMemberToPickEnablesFinish() throws Exception {
        long cc = PeopleRig.chamber("Thai chamber", rig.myId, PeopleRig.idOf(rig.user("+12015550168", "Annika")));
        // Same search as above with "withSel" also set; the check below is that the toolbar's
        // finish button becomes clickable once a result shows.
        SearchCommerceMemberActivity activity = Robolectric.buildActivity(SearchCommerceMemberActivity.class,
                new Intent(PeopleRig.app(), SearchCommerceMemberActivity.class).putExtra("ccId", cc).putExtra("withSel", true)).setup().get();

        submit(activity, "Annika");

        assertTrue(shows(activity.findViewById(LIST), 1));
        assertTrue(((ViewGroup) activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom)).getChildAt(0).isClickable());
    }

    /** Members picked to pay come back to the caller as user ids. */
    @Test
    public void selectCommerceMemberReturnsThePickedIds() throws Exception {
        String ann = PeopleRig.idOf(rig.user("+12015550175", "Ann"));
        long cc = PeopleRig.chamber("Thai chamber", ann);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The picked ids come back as a result, so a caller activity is built first for the screen
        // to report to.
        SelectCommerceMemberActivity activity = open(SelectCommerceMemberActivity.class,
                () -> RouteNavigator.openSelectCommerceMember(caller, 3, cc, new ArrayList<>()));
        RecyclerView members = activity.findViewById(LIST);
        assertTrue(shows(members, 1));
        tapRow(members, 0);
        rightButton(activity);

        assertTrue(await(activity::isFinishing));
        // The result carries the picked user ids under "userIds", here the single member.
        assertEquals(Collections.singletonList(ann), shadowOf(activity).getResultIntent().getStringArrayListExtra("userIds"));
    }

    /** The managers are listed by name; a main manager picked in manage mode loses the role, once confirmed. */
    @Test
    public void roleManagerRemovesAManager() throws Exception {
        String ann = PeopleRig.idOf(rig.user("+12015550176", "Ann"));
        long cc = PeopleRig.chamber("Thai chamber", rig.myId, ann);
        // The other user is given the role before the screen opens, so the manager list starts
        // with that one manager.
        rig.role(cc, ann, "ADMINISTRATOR");
        RoleManagerActivity roles = open(RoleManagerActivity.class, () -> RouteNavigator.openRoleManage(cc));
        // The manage control in the toolbar starts another instance of the manager screen, which
        // is then built from the started intent.
        roles.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom).findViewById(R.id.manageTv).performClick();

        RoleManagerActivity activity = Robolectric.buildActivity(RoleManagerActivity.class, PeopleRig.nextStarted()).setup().get();
        RecyclerView managers = activity.findViewById(LIST);
        assertTrue(shows(managers, 1));
        assertEquals("Ann", ((com.syralia.cca.module.people.bean.response.ResponseCommerceMember)
                ((BaseQuickAdapter<?, ?>) managers.getAdapter()).getData().get(0)).getUserNickName());
        tapRow(managers, 0);
        // Settling lets the row selection apply before manage is pressed, which here acts on the
        // selected manager.
        PeopleRig.settle();
        activity.findViewById(R.id.manageTv).performClick();
        confirm();

        // managersOf reads the roles from the back-end; once the removal lands the user's id is
        // gone from that text.
        assertTrue(await(() -> {
            try {
                return !managersOf(cc).contains(ann);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** A friend picked on the add-manager screen becomes a sub-manager of the chamber. */
    @Test
    public void roleAddMakesTheFriendASubManager() throws Exception {
        long cc = chamberWithFriend("+12015550179", "Ann");
        // The signed-in user has exactly this one friend, so the first id in the list is that
        // friend's.
        String ann = rig.friendsOf(rig.myToken).get(0);
        // No user ids are disabled, so the single friend can be picked.
        RoleAddActivity activity = Robolectric.buildActivity(RoleAddActivity.class, new Intent(PeopleRig.app(), RoleAddActivity.class)
                .putExtra("ccId", cc).putExtra("roleType", 2).putStringArrayListExtra("disableUserIds", new ArrayList<>())).setup().get();

        RecyclerView friends = activity.findViewById(LIST);
        assertTrue(shows(friends, 1));
        tapRow(friends, 0);
        rightButton(activity);
        confirm();

        assertTrue(await(activity::isFinishing));
        // After confirm and finish, the friend's id shows among the chamber's manager ids on the
        // back-end.
        assertTrue(managersOf(cc).contains(ann));
    }

    /** Searching friends to add as managers returns the pick to the add screen. */
    @Test
    public void roleAddForSearchReturnsThePick() throws Exception {
        long cc = chamberWithFriend("+12015550178", "Rosalind");
        String ros = rig.friendsOf(rig.myToken).get(0);
        RoleAddForSearchActivity activity = Robolectric.buildActivity(RoleAddForSearchActivity.class,
                new Intent(PeopleRig.app(), RoleAddForSearchActivity.class).putExtra("ccId", cc)).setup().get();

        submit(activity, "Rosalind");
        RecyclerView found = activity.findViewById(LIST);
        assertTrue(shows(found, 1));
        tapRow(found, 0);
        rightButton(activity);

        // Checked once, not awaited: tapping the finish button is expected to end the screen
        // without waiting on anything.
        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList(ros), shadowOf(activity).getResultIntent().getStringArrayListExtra("userIds"));
    }
}
