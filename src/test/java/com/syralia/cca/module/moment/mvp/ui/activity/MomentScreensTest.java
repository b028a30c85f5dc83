/*
 * Opens the moment screens the way the app does (by route, RouteNavigator or start helper) and
 * checks them against the server MomentRig signs in to. Moments, comments and likes are set up
 * with MomentRig's direct calls. A screen is then started, its intent checked by started and built
 * with open. PeopleRig.await polls for content that loads asynchronously. Effects are checked on
 * the views, through the recursive texts helper, or by reading the moment back from the server.
 * Result codes and finishing come from the activity's shadow.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import static com.syralia.cca.module.moment.MomentRig.open;
import static com.syralia.cca.module.people.PeopleRig.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.moment.MomentRig;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentMachineAdapter;
import com.syralia.cca.module.people.PeopleRig;

import com.syralia.cca.module.base.Touch;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The moment screens, opened as the app opens them, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class MomentScreensTest {

    /**
     * Each test gets a signed-in user with its own database, and myId and myToken for the direct
     * calls below.
     */
    @Rule
    public final MomentRig rig = new MomentRig();

    /** The intent the app started last, checked to open the given screen. */
    private static Intent started(Class<? extends Activity> screen) {
        // Idling first runs any queued tasks, so a start made from one of them is recorded before
        // it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = PeopleRig.nextStarted();
        assertNotNull("nothing was started", intent);
        // Comparing the component's class name makes a start of the wrong screen fail here rather
        // than later in open.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The moment feed, opened by its route as the app opens it. */
    private static MomentMachineActivity openFeed() {
        // The feed is reached by its ARouter path. The intent this produces is then used to build
        // the activity, so the screen gets the same extras a real navigation gives it.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Moment/MomentMachineActivity").navigation(app());
        return open(MomentMachineActivity.class, started(MomentMachineActivity.class));
    }

    /** The detail of my moment shows its text and its comments from the server. */
    @Test
    public void detailShowsMyMomentWithItsComments() throws Exception {
        // The moment and its comment exist on the server before the screen opens, so its first
        // load can include them.
        String id = rig.publish("Picnic in the park");
        rig.comment(id, "Nice day");

        MomentDetailActivity.start2(app(), true, rig.myId, id);
        MomentDetailActivity detail = open(MomentDetailActivity.class, started(MomentDetailActivity.class));

        // The content arrives asynchronously, so the text is polled rather than read once.
        assertTrue(PeopleRig.await(() -> "Picnic in the park".equals(
                ((TextView) detail.findViewById(R.id.content_tv)).getText().toString())));
        // The single comment posted above gives a count of "1".
        assertEquals("1", ((TextView) detail.findViewById(R.id.moment_detail_comment_count_text)).getText().toString());
    }

    /** Choosing "friends" on the visibility screen returns state 2 to the publisher. */
    @Test
    public void visibilityChoiceIsReturned() {
        // Starting from state 1 means choosing friends must change the value, so a returned 2
        // cannot be the untouched start state.
        SelectVisiableActivity screen = open(SelectVisiableActivity.class,
                new Intent(app(), SelectVisiableActivity.class).putExtra("state", 1));

        // Buttons are found by their shown text, as a user finds them.
        Touch.tap(screen, screen.getString(com.syralia.cca.R.string.moment_visiable_friend));
        Touch.tap(screen, screen.getString(R.string.base_ok));

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(2, shadow.getResultIntent().getIntExtra("state", 0));
    }

    /** A new form's location and visibility buttons are shown and open their pickers. */
    @Test
    public void newFormsLocationAndVisibilityButtonsOpenTheirPickers() {
        // Both location permissions are granted before the screen opens, so tapping the location
        // button runs with permission already held.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        PublishActivity screen = open(PublishActivity.class, new Intent(app(), PublishActivity.class));

        // A new form's location button shows the "no location" label, and tapping it must start
        // MapActivity.
        Touch.tap(screen, screen.getString(R.string.moment_publish_no_location));
        started(com.syralia.cca.module.message.mvp.ui.activity.MapActivity.class);
        // On a new form the visibility button shows the public label, and tapping it must start
        // SelectVisiableActivity.
        Touch.tap(screen, screen.getString(R.string.moment_visiable_public));
        started(SelectVisiableActivity.class);
    }

    /** The share notice opens through its route. */
    @Test
    public void noSpecsNoticeOpensThroughItsRoute() {
        RouteNavigator.openShowNoSpecsShare();

        ShowNoSpecsShareActivity screen = open(ShowNoSpecsShareActivity.class, started(ShowNoSpecsShareActivity.class));

        // isShown is false if this view or any parent is hidden, so true means the notice's
        // content is on screen.
        assertTrue(screen.findViewById(android.R.id.content).isShown());
    }

    /** A comment written on the comment screen is posted and the screen returns OK. */
    @Test
    public void commentScreenPostsTheComment() throws Exception {
        String id = rig.publish("Garden");
        // The moment id and its owner are passed as extras, the way callers of the comment screen
        // pass them.
        Intent intent = new Intent(app(), MomentCommentActivity.class)
                .putExtra(MomentCommentActivity.EXTRA_MOMENT_ID, id)
                .putExtra(MomentCommentActivity.EXTRA_USER_ID, rig.myId);
        MomentCommentActivity screen = open(MomentCommentActivity.class, intent);

        ((EditText) screen.findViewById(R.id.moment_comment_edit)).setText("Lovely roses");
        // The right-hand toolbar area sends the comment.
        screen.findViewById(R.id.toolbar_right_ll).performClick();

        // The screen finishes after posting, and the result and the server are checked only after
        // that.
        assertTrue(PeopleRig.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Reading the moment's data back shows what the server stored, not what the screen
        // displays.
        JsonArray comments = rig.call(rig.myToken, "GET", "/v1/moments/moment/my/data/" + id, null)
                .getAsJsonObject().getAsJsonArray("comments");
        assertEquals("Lovely roses", comments.get(0).getAsJsonObject().get("content").getAsString());
    }

    /** All TextViews' texts under a view, as shown. */
    private static java.util.List<String> texts(android.view.View view) {
        // Walks the tree depth first, adding a view's own text before its children's in child
        // order. Every TextView subclass counts, such as buttons and edit boxes.
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // No class is both a TextView and a ViewGroup, so no view's text is added twice.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** My timeline (RouteNavigator.openMomentLine) lists the moments I published. */
    @Test
    public void myTimelineListsMyMoments() throws Exception {
        // publish returns the server's reply, so the moment exists before the timeline's first
        // load.
        rig.publish("First hike of the year");

        RouteNavigator.openMomentLine(true, rig.myId, false);
        MomentLineActivity screen = open(MomentLineActivity.class, started(MomentLineActivity.class));

        // Searching every text in the window keeps the check independent of which row view holds
        // the content.
        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).contains("First hike of the year")));
    }

    /** My empty timeline offers the publish button, which opens the publisher. */
    @Test
    public void myEmptyTimelineOpensThePublisher() {
        RouteNavigator.openMomentLine(true, rig.myId, false);
        MomentLineActivity screen = open(MomentLineActivity.class, started(MomentLineActivity.class));
        // The button may not exist until the empty timeline has loaded, so both its presence and
        // its visibility are polled before the click.
        assertTrue(PeopleRig.await(() -> screen.findViewById(R.id.moment_time_line_pub_button) != null
                && screen.findViewById(R.id.moment_time_line_pub_button).isShown()));

        screen.findViewById(R.id.moment_time_line_pub_button).performClick();

        started(PublishActivity.class);
    }

    /** The moment notifications screen (RouteNavigator.openMomentMessage) clears the notices. */
    @Test
    public void notificationsScreenClearsTheNotices() {
        // An unread note for moment "5" is stored first, so the screen has something to clear.
        com.syralia.cca.comp.database.bean.CommunityNote note = new com.syralia.cca.comp.database.bean.CommunityNote();
        note.setMoment_id("5");
        note.setIsUnRead(true);
        note.setTotal(1);
        note.setTimestamp(System.currentTimeMillis());
        com.syralia.cca.comp.database.AppDatabase.getCommunityNoteDao().insert(note);

        RouteNavigator.openMomentMessage(true, 0);
        open(MomentMessageActivity.class, started(MomentMessageActivity.class));

        // A null latest note shows the screen cleared the note stored above.
        org.junit.Assert.assertNull(com.syralia.cca.module.base.manager.CommunityNoteManager.getLatestNote());
    }

    /**
     * The publisher, opened with a picture from the album, publishes the text and the
     * picture: the moment reaches the server through the moment agency worker.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void publisherPublishesTextAndPicture() throws Exception {
        // MomentRig.picture writes a 400x300 JPEG to the cache. It is passed in the "medias" extra
        // as the album would pass it.
        java.util.ArrayList<com.syralia.cca.comp.base.bean.MediaBean> medias = new java.util.ArrayList<>();
        medias.add(MomentRig.picture());
        PublishActivity screen = open(PublishActivity.class,
                new Intent(app(), PublishActivity.class).putParcelableArrayListExtra("medias", medias));

        ((EditText) screen.findViewById(R.id.contentEt)).setText("My cat");
        // The right-hand toolbar text button publishes.
        screen.findViewById(R.id.toolbar_r_txt).performClick();

        assertTrue(PeopleRig.await(() -> {
            try {
                // Page 0 of my moments is read from the server, and exactly one moment with this
                // text must be there.
                JsonArray mine = rig.call(rig.myToken, "GET", "/v1/moments/moment/my/read/0", null)
                        .getAsJsonObject().getAsJsonArray("moments");
                return mine.size() == 1 && "My cat".equals(mine.get(0).getAsJsonObject().get("content").getAsString());
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(screen.isFinishing());
    }

    /**
     * A picture moment tapped in my timeline opens full screen; a like given there is
     * sent when the screen is left.
     */
    @Test
    public void previewFromTheTimelineSendsTheLike() throws Exception {
        // publishPicture without a size publishes a 300x200 image.
        String id = rig.publishPicture("Sea view");
        RouteNavigator.openMomentLine(true, rig.myId, false);
        MomentLineActivity line = open(MomentLineActivity.class, started(MomentLineActivity.class));
        // The image view appears only once the timeline row has loaded, so its presence is polled
        // before the click.
        assertTrue(PeopleRig.await(() -> line.findViewById(R.id.moment_time_line_image) != null
                && line.findViewById(R.id.moment_time_line_image).isShown()));

        line.findViewById(R.id.moment_time_line_image).performClick();
        org.robolectric.android.controller.ActivityController<MomentPreviewActivity> preview =
                Robolectric.buildActivity(MomentPreviewActivity.class, started(MomentPreviewActivity.class)).setup();
        assertEquals("Sea view", ((TextView) preview.get().findViewById(R.id.moment_preview_content)).getText().toString());
        preview.get().findViewById(R.id.moment_preview_like_layout).performClick();
        // Pausing stands for leaving the screen. The like is expected on the server only after
        // this.
        preview.pause();

        assertTrue(PeopleRig.await(() -> {
            try {
                return rig.call(rig.myToken, "GET", "/v1/moments/moment/my/data/" + id, null)
                        .getAsJsonObject().getAsJsonArray("likes").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** The moments feed (/Moment/MomentMachineActivity) shows the timeline's moments. */
    @Test
    public void feedShowsTheTimeline() throws Exception {
        rig.publish("Morning run");

        MomentMachineActivity screen = openFeed();

        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).contains("Morning run")));
    }

    /** A comment typed in a feed row's comment box and sent reaches the server. */
    @Test
    public void feedCommentBoxSendsTheComment() throws Exception {
        String id = rig.publish("Mountain path");
        MomentMachineActivity screen = openFeed();
        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).contains("Mountain path")));

        // Only one moment is published, so the first comment icon found belongs to its row.
        screen.findViewById(R.id.comment_iv).performClick();
        // The comment box opens as a dialog, so its views are looked up in the latest dialog
        // rather than in the activity.
        android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.edtContent)).setText("Lovely trail");
        box.findViewById(R.id.tvSend).performClick();

        assertTrue(PeopleRig.await(() -> {
            try {
                JsonArray comments = rig.call(rig.myToken, "GET", "/v1/moments/moment/my/data/" + id, null)
                        .getAsJsonObject().getAsJsonArray("comments");
                return comments.size() == 1 && "Lovely trail".equals(comments.get(0).getAsJsonObject().get("content").getAsString());
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** A moment I liked shows my like in the feed: its like box checked, its count 1. */
    @Test
    public void feedShowsTheLikesTheTimelineBrings() throws Exception {
        String id = rig.publish("On the ferry");
        // The like is given on the server before the feed opens, so only the timeline data can
        // have brought it.
        rig.call(rig.myToken, "PUT", "/v1/moments/likes/" + id + "/" + rig.myId, null);

        MomentMachineActivity screen = openFeed();

        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).contains("On the ferry")));
        // With one row, the first like box and count found belong to this moment.
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.like_iv)).isChecked());
        assertEquals("1", ((TextView) screen.findViewById(R.id.moment_like_count_text)).getText().toString());
    }

    /** A feed row's comment list is laid out once: no "View all comments" over its comments. */
    @Test
    public void feedRowShowsItsCommentsWithoutAStrayMoreLink() throws Exception {
        String id = rig.publish("Lunch by the lake");
        rig.comment(id, "Nice day");

        MomentMachineActivity screen = openFeed();

        // A partial match is used because the comment's text may share a view with other words.
        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("Nice day"))));
        // Touch.find searches only inside the comment list for the "more comments" label. A null
        // result means no such link is shown there.
        org.junit.Assert.assertNull(Touch.find(screen.findViewById(R.id.momentCommentListView), screen.getString(com.syralia.cca.R.string.moment_more_comments)));
    }

    /** A feed row showing 20 of a moment's 25 comments counts all 25. */
    @Test
    public void feedRowCountsAllItsComments() throws Exception {
        String id = rig.publish("Ann on the ferry");
        // The 25 comments are posted one by one. The row must count all of them even if it lists
        // fewer.
        for (int i = 1; i <= 25; i++) {
            rig.comment(id, "Comment " + i);
        }

        MomentMachineActivity screen = openFeed();

        assertTrue(PeopleRig.await(() -> texts(screen.getWindow().getDecorView()).contains("Ann on the ferry")));
        assertEquals("25", ((TextView) screen.findViewById(R.id.moment_comment_count_text)).getText().toString());
    }

    /** A picture as wide as the screen, as a screenshot is, keeps the feed row's margins. */
    @Test
    public void feedFitsAScreenWidePictureInTheRow() throws Exception {
        int screen = com.syralia.cca.comp.base.util.DensityUtils.getScreenWidth(app());
        // The picture is exactly as wide as the screen in pixels and half as tall.
        rig.publishPicture("Screenshot", screen, screen / 2);

        MomentMachineActivity activity = openFeed();
        assertTrue(PeopleRig.await(() -> activity.findViewById(R.id.itemMomentImageView) != null
                && activity.findViewById(R.id.itemMomentImageView).isShown()));

        android.view.View picture = activity.findViewById(R.id.itemMomentImageView).findViewById(R.id.imageView);
        // The expected width is the screen less 16 dp on each side. With a 1000 px screen and 16
        // dp of 40 px, that is 1000 - 80 = 920 px.
        assertEquals(screen - com.syralia.cca.comp.base.util.DensityUtils.dpToPx(app(), 16f) * 2, picture.getLayoutParams().width);
    }

    /** A landscape camera photo, larger than the screen both ways, keeps its 4:3 shape in the row. */
    @Test
    public void feedKeepsTheShapeOfALargeLandscapePhoto() throws Exception {
        int screen = com.syralia.cca.comp.base.util.DensityUtils.getScreenWidth(app());
        // Four screens wide and three high, so the picture is too large both ways but keeps a 4:3
        // ratio.
        rig.publishPicture("Camera photo", screen * 4, screen * 3);

        MomentMachineActivity activity = openFeed();
        assertTrue(PeopleRig.await(() -> activity.findViewById(R.id.itemMomentImageView) != null
                && activity.findViewById(R.id.itemMomentImageView).isShown()));

        android.view.ViewGroup.LayoutParams picture = activity.findViewById(R.id.itemMomentImageView).findViewById(R.id.imageView).getLayoutParams();
        // The height must equal width * 3 / 4 within one pixel, to allow for rounding. A width of
        // 920 px gives 690 px.
        assertEquals(picture.width * 3 / 4, picture.height, 1);
    }

    /**
     * A feed row that showed a picture, bound again to a text-only moment (as the list
     * recycles it), shows no picture.
     */
    @Test
    public void feedRowReusedForTextOnlyMomentShowsNoPicture() throws Exception {
        rig.publishPicture("Sea view");
        rig.publish("At the night market");

        MomentMachineActivity screen = openFeed();
        assertTrue(PeopleRig.await(() -> screen.findViewById(R.id.itemMomentImageView) != null
                && screen.findViewById(R.id.itemMomentImageView).isShown()));
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        MomentMachineAdapter adapter = (MomentMachineAdapter) list.getAdapter();
        android.view.View picture = screen.findViewById(R.id.itemMomentImageView);
        BaseViewHolder row = (BaseViewHolder) list.findContainingViewHolder(picture);
        // Adapter positions count header rows first. The data holds the two moments, so the text
        // moment sits at the header count plus 0 if it comes first, or plus 1 if it does not.
        int textRow = adapter.getHeaderLayoutCount() + ("At the night market".equals(adapter.getData().get(0).getContent()) ? 0 : 1);

        // Rebinding the holder that showed the picture to the text-only moment imitates the list
        // recycling a row.
        adapter.bindViewHolder(row, textRow);

        assertTrue(texts(row.itemView).contains("At the night market"));
        // The picture view captured before the rebind must now be hidden.
        org.junit.Assert.assertFalse(picture.isShown());
    }
}
