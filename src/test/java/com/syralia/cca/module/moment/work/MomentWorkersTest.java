/*
 * Robolectric tests for the moment background work, reached through the same calls the app makes.
 * Drafts go through AgencyWorkerRouter.scheduleWork, failed drafts are reopened through
 * AgencyMethodRouter.refreshMoments, likes go through LikeActionUtils.updateLike or a
 * LikeActionWork enqueued directly, and comments go through MomentMachinePresenter.publishComment.
 * Each test checks both sides. It reads the server through rig.call with the signed-in user's
 * token, and the device through the AppDatabase repositories and the failed drafts in
 * MomentDraftStore. The work finishes after the triggering call returns, so most results are
 * polled with PeopleRig.await. The exception is refreshMoments, which is checked at once.
 */
package com.syralia.cca.module.moment.work;

import static com.syralia.cca.module.people.PeopleRig.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.moment.MomentRig;
import com.syralia.cca.module.moment.bean.MomentDraft;
import com.syralia.cca.module.moment.presenter.MomentMachinePresenter;
import com.syralia.cca.module.moment.utils.LikeActionUtils;
import com.syralia.cca.module.moment.utils.MomentDraftStore;
import com.syralia.cca.module.people.PeopleRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/** The moment workers, reached as the app reaches them, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentWorkersTest {

    /**
     * JUnit runs this rule's setup before each test and its teardown after it; its myId, myToken,
     * call and publish give the signed-in user and direct server access.
     */
    @Rule
    public final MomentRig rig = new MomentRig();

    /**
     * Reads the signed-in user's own moments from offset 0. Network or parse errors are thrown,
     * and the polling lambdas turn them into false.
     */
    private JsonArray myMoments() throws Exception {
        return rig.call(rig.myToken, "GET", "/v1/moments/moment/my/read/0", null).getAsJsonObject().getAsJsonArray("moments");
    }

    /**
     * A draft handed to the moment agency worker is published by
     * PublishWork — its picture uploaded, the moment posted — and shows in the author's list.
     */
    @Test
    public void aDraftWithAPictureIsPublished() throws Exception {
        ArrayList<MediaBean> media = new ArrayList<>();
        media.add(MomentRig.picture());
        // The draft carries one picture from MomentRig.picture, so publishing must upload a file
        // before posting the moment.
        MomentDraft draft = new MomentDraft("A day at the beach", 1, null, 0, 0, media, null, null, false, 0);

        // 1234L is the draft's time flag; the failed-drafts map keys drafts by it as a string,
        // which is why failed("1234") is checked.
        AgencyWorkerRouter.scheduleWork(JsonUtil.toJson(draft), 1234L);

        // Polls until the post lands, since the work runs after scheduleWork returns.
        assertTrue(PeopleRig.await(() -> {
            try {
                return myMoments().size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        JsonObject moment = myMoments().get(0).getAsJsonObject();
        assertEquals("A day at the beach", moment.get("content").getAsString());
        // A moment with a picture is expected as type 2; the text-only test expects type 1.
        assertEquals(2, moment.get("type").getAsInt());
        assertEquals(1, moment.getAsJsonObject("extra").getAsJsonArray("images").size());
        // Publishing must also leave no failed-draft entry under this draft's flag.
        assertTrue(PeopleRig.await(() -> !failed("1234")));
    }

    /** A text-only draft is published as a text moment, and the next draft after it too. */
    @Test
    public void textOnlyDraftsArePublishedInTurn() throws Exception {
        // Two drafts are queued back to back under flags 5 and 6; both must be posted, not only
        // the first.
        AgencyWorkerRouter.scheduleWork(JsonUtil.toJson(new MomentDraft("Just words", 1, null, 0, 0, new ArrayList<>(), null, null, false, 0)), 5L);
        AgencyWorkerRouter.scheduleWork(JsonUtil.toJson(new MomentDraft("More words", 1, null, 0, 0, new ArrayList<>(), null, null, false, 0)), 6L);

        assertTrue(PeopleRig.await(() -> {
            try {
                return myMoments().size() == 2;
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(1, myMoments().get(0).getAsJsonObject().get("type").getAsInt());
        // Neither flag may remain among the failed drafts once both are published.
        assertTrue(PeopleRig.await(() -> !failed("5") && !failed("6")));
    }

    /**
     * A null map from MomentDraftStore counts as no failure.
     */
    private static boolean failed(String timeFlag) {
        java.util.Map<String, String> drafts = MomentDraftStore.getFailedDrafts(app());
        return drafts != null && drafts.containsKey(timeFlag);
    }

    /**
     * The moment's detail, whose "likes" and "comments" arrays the like and comment tests read.
     */
    private JsonObject detail(String momentId) throws Exception {
        return rig.call(rig.myToken, "GET", "/v1/moments/moment/my/data/" + momentId, null).getAsJsonObject();
    }

    /** A draft whose picture is gone fails: nothing is published and the draft stays for a retry. */
    @Test
    public void aDraftWhosePictureIsGoneIsKeptAsFailed() throws Exception {
        MediaBean gone = MomentRig.picture();
        // Deleting the file leaves the draft pointing at a path that no longer exists, so the
        // upload step cannot read it.
        new File(gone.path).delete();
        ArrayList<MediaBean> media = new ArrayList<>();
        media.add(gone);
        MomentDraft draft = new MomentDraft("Lost", 1, null, 0, 0, media, null, null, false, 0);

        AgencyWorkerRouter.scheduleWork(JsonUtil.toJson(draft), 99L);
        // Waits until MomentDraftStore.draftFlag clears; the result is not asserted, so on a
        // timeout the checks below still run.
        PeopleRig.await(() -> !MomentDraftStore.draftFlag);

        assertEquals(0, myMoments().size());
        assertTrue(failed("99"));
    }

    /**
     * refreshMoments (AgencyMethodRouter) reopens each failed draft as a local failed
     * community message with an unread note, and clears it from the failed drafts.
     */
    @Test
    public void refreshMomentsReopensFailedDrafts() {
        MomentDraft draft = new MomentDraft("Try again", 1, null, 0, 0, new ArrayList<>(), null, null, false, 0);
        // The draft is seeded straight into the failed drafts under key "77", as a failed publish
        // leaves it.
        MomentDraftStore.addFailedDraft(app(), "77", JsonUtil.toJson(draft));

        // The checks below run without waiting, so the message and the note must be written before
        // refreshMoments returns.
        AgencyMethodRouter.refreshMoments();

        // get(0) expects the reopened draft as the first unread failed message, carrying the
        // draft's text.
        assertEquals("Try again", AppDatabase.getCommunityMessageDao().getUnreadFailedMessages().get(0).getContent());
        assertTrue(AppDatabase.getCommunityNoteDao().getLatestNote().getIsUnRead());
        assertFalse(failed("77"));
    }

    /** A like (LikeActionUtils) is kept locally, sent by LikeActionWork and confirmed. */
    @Test
    public void aLikeIsSentAndConfirmed() throws Exception {
        // publish posts a moment as the signed-in user and returns its id for the like.
        String id = rig.publish("Sunset");

        // The like is stored locally first; LikeActionWork then sends it.
        LikeActionUtils.updateLike(rig.myId, rig.myId, id, true);

        assertTrue(PeopleRig.await(() -> {
            try {
                return detail(id).getAsJsonArray("likes").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        // After the server accepts the like, the local like row is expected at status 0.
        assertTrue(PeopleRig.await(() -> AppDatabase.getMomentLikeDao().queryByMomentId(id).get(0).getStatus() == 0));
    }

    /** A like sent without a local row id still ends its work once the server accepts it. */
    @Test
    public void aLikeWithoutRowIdEnds() throws Exception {
        String id = rig.publish("Dawn");
        // The input data holds only the user id, the moment id and the like flag, with no local
        // row id key; the work must still end.
        androidx.work.OneTimeWorkRequest request = new androidx.work.OneTimeWorkRequest.Builder(LikeActionWork.class)
                .setInputData(new androidx.work.Data.Builder().putString(LikeActionWork.KEY_USER_ID, rig.myId)
                        .putString(LikeActionWork.KEY_MOMENT_ID, id).putBoolean(LikeActionWork.KEY_LIKE, true).build())
                .build();
        androidx.work.WorkManager.getInstance().enqueue(request);

        // getWorkInfoById returns a future whose get can throw; that case counts as not done yet,
        // so the poll retries.
        assertTrue(PeopleRig.await(() -> {
            try {
                return androidx.work.WorkManager.getInstance().getWorkInfoById(request.getId()).get().getState()
                        == androidx.work.WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /**
     * A comment published from the feed (MomentMachinePresenter) shows at once as
     * pending, is posted by PostCommentWork and then carries the server's id.
     */
    @Test
    public void aCommentIsPostedAndGetsTheServerId() throws Exception {
        String id = rig.publish("Lunch");

        // The presenter is built with a null view. The call is expected to save the pending
        // comment locally and hand it to PostCommentWork.
        new MomentMachinePresenter(null).publishComment(id, rig.myId, null, "Looks great", null);

        assertTrue(PeopleRig.await(() -> {
            try {
                return detail(id).getAsJsonArray("comments").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        JsonObject posted = detail(id).getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("Looks great", posted.get("content").getAsString());
        // The local comment is expected at status 0 once it is posted.
        assertTrue(PeopleRig.await(() -> AppDatabase.getMomentCommentRepository().findByMomentId(id).get(0).getStatus() == 0));
        MomentComment local = AppDatabase.getMomentCommentRepository().findByMomentId(id).get(0);
        // The local row's id must be replaced by the id the server gave the comment.
        assertEquals(posted.get("id").getAsString(), local.getId());
    }
}
