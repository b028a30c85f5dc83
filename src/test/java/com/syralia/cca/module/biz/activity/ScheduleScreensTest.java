/*
 * Robolectric tests for schedules: creating one on CreateScheduleActivity, showing it on
 * ScheduleDetailActivity, and listing its participants by reply on ScheduleParticipantsActivity.
 * Schedules are made either through the create screen or directly with rig.call against the
 * schedule REST paths. Some are made with another user's token from PeopleRig, so the rig's own
 * user is the invitee, and replies are sent through the operation path. Each screen is then opened
 * through its route and polled with await until its text, tabs or rows reflect the server's state.
 */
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
import com.syralia.cca.module.base.Touch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Schedules: creating one, its detail, its participants. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BizTestApp.class)
public class ScheduleScreensTest {

    @Rule
    public final BizRig rig = new BizRig();

    /** A new schedule with its title is created on the server; the screen closes. */
    @Test
    public void createScheduleSavesIt() throws Exception {
        CreateScheduleActivity activity = open(CreateScheduleActivity.class, () -> RouteNavigator.openCreateSchedule(0L));
        ((EditText) activity.findViewById(R.id.titleEdt)).setText("Board meeting");
        BizRig.tapToolbarButton(activity);

        // The latest dialog goes into the failure message, so a failed save shows what the screen
        // reported.
        assertTrue("dialog: " + org.robolectric.shadows.ShadowDialog.getLatestDialog(), await(activity::isFinishing));
        // With an empty body, the list call returns the rig user's schedules; only the one just
        // created is expected.
        JsonArray schedules = rig.call(rig.myToken, "POST", "/v1/schedule/findListByTimes", new JsonObject()).getAsJsonArray();
        assertEquals(1, schedules.size());
        assertEquals("Board meeting", schedules.get(0).getAsJsonObject().get("title").getAsString());
    }

    /** A schedule without a title is not sent: the screen stays open. */
    @Test
    public void untitledScheduleIsNotSent() throws Exception {
        CreateScheduleActivity activity = open(CreateScheduleActivity.class, () -> RouteNavigator.openCreateSchedule(0L));
        // No title was typed, so the toolbar tap acts on an empty title field.
        BizRig.tapToolbarButton(activity);
        // Idling the main looper runs whatever the tap posted, so any finish it would cause has
        // happened before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(!activity.isFinishing());
    }

    /** The detail screen shows the schedule the route names. */
    @Test
    public void scheduleDetailShowsTheSchedule() throws Exception {
        JsonObject schedule = new JsonObject();
        schedule.addProperty("title", "Supplier visit");
        // creatorUserId is the rig's own user id, parsed from its string form.
        schedule.addProperty("creatorUserId", Long.parseLong(rig.userId));
        schedule.addProperty("startTime", 1_800_000_000_000L);
        // endTime is 3_600_000 ms, one hour, after startTime; the other schedules here use the
        // same span.
        schedule.addProperty("endTime", 1_800_003_600_000L);
        schedule.addProperty("repeated", 1);
        // The create call answers with an object whose scheduleId is the new schedule's id; the
        // other tests read it the same way.
        long id = rig.call(rig.myToken, "POST", "/v1/schedule/create", schedule).getAsJsonObject().get("scheduleId").getAsLong();

        // The route gets the schedule's own startTime as its second argument, while the later
        // tests pass 0L.
        ScheduleDetailActivity activity = open(ScheduleDetailActivity.class, () -> RouteNavigator.openScheduleDetailAt(id, 1_800_000_000_000L));
        android.widget.TextView title = activity.findViewById(R.id.titleContentTv);
        assertTrue(await(() -> "Supplier visit".contentEquals(title.getText())));
    }

    /** A schedule made with two invitees opens on their summary, which links to the participants. */
    @Test
    public void aScheduleWithInviteesLinksItsParticipants() throws Exception {
        com.syralia.cca.module.people.PeopleRig people = new com.syralia.cca.module.people.PeopleRig();
        // idOf turns the value returned by user() into that user's id; the two ids form the
        // "userIds" extra the picker would return.
        java.util.ArrayList<String> invitees = new java.util.ArrayList<>(java.util.Arrays.asList(
                com.syralia.cca.module.people.PeopleRig.idOf(people.user("+12015550194", "Ann")),
                com.syralia.cca.module.people.PeopleRig.idOf(people.user("+12015550195", "Bob"))));
        CreateScheduleActivity create = open(CreateScheduleActivity.class, () -> RouteNavigator.openCreateSchedule(0L));
        ((EditText) create.findViewById(R.id.titleEdt)).setText("Trade fair");
        // Tapping "Add participants" starts another screen. Its intent is taken with
        // rig.nextStarted and answered with RESULT_OK and the two ids, so no picker screen is
        // built.
        Touch.tap(create, "Add participants");
        org.robolectric.Shadows.shadowOf(create).receiveResult(rig.nextStarted(), android.app.Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("userIds", invitees));
        BizRig.tapToolbarButton(create);
        assertTrue(await(create::isFinishing));
        // The schedule made through the screen is found by listing the rig user's schedules and
        // taking the first entry's scheduleId.
        long id = rig.call(rig.myToken, "POST", "/v1/schedule/findListByTimes", new JsonObject()).getAsJsonArray()
                .get(0).getAsJsonObject().get("scheduleId").getAsLong();

        ScheduleDetailActivity detail = open(ScheduleDetailActivity.class, () -> RouteNavigator.openScheduleDetailAt(id, 0L));
        // The "Participants" label is awaited before being tapped, since it appears only once the
        // screen has shown the schedule.
        assertTrue(await(() -> Touch.find(detail.getWindow().getDecorView(), "Participants") != null));
        Touch.tap(detail, "Participants");

        // Only the started intent's component is checked; the participants screen itself is not
        // built.
        assertEquals(ScheduleParticipantsActivity.class.getName(), rig.nextStarted().getComponent().getClassName());
    }

