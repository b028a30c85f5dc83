/*
 * Robolectric tests for the topic picker, the topic search and the mentioned-friends list, each
 * run against records seeded into BackendStandIn. Each test seeds data, opens the screen with
 * MomentRig.open, or takes a screen that another screen started from PeopleRig.nextStarted. It
 * then waits with PeopleRig.await until the rendered texts appear, taps rows or the toolbar, and
 * reads the result intent and code from the activity's Robolectric shadow. The texts helper
 * collects every shown TextView text in a view tree, and firstRow takes the first attached row of
 * the list.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import static com.syralia.cca.module.moment.MomentRig.open;
import static com.syralia.cca.module.people.PeopleRig.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.moment.MomentRig;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.people.PeopleRig;

import com.syralia.cca.module.base.Touch;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The publisher's topic pickers and the mentioned-friends list, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class TopicAndFriendScreensTest {

    /**
     * JUnit runs this rule's setup before each test and its teardown after it.
     */
    @Rule
    public final MomentRig rig = new MomentRig();

    /**
     * Depth-first walk that adds a view's own text before its children's texts. Views where
     * isShown is false are left out, so hidden labels never satisfy a contains check.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Child 0 of a RecyclerView is its first attached row; on an empty list this returns null and
     * the caller's performClick throws.
     */
    private static View firstRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.listRv);
        return list.getChildAt(0);
    }

    /** The topic picker lists the server's topics; the picked one is returned. */
    @Test
    public void pickedTopicIsReturned() {
        // The screen renders this topic with a leading "#", so "Travel" is looked for as
        // "#Travel".
        BackendStandIn.put("community/article/topic", "{\"content\":\"Travel\"}");
        AddTopicActivity screen = open(AddTopicActivity.class, new Intent(app(), AddTopicActivity.class));

        // Rows bind only after the topic load completes, so the check polls instead of reading the
        // tree once.
        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).contains("#Travel")));
        // Tapping the row selects the topic, and the toolbar's right text then confirms the choice
        // and sets the result.
        firstRow(screen).performClick();
        screen.findViewById(R.id.toolbar_r_txt).performClick();

        // The picked topics come back as a parcelable ArrayList under "topicList"; index 0 is the
        // one tapped.
        ArrayList<ArticleTopic> picked = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("topicList");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Travel", picked.get(0).getContent());
    }

    /** The picker's search finds topics by text; the tapped one goes back by id. */
    @Test
    public void searchedTopicGoesBackById() {
        // put returns the new record's id, which is kept to compare with the id the search screen
        // hands back.
        long id = BackendStandIn.put("community/article/topic", "{\"content\":\"Cooking\"}");
        BackendStandIn.put("community/article/topic", "{\"content\":\"Running\"}");
        AddTopicActivity topics = open(AddTopicActivity.class, new Intent(app(), AddTopicActivity.class));
        // Tapping the search view starts SearchTopicActivity; nextStarted returns that intent so
        // it can be opened here.
        Touch.tap(topics, topics.findViewById(R.id.searchView));
        SearchTopicActivity screen = open(SearchTopicActivity.class, PeopleRig.nextStarted());

        // The field is tapped first so it has focus before the text is typed in.
        Touch.tap(screen, screen.findViewById(R.id.toolbar_search_et));
        ((EditText) screen.findViewById(R.id.toolbar_search_et)).setText("Cook");

        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).contains("#Cooking")));
        // "Cook" matches "Cooking" but not "Running", so the second topic must be absent.
        assertTrue(!texts(screen.getWindow().getDecorView()).contains("#Running"));
        firstRow(screen).performClick();
        // getLongExtra returns 0 when "ID" is absent, so a missing extra cannot equal the seeded
        // id.
        assertEquals(id, shadowOf(screen).getResultIntent().getLongExtra("ID", 0));
    }

    /** A new search text replaces the earlier text's results instead of adding to them. */
    @Test
    public void newSearchTextReplacesTheResults() {
        BackendStandIn.put("community/article/topic", "{\"content\":\"Cooking\"}");
        BackendStandIn.put("community/article/topic", "{\"content\":\"Running\"}");
        AddTopicActivity topics = open(AddTopicActivity.class, new Intent(app(), AddTopicActivity.class));
        Touch.tap(topics, topics.findViewById(R.id.searchView));
        SearchTopicActivity screen = open(SearchTopicActivity.class, PeopleRig.nextStarted());
        EditText search = screen.findViewById(R.id.toolbar_search_et);
        Touch.tap(screen, search);

        search.setText("Cook");
        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).contains("#Cooking")));
        // The text changes while the "Cook" results are still on screen.
        search.setText("Run");

        // The check waits for "#Running" first, so the absence check below runs only after the new
        // results have arrived.
        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).contains("#Running")));
        assertTrue(!texts(screen.getWindow().getDecorView()).contains("#Cooking"));
    }

    /** The friends list of a moment shows the named users. */
    @Test
    public void friendsListShowsTheUsers() {
        // Only the local user row is written here; the friends screen reads the name from it.
        PeopleRig.localUser("9001", "Ann");
        // The intent asks for the mention type and passes the one user id to list.
        Intent intent = new Intent(app(), MomentFriendsActivity.class)
                .putExtra(MomentFriendsActivity.EXTRA_FRIENDS_TYPE, MomentFriendsActivity.TYPE_MENTION)
                .putExtra(MomentFriendsActivity.EXTRA_FRIENDS_LIST, new String[]{"9001"});
        MomentFriendsActivity screen = open(MomentFriendsActivity.class, intent);

        TextView name = screen.findViewById(R.id.moment_friends_name);
        // startsWith lets the row append more text after the nickname.
        assertTrue(name.getText().toString().startsWith("Ann"));
    }
}
