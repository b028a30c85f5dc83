package com.syralia.cca.module.mine.mvvm.ui.activity;

import static com.syralia.cca.module.message.MessageRig.callAs;
import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Another user's profile, fetched from the back-end; a stranger can be asked to be a friend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class OthersDetailActivityTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void aStrangersProfileIsFetchedAndOffersToAddThem() {
        // userOf turns the sign-in token into the user's id, which is made a string for the route.
        String other = String.valueOf(BackendStandIn.userOf(BackendStandIn.signIn("+12015550155")));

        RouteNavigator.openOthersDetail(other);
        OthersDetailActivity activity = open(OthersDetailActivity.class);
        View add = activity.findViewById(R.id.addToBeFriendContainer);
        // Waits on both the stored user and the container's visibility, since the screen shows the
        // add row only after the fetch.
        idleUntil(() -> AppDatabase.userDao().getUser(other) != null && add.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent request = nextStarted();
        assertEquals(other, request.getStringExtra("userId"));
    }

    /** Once a friend request is accepted, the friend's profile offers the chat, not the request. */
    @Test
    public void aFriendsProfileOffersTheChatAndNoRequest() throws Exception {
        // The new user sends the request; the returned string is the request id used in the accept
        // path below.
        String request = callAs("+12015550156", "POST", "/v1/user/relation/userinfo/request",
                "{\"targetUserId\": " + rig.userId + "}").getAsString();
        // PHONE, from MineRig, is the caller that accepts the request.
        callAs(PHONE, "PUT", "/v1/user/relation/userinfo/request/" + request + "/AGREE", "{}");
        String friend = String.valueOf(BackendStandIn.userOf(BackendStandIn.signIn("+12015550156")));

        RouteNavigator.openOthersDetail(friend);
        OthersDetailActivity activity = open(OthersDetailActivity.class);
        View chat = activity.findViewById(R.id.chatWithFriendContainer);
        idleUntil(() -> chat.getVisibility() == View.VISIBLE);

        seen(activity, chat);
        assertEquals(View.GONE, activity.findViewById(R.id.addToBeFriendContainer).getVisibility());
        chat.performClick();
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(friend, nextStarted().getStringExtra("userId"));
    }
}
