package com.syralia.cca.module.people.work;

import static com.syralia.cca.module.people.PeopleRig.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.people.PeopleRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** The people workers, enqueued as the app's agency workers enqueue them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class PeopleWorkersTest {

    @Rule
    public final PeopleRig rig = new PeopleRig();

    private static WorkInfo run(Class<? extends androidx.work.ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager.getInstance(app()).enqueue(request).getResult().get();
        PeopleRig.await(() -> info(request).getState().isFinished());
        return info(request);
    }

    private static WorkInfo info(OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(app()).getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The friend list of the stand-in lands in the contact table, with its users. */
    @Test
    public void syncFriendWorkerStoresTheFriendList() throws Exception {
        String ann = rig.user("+12015550102", "Ann");
        rig.befriend(ann);

        assertEquals(WorkInfo.State.SUCCEEDED, run(SyncFriendWorker.class).getState());

        assertNotNull(AppDatabase.getUserRepo().getUser(PeopleRig.idOf(ann)));
        assertEquals(1, AppDatabase.contactRepo().getAll().size());
    }

    /** The app's call for people work reaches the people agency worker, which syncs friends. */
    @Test
    public void agencyWorkerRouterEnqueuesTheFriendSync() throws Exception {
        rig.befriend(rig.user("+12015550103", "Bob"));

        AgencyWorkerRouter.clearPeopleWork();

        assertTrue(PeopleRig.await(() -> AppDatabase.contactRepo().getAll().size() == 1));
    }

    /** A group of the stand-in with me in it, made by another user; returns its id. */
    private String roomWithMe(String ownerToken, String name) throws Exception {
        JsonObject room = new JsonObject();
        room.addProperty("name", name);
        JsonArray members = new JsonArray();
        members.add(Long.parseLong(rig.myId));
        room.add("memberList", members);
        return rig.call(ownerToken, "POST", "/v1/room/create", room).getAsJsonObject().get("roomId").getAsString();
    }

    /** The groups I am in are stored as the group table. */
    @Test
    public void syncRoomWorkerStoresMyGroups() throws Exception {
        String roomId = roomWithMe(rig.user("+12015550104", "Cid"), "Hikers");

        assertEquals(WorkInfo.State.SUCCEEDED, run(SyncRoomWorker.class).getState());

        Group group = AppDatabase.groupStore().findGroup(roomId);
        assertEquals("Hikers", group.getGroupName());
    }

    /** My own profile from the stand-in is merged into my user row. */
    @Test
    public void syncMyInfoWorkerMergesMyProfile() throws Exception {
        PeopleRig.localUser(rig.myId, "old");
        JsonObject profile = new JsonObject();
        profile.addProperty("nickName", "Me Myself");
        profile.addProperty("gender", 1);
        profile.addProperty("avatar", "me.jpg");
        rig.call(rig.myToken, "POST", "/v1/user/info/update", profile);

        assertEquals(WorkInfo.State.SUCCEEDED, run(SyncMyInfoWorker.class).getState());

        assertEquals("Me Myself", AppDatabase.getUserRepo().getUser(rig.myId).getNickName());
    }

    /** The output of the user's profile fetch that the app's agency worker runs. */
    private static Data fetched(String userId) {
        AtomicReference<Data> output = new AtomicReference<>();
        AgencyWorkerRouter.observeWork(new WorkCallback() {
            @Override
            public void onWorkInfoChanged(WorkInfo workInfo) {
                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    output.set(workInfo.getOutputData());
                }
            }
        }, userId);
        assertTrue(PeopleRig.await(() -> output.get() != null));
        return output.get();
    }

    /** A user's profile is fetched, stored and handed to the observer as JSON. */
    @Test
    public void syncUserInfoWorkerFetchesAUserForTheObserver() throws Exception {
        String dan = PeopleRig.idOf(rig.user("+12015550105", "Dan"));
        Data output = fetched(dan);
        assertTrue(output.getBoolean("worker_out_is_success", false));
        assertTrue(output.getString("worker_out_user").contains("Dan"));
        assertEquals("Dan", AppDatabase.getUserRepo().getUser(dan).getNickName());
    }

    /** A user who has set no name yet is fetched and stored too. */
    @Test
    public void syncUserInfoWorkerStoresAUserWithNoName() throws Exception {
        String nameless = PeopleRig.idOf(com.syralia.backend.BackendStandIn.signIn("+12015550109"));
        Data output = fetched(nameless);
        assertTrue(output.getString("worker_out_user").contains(nameless));
        assertNotNull(AppDatabase.getUserRepo().getUser(nameless));
    }

    /** The chambers I am a member of are stored as my commerce list. */
    @Test
    public void syncCommerceWorkerStoresMyChambers() throws Exception {
        long cc = com.syralia.backend.BackendStandIn.put("cc", "{\"name\":\"Thai chamber\"}");
        com.syralia.backend.BackendStandIn.put("cc/member", "{\"ccId\":" + cc + ",\"userId\":" + rig.myId + "}");

        AgencyWorkerRouter.stopPeopleWork();

        assertTrue(PeopleRig.await(() -> AppDatabase.commerceRepository().loadAll().size() == 1));
        assertEquals("Thai chamber", AppDatabase.commerceRepository().loadAll().get(0).getName());
    }

    /** Do-not-disturb set on the back-end for a user lands in the user's row. */
    @Test
    public void dndWorkerStoresUserDnd() throws Exception {
        String annId = PeopleRig.idOf(rig.user("+12015550106", "Ann"));
        PeopleRig.localUser(annId, "Ann");
        rig.call(rig.myToken, "POST", "/v1/user/relation/dnd/" + annId, null);

        AgencyWorkerRouter.updateWorkLists(java.util.Collections.singletonList(annId), java.util.Collections.emptyList());

        assertTrue(PeopleRig.await(() -> AppDatabase.getUserRepo().getUser(annId).getDnd()));
    }

    /** A group's avatar is drawn from its members' avatars and set on the group. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupAvatarWorkerDrawsTheGroupAvatar() throws Exception {
        String ann = rig.friend("+12015550107", "Ann");
        PeopleRig.localUser(rig.myId, "Me");
        String roomId = rig.group(rig.myToken, "Artists", ann);

        AgencyWorkerRouter.syncGroups(roomId);

        assertTrue(PeopleRig.await(() -> AppDatabase.groupStore().findGroup(roomId).getIcon() != null));
        assertTrue(new File(AppDatabase.groupStore().findGroup(roomId).getIcon()).length() > 0);
    }
}
