package com.syralia.cca.module.people.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.method.AgencyProvider;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.people.ui.activity.ApprovalListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The people part's caller APIs, reached through their ARouter paths as the other parts reach them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class AgencyProviderImplTest {

    @Rule
    public final PeopleRig rig = new PeopleRig();

    private String roomOf(String ownerToken, String name) throws Exception {
        JsonObject room = new JsonObject();
        room.addProperty("name", name);
        JsonArray members = new JsonArray();
        members.add(Long.parseLong(rig.myId));
        room.add("memberList", members);
        return rig.call(ownerToken, "POST", "/v1/room/create", room).getAsJsonObject().get("roomId").getAsString();
    }

    /** The approval list screen is named through /People/ApprovalListActivityClass. */
    @Test
    public void approvalListClassIsNamedByItsRoute() {
        assertEquals(ApprovalListActivity.class, RouteNavigator.getApprovalListClass());
    }

    /** A chat handler asks /People/agency_method for a group it doesn't know; the group is stored. */
    @Test
    public void agencyMethodFetchesAGroupIntoTheDatabase() throws Exception {
        String roomId = roomOf(rig.user("+12015550111", "Fay"), "Runners");

        AgencyProvider.get("/People/agency_method").dismissRoom(roomId);

        assertTrue(PeopleRig.await(() -> AppDatabase.groupStore().findGroup(roomId) != null));
        Group group = AppDatabase.groupStore().findGroup(roomId);
        assertEquals("Runners", group.getGroupName());
    }

    /** A chat handler asks for a group member's card: the user's profile from the back-end is stored. */
    @Test
    public void agencyMethodFetchesAMembersCard() throws Exception {
        String hal = PeopleRig.idOf(rig.user("+12015550113", "Hal"));

        AgencyProvider.get("/People/agency_method").fetchUserInfo(hal);

        assertTrue(PeopleRig.await(() -> AppDatabase.userDao().getUserById(hal) != null));
        assertEquals("Hal", AppDatabase.userDao().getUserById(hal).getNickName());
    }

    /** Group members asked for by a chat screen land in the member table, with their users. */
    @Test
    public void agencyMethodFetchesTheMembersOfAGroup() throws Exception {
        String roomId = roomOf(rig.user("+12015550112", "Gus"), "Readers");

        AgencyProvider.get("/People/agency_method").queryGroupMembers(roomId, true);

        assertTrue(PeopleRig.await(() -> AppDatabase.getGroupMemberDatabase().queryMembers(roomId).size() == 2));
    }
}
