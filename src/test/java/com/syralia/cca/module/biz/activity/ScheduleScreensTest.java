package com.syralia.cca.module.biz.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.biz.BizRig;
import com.syralia.cca.module.biz.BizTestApp;
import com.syralia.cca.module.biz.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Schedules: creating one, its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BizTestApp.class)
public class ScheduleScreensTest {

    @Rule
    public final BizRig rig = new BizRig();

    /** BIZ-08: a new schedule with its title is created on the server; the screen closes. */
    @Test
    public void createScheduleSavesIt() throws Exception {
        CreateScheduleActivity activity = open(CreateScheduleActivity.class, () -> RouteNavigator.openCreateSchedule(0L));
        ((EditText) activity.findViewById(R.id.titleEdt)).setText("Board meeting");
        BizRig.tapToolbarButton(activity);

        assertTrue("dialog: " + org.robolectric.shadows.ShadowDialog.getLatestDialog(), await(activity::isFinishing));
        JsonArray schedules = rig.call(rig.myToken, "POST", "/v1/schedule/findListByTimes", new JsonObject()).getAsJsonArray();
        assertEquals(1, schedules.size());
        assertEquals("Board meeting", schedules.get(0).getAsJsonObject().get("title").getAsString());
    }

    /** A schedule without a title is not sent: the screen stays open. */
    @Test
    public void untitledScheduleIsNotSent() throws Exception {
        CreateScheduleActivity activity = open(CreateScheduleActivity.class, () -> RouteNavigator.openCreateSchedule(0L));
        BizRig.tapToolbarButton(activity);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(!activity.isFinishing());
    }

    /** BIZ-09: the detail screen shows the schedule the route names. */
    @Test
    public void scheduleDetailShowsTheSchedule() throws Exception {
        JsonObject schedule = new JsonObject();
        schedule.addProperty("title", "Supplier visit");
        schedule.addProperty("creatorUserId", Long.parseLong(rig.userId));
        schedule.addProperty("startTime", 1_800_000_000_000L);
        schedule.addProperty("endTime", 1_800_003_600_000L);
        schedule.addProperty("repeated", 1);
        long id = rig.call(rig.myToken, "POST", "/v1/schedule/create", schedule).getAsJsonObject().get("scheduleId").getAsLong();

        ScheduleDetailActivity activity = open(ScheduleDetailActivity.class, () -> RouteNavigator.openScheduleDetailAt(id, 1_800_000_000_000L));
        android.widget.TextView title = activity.findViewById(R.id.titleContentTv);
        assertTrue(await(() -> "Supplier visit".contentEquals(title.getText())));
    }

    /** BIZ-10: the participants who have not answered yet are listed on the first page. */
    @Test
    public void participantsAreListedByReply() {
        com.syralia.backend.BackendStandIn.put("schedule/part", "{\"scheduleId\":42,\"type\":0,\"nickName\":\"Ann\",\"userId\":7}");
        ScheduleParticipantsActivity activity = open(ScheduleParticipantsActivity.class, () -> RouteNavigator.openScheduleParticipants(42L));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }
}
