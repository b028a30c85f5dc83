/*
 * Drives the friend-request screens under Robolectric: sending a request, refusing to send to a
 * locally blocked user, listing pending requests and accepting one. Each test creates its own
 * users with rig.user and checks results on the screen and by calling the back-end's relation
 * endpoints with a user's token. requestFrom seeds a request to the signed-in user through
 * rig.call, so the list and review tests start with exactly one pending request. Screens are
 * opened through RouteNavigator or built with an "ID" extra, and PeopleRig.nextStarted hands back
 * each intent a tap starts.
 */
package com.syralia.cca.module.people.ui.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.people.R;
import com.syralia.cca.module.people.bean.PendingUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Friend requests: sending one, the pending list, accepting one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class ApprovalActivitiesTest {

    /**
     * Every test here relies on the rig for the signed-in user's id and token (myId, myToken) and
     * for the call helper that reaches the back-end.
     */
    @Rule
    public final PeopleRig rig = new PeopleRig();

    /**
     * Sends, as the user holding token, a friend request to the signed-in user and returns the
     * request id the endpoint answers with. Ids go out as JSON numbers, so Long.parseLong throws
     * on an id that isn't numeric.
     */
    private String requestFrom(String token) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("targetUserId", Long.parseLong(rig.myId));
        request.addProperty("userId", Long.parseLong(PeopleRig.idOf(token)));
        // acceptingARequestMakesUsFriends waits for exactly this text in the review screen's
        // reason field.
        request.addProperty("message", "Hello from the club");
        request.addProperty("source", "QRCODE");
        return rig.call(token, "POST", "/v1/user/relation/userinfo/request", request).getAsString();
    }

    /** A friend request with its message reaches the other user; the screen closes. */
    @Test
    public void requestApprovalSendsTheRequest() throws Exception {
        // rig.user returns the new user's token, which rig.call takes; idOf turns that token into
        // the user id the screens take.
        String ann = rig.user("+12015550121", "Ann");
        String annId = PeopleRig.idOf(ann);

        ApprovalRequestActivity activity = open(ApprovalRequestActivity.class, () -> RouteNavigator.openRequestApproval(annId));
        ((EditText) PeopleRig.seen(activity, activity.findViewById(R.id.contentEt))).setText("Met you at the fair");
        Touch.tap(activity, activity.getString(com.syralia.cca.R.string.people_request_submit));

        // Finishing is the sign that the send went through; only after that is the target's list
        // of received requests read.
        assertTrue(await(activity::isFinishing));
        // The list is read with the target's own token, so one entry carrying the typed text shows
        // the text field's content was what got sent.
        JsonArray received = rig.call(ann, "POST", "/v1/user/relation/request", new JsonObject())
                .getAsJsonObject().getAsJsonArray("list");
        assertEquals(1, received.size());
        assertEquals("Met you at the fair", received.get(0).getAsJsonObject().get("message").getAsString());
    }

    /** A user I blocked gets no request: the screen says so and sends nothing. */
    @Test
    public void noRequestGoesToABlockedUser() throws Exception {
        String ann = rig.user("+12015550124", "Ann");
        String annId = PeopleRig.idOf(ann);
        // The block exists only in the local user table, not on the back-end, so any refusal must
        // come from the screen checking local data.
        com.syralia.cca.comp.database.bean.User blocked = PeopleRig.localUser(annId, "Ann");
        blocked.setBlocked(true);
        com.syralia.cca.comp.database.AppDatabase.getUserRepo().insertOrReplaceUser(blocked);

        ApprovalRequestActivity activity = open(ApprovalRequestActivity.class, () -> RouteNavigator.openRequestApproval(annId));
        ((EditText) activity.findViewById(R.id.contentEt)).setText("hello");
        activity.findViewById(R.id.submitBt).performClick();
        // Settling lets any send the click started run before the checks, so the zero count below
        // means nothing was sent.
        PeopleRig.settle();

        assertTrue(!activity.isFinishing());
        assertEquals(0, rig.call(ann, "POST", "/v1/user/relation/request", new JsonObject())
                .getAsJsonObject().getAsJsonArray("list").size());
    }

    /** A request sent to me is listed; tapping it opens its review with the request id. */
    @Test
    public void approvalListOpensAPendingRequest() throws Exception {
        String requestId = requestFrom(rig.user("+12015550122", "Bob"));

        ApprovalListActivity activity = open(ApprovalListActivity.class, RouteNavigator::openApprovalList);
        RecyclerView list = activity.findViewById(com.syralia.cca.module.base.R.id.listRv);
        // rows reads the quick adapter's data; the request loads asynchronously, so the count is
        // awaited rather than read once.
        assertTrue(await(() -> ContactListsTest.rows(list).size() == 1));
        assertEquals("Bob", ((PendingUser) ContactListsTest.rows(list).get(0)).getNickname());
        ContactListsTest.tapRow(list, 0);

        android.content.Intent review = PeopleRig.nextStarted();
        assertEquals(ApprovalForAddContactActivity.class.getName(), review.getComponent().getClassName());
        // The "ID" extra must equal the id the seeding call returned; the accept test passes the
        // same key by hand.
        assertEquals(requestId, review.getStringExtra("ID"));
    }

    /** Accepting a request makes us friends on the back-end and opens our chat. */
    @Test
    public void acceptingARequestMakesUsFriends() throws Exception {
        String cid = rig.user("+12015550123", "Cid");
        String requestId = requestFrom(cid);

        // Built directly with the "ID" extra instead of a route, giving the review screen the
        // request id from requestFrom.
        ApprovalForAddContactActivity activity = org.robolectric.Robolectric.buildActivity(ApprovalForAddContactActivity.class,
                new android.content.Intent(PeopleRig.app(), ApprovalForAddContactActivity.class).putExtra("ID", requestId)).setup().get();
        // Accept is tapped only once the reason text equals the seeded message, i.e. after the
        // request has loaded into the screen.
        assertTrue(await(() -> "Hello from the club".contentEquals(((android.widget.TextView) activity.findViewById(R.id.reasonTv)).getText())));
        Touch.tap(activity, activity.getString(R.string.approval_accept));

        assertTrue(await(() -> rig.friendsOf(rig.myToken).contains(PeopleRig.idOf(cid))));
        // A one-element array lets the lambda keep the intent it waited for, since a lambda can't
        // assign a local variable.
        android.content.Intent[] chat = {null};
        assertTrue(await(() -> (chat[0] = PeopleRig.nextStarted()) != null));
        assertEquals(com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat is opened for the requester: its "userId" extra is the requester's id, not the
        // signed-in user's.
        assertEquals(PeopleRig.idOf(cid), chat[0].getStringExtra("userId"));
    }
}
