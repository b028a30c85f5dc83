package com.syralia.cca.module.people.ui.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.people.PeopleTestApp;
import com.syralia.cca.module.people.R;
import com.syralia.cca.module.people.bean.PendingUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Friend requests: sending one, the pending list, accepting one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PeopleTestApp.class)
public class ApprovalActivitiesTest {

    @Rule
    public final PeopleRig rig = new PeopleRig();

    private String requestFrom(String token) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("targetUserId", Long.parseLong(rig.myId));
        request.addProperty("userId", Long.parseLong(PeopleRig.idOf(token)));
        request.addProperty("message", "Hello from the club");
        request.addProperty("source", "QRCODE");
        return rig.call(token, "POST", "/v1/user/relation/userinfo/request", request).getAsString();
    }

    /** PEOPLE-08: a friend request with its message reaches the other user; the screen closes. */
    @Test
    public void requestApprovalSendsTheRequest() throws Exception {
        String ann = rig.user("+12015550121", "Ann");
        String annId = PeopleRig.idOf(ann);

        ApprovalRequestActivity activity = open(ApprovalRequestActivity.class, () -> RouteNavigator.openRequestApproval(annId));
        ((EditText) activity.findViewById(R.id.contentEt)).setText("Met you at the fair");
        activity.findViewById(R.id.submitBt).performClick();

        assertTrue(await(activity::isFinishing));
        JsonArray received = rig.call(ann, "POST", "/v1/user/relation/request", new JsonObject())
                .getAsJsonObject().getAsJsonArray("list");
        assertEquals(1, received.size());
        assertEquals("Met you at the fair", received.get(0).getAsJsonObject().get("message").getAsString());
    }

    /** PEOPLE-06: the pending requests sent to me are listed. */
    @Test
    public void approvalListShowsPendingRequests() throws Exception {
        requestFrom(rig.user("+12015550122", "Bob"));

        ApprovalListActivity activity = open(ApprovalListActivity.class, RouteNavigator::openApprovalList);

        RecyclerView list = activity.findViewById(com.syralia.cca.module.base.R.id.listRv);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        PendingUser user = (PendingUser) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("Bob", user.getNickname());
    }

    /** PEOPLE-07: accepting a request makes us friends on the back-end. */
    @Test
    public void acceptingARequestMakesUsFriends() throws Exception {
        String cid = rig.user("+12015550123", "Cid");
        String requestId = requestFrom(cid);

        ApprovalForAddContactActivity activity = org.robolectric.Robolectric.buildActivity(ApprovalForAddContactActivity.class,
                new android.content.Intent(PeopleRig.app(), ApprovalForAddContactActivity.class).putExtra("ID", requestId)).setup().get();
        assertTrue(await(() -> "Hello from the club".contentEquals(((android.widget.TextView) activity.findViewById(R.id.reasonTv)).getText())));
        activity.findViewById(R.id.acceptBt).performClick();

        assertTrue(await(() -> !activity.findViewById(R.id.acceptBt).isEnabled()
                && rig.friendsOf(rig.myToken).contains(PeopleRig.idOf(cid))));
    }
}