    /** A schedule's participants by their reply: the counts on the tabs, those yet to answer on the first page. */
    @Test
    public void participantsAreListedByReply() throws Exception {
        com.syralia.cca.module.people.PeopleRig people = new com.syralia.cca.module.people.PeopleRig();
        // The first invitee's user() value is kept whole because it also serves as that user's
        // token for the reply below; the second is reduced to its id at once.
        String ann = people.user("+12015550192", "Ann");
        String bob = com.syralia.cca.module.people.PeopleRig.idOf(people.user("+12015550193", "Bob"));
        JsonObject schedule = new JsonObject();
        schedule.addProperty("title", "Trade fair");
        schedule.addProperty("startTime", 1_800_000_000_000L);
        schedule.addProperty("endTime", 1_800_003_600_000L);
        JsonArray parters = new JsonArray();
        parters.add(com.syralia.cca.module.people.PeopleRig.idOf(ann));
        parters.add(bob);
        schedule.add("parterList", parters);
        long id = rig.call(rig.myToken, "POST", "/v1/schedule/create", schedule).getAsJsonObject().get("scheduleId").getAsLong();
        // Operation 1, sent with the first invitee's token, is the reply that the counts below
        // read as an acceptance.
        rig.call(ann, "POST", "/v1/schedule/operation/1/" + id, null);

        ScheduleParticipantsActivity activity = open(ScheduleParticipantsActivity.class, () -> RouteNavigator.openScheduleParticipants(id));

        // Only the invitee who has not replied belongs on the first page, so the rows settle at
        // one entry holding the second invitee's id.
        assertTrue(await(() -> BizRig.rows(activity).size() == 1));
        assertEquals(Long.parseLong(bob), (long) ((com.syralia.cca.module.biz.bean.ScheduleParticipant) BizRig.rows(activity).get(0)).getUserId());
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tablayout);
        StringBuilder counts = new StringBuilder();
        // Each of the three tabs ends in its count; taking the last character of each reads them
        // while every count is a single digit.
        for (int i = 0; i < 3; i++) {
            String tab = ((android.widget.TextView) tabs.getTabAt(i).getCustomView()).getText().toString();
            counts.append(tab.charAt(tab.length() - 1));
        }
        // Worked example: one invitee yet to answer, one accepted and none in the third tab give
        // "1", "1" and "0".
        assertEquals("110", counts.toString());
    }

    /** Rotated after its counts came, the participants screen shows each count once on its tab. */
    @Test
    public void participantCountsShowOnceAfterRotation() throws Exception {
        JsonObject schedule = new JsonObject();
        schedule.addProperty("title", "Trade fair");
        schedule.addProperty("startTime", 1_800_000_000_000L);
        schedule.addProperty("endTime", 1_800_003_600_000L);
        // No parterList is sent, so this schedule has no invitees.
        long id = rig.call(rig.myToken, "POST", "/v1/schedule/create", schedule).getAsJsonObject().get("scheduleId").getAsLong();
        // The route is called only for its Intent, which rig.nextStarted returns. Building the
        // activity from that intent with an ActivityController makes recreate() available below.
        RouteNavigator.openScheduleParticipants(id);
        org.robolectric.android.controller.ActivityController<ScheduleParticipantsActivity> screen =
                org.robolectric.Robolectric.buildActivity(ScheduleParticipantsActivity.class, rig.nextStarted()).setup();
        // The regex waits until the count has arrived and the tab reads "Accepted" followed by
        // digits.
        assertTrue(await(() -> acceptedTab(screen.get()).matches("Accepted \\d+")));

        // recreate() rebuilds the activity as a configuration change does, and screen.get() then
        // returns the new instance. Idling the main looper lets the new instance finish its work
        // before the text is read.
        screen.recreate();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // An exact string is compared, so a count shown twice on the tab would not match.
        assertEquals("Accepted 0", acceptedTab(screen.get()));
    }

    /**
     * Reads the text of the custom TextView on the tab at index 1, which these tests treat as the
     * accepted count.
     */
    private static String acceptedTab(ScheduleParticipantsActivity screen) {
        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.tablayout);
        return ((android.widget.TextView) tabs.getTabAt(1).getCustomView()).getText().toString();
    }

    /** An invitee who accepted finds the schedule open on its accepted state (only reject left). */
    @Test
    public void anAcceptedInvitationReopensAccepted() throws Exception {
        String ann = new com.syralia.cca.module.people.PeopleRig().user("+12015550196", "Ann");
        JsonObject schedule = new JsonObject();
        schedule.addProperty("title", "Trade fair");
        schedule.addProperty("startTime", 4_000_000_000_000L);
        schedule.addProperty("endTime", 4_000_003_600_000L);
        JsonArray parters = new JsonArray();
        // The schedule is created below with another user's token, and the rig's own user is its
        // only invitee.
        parters.add(rig.userId);
        schedule.add("parterList", parters);
        long id = rig.call(ann, "POST", "/v1/schedule/create", schedule).getAsJsonObject().get("scheduleId").getAsLong();
        // The rig user accepts with operation 1 before the detail screen opens, so the screen must
        // show the accepted state as soon as it loads.
        rig.call(rig.myToken, "POST", "/v1/schedule/operation/1/" + id, null);

        ScheduleDetailActivity activity = open(ScheduleDetailActivity.class, () -> RouteNavigator.openScheduleDetailAt(id, 0L));
        android.widget.TextView accept = activity.findViewById(R.id.acceptTv);
        // The label is compared exactly, including its trailing space, with contentEquals.
        assertTrue(await(() -> "Accepted ".contentEquals(accept.getText())));
    }

    /** The only invitee, having accepted, sees the participant summary's counts (the organizer among them) and the organizer's name. */
    @Test
    public void anInviteeSeesTheCountsAndTheOrganizer() throws Exception {
        String ann = new com.syralia.cca.module.people.PeopleRig().user("+12015550197", "Ann Organizer");
        JsonObject schedule = new JsonObject();
        schedule.addProperty("title", "Trade fair");
        schedule.addProperty("startTime", 4_000_000_000_000L);
        schedule.addProperty("endTime", 4_000_003_600_000L);
        JsonArray parters = new JsonArray();
        parters.add(rig.userId);
        schedule.add("parterList", parters);
        long id = rig.call(ann, "POST", "/v1/schedule/create", schedule).getAsJsonObject().get("scheduleId").getAsLong();
        rig.call(rig.myToken, "POST", "/v1/schedule/operation/1/" + id, null);

        ScheduleDetailActivity detail = open(ScheduleDetailActivity.class, () -> RouteNavigator.openScheduleDetailAt(id, 0L));

        // Worked example: one invitee plus the organizer give "Invited 2", and the invitee's
        // acceptance plus the organizer's give "accepted 2".
        assertTrue(await(() -> Touch.find(detail.getWindow().getDecorView(), "Invited 2, accepted 2") != null));
        // The organizer's display name, as given to user(), must also appear on the screen.
        assertTrue(Touch.find(detail.getWindow().getDecorView(), "Ann Organizer") != null);
    }

    /** An invitee who has not answered yet declines; the accepted count stays as it was. */
    @Test
    public void decliningBeforeAnsweringKeepsTheAcceptedCount() throws Exception {
        String ann = new com.syralia.cca.module.people.PeopleRig().user("+12015550198", "Ann");
        JsonObject schedule = new JsonObject();
        schedule.addProperty("title", "Trade fair");
        schedule.addProperty("startTime", 4_000_000_000_000L);
        schedule.addProperty("endTime", 4_000_003_600_000L);
        JsonArray parters = new JsonArray();
        parters.add(rig.userId);
        schedule.add("parterList", parters);
        // No operation is sent this time, so the rig user opens the detail still unanswered and
        // the label first reads "Decline".
        long id = rig.call(ann, "POST", "/v1/schedule/create", schedule).getAsJsonObject().get("scheduleId").getAsLong();

        ScheduleDetailActivity detail = open(ScheduleDetailActivity.class, () -> RouteNavigator.openScheduleDetailAt(id, 0L));
        android.widget.TextView reject = detail.findViewById(R.id.rejectTv);
        assertTrue(await(() -> "Decline".contentEquals(reject.getText())));
        reject.performClick();

        // After the tap the label turns to "Declined " and the summary stays at "accepted 1",
        // which is the organizer alone.
        assertTrue(await(() -> "Declined ".contentEquals(reject.getText())));
        assertTrue(Touch.find(detail.getWindow().getDecorView(), "Invited 2, accepted 1") != null);
    }
}
