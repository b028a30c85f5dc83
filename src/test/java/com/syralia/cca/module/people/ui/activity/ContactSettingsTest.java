package com.syralia.cca.module.people.ui.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.people.PeopleTestApp;
import com.syralia.cca.module.people.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A contact's own screens: settings, the 1:1 chat settings, the assistant's page, editing a remark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PeopleTestApp.class)
public class ContactSettingsTest {

    @Rule
    public final PeopleRig rig = new PeopleRig();

    /** Taps a setting row's switch, as the user does. */
    private static void tapSwitch(Activity activity, int row) {
        ((SettingItemView) activity.findViewById(row)).getSwitchButton().performClick();
    }

    /** Confirms the bottom menu a switch opened. */
    private static void confirmMenu() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.syralia.cca.module.base.R.id.delete).performClick();
    }

    private boolean blockedOnBackend(String userId) {
        try {
            for (JsonElement u : rig.call(rig.myToken, "GET", "/v1/user/relation/findBlockUsers", null).getAsJsonArray()) {
                if (u.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** PEOPLE-09: blocking a contact from its settings, once confirmed, reaches the back-end. */
    @Test
    public void peopleSettingBlocksTheContact() throws Exception {
        String ann = PeopleRig.idOf(rig.user("+12015550131", "Ann"));
        PeopleRig.localUser(ann, "Ann");

        PeopleSettingActivity activity = open(PeopleSettingActivity.class, () -> RouteNavigator.openPeopleSetting(ann));
        tapSwitch(activity, R.id.blockSiv);
        confirmMenu();

        assertTrue(await(() -> blockedOnBackend(ann)));
    }

    /** PEOPLE-13: pinning a 1:1 chat from its settings pins it on the back-end and in the chat list. */
    @Test
    public void chatSettingPinsTheConversation() throws Exception {
        String bob = PeopleRig.idOf(rig.user("+12015550132", "Bob"));
        PeopleRig.localUser(bob, "Bob");
        AppDatabase.getInstance().getDaoSession().getConversationDao()
                .insert(new Conversation(null, bob, 1, "Bob", null, "hi", 0, System.currentTimeMillis(), 0, 0));

        ChatSettingForPeopleActivity activity = open(ChatSettingForPeopleActivity.class, () -> RouteNavigator.openChatSettingsPeople(bob));
        tapSwitch(activity, R.id.topSiv);

        assertTrue(await(() -> AppDatabase.getConversationDao().isTop(bob, 1)));
        assertTrue(((SettingItemView) activity.findViewById(R.id.topSiv)).isSwitchChecked());
    }

    /** PEOPLE-12: the official assistant's page shows its name from the app's database. */
    @Test
    public void assistantDetailShowsTheAccount() {
        PeopleRig.localUser("900001", "Syralia Assistant");

        AssistantDetailActivity activity = open(AssistantDetailActivity.class, () -> RouteNavigator.openAssistantDetail("900001"));

        assertEquals("Syralia Assistant", ((TextView) activity.findViewById(R.id.nameTv)).getText().toString());
    }

    /** PEOPLE-25: a friend's remark phone is saved on the back-end and locally, and handed back. */
    @Test
    public void editContentSavesTheRemarkMobile() throws Exception {
        String cid = rig.user("+12015550133", "Cid");
        rig.befriend(cid);
        String cidId = PeopleRig.idOf(cid);
        PeopleRig.localUser(cidId, "Cid");

        Intent intent = new Intent(PeopleRig.app(), EditContentActivity.class)
                .putExtra("FROM", 3).putExtra("userId", cidId).putExtra("CONTENT", "");
        EditContentActivity activity = Robolectric.buildActivity(EditContentActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input2Et)).setText("5550188");
        ViewGroup right = activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom);
        right.getChildAt(0).performClick();

        assertTrue(await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("5550188", shadowOf(activity).getResultIntent().getStringExtra("CONTENT"));
        assertEquals("5550188", AppDatabase.getUserRepo().getUser(cidId).getMobile());
    }
}
