/*
 * Runs the preview screen against FakeMediaStore, filled before each test with two camera pictures
 * (ids 1 and 2). Each test starts the preview through MediaNavigator with request code 4 and
 * builds AlbumPreviewActivity from the intent that was started. The first test selects the shown
 * page and confirms, then reads the returned selection. The second sends a real down and up touch
 * to Done. The third opens in preview-only mode with an empty selection.
 */
package com.syralia.media.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syralia.media.core.bean.Album;
import com.syralia.media.ui.FakeMediaStore;
import com.syralia.media.ui.MediaNavigator;
import com.syralia.media.ui.MediaTestApp;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.media.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The preview pages through the bucket's pictures; the picked ones go back to the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class AlbumPreviewActivityTest {

    @Before
    public void pictures() throws Exception {
        // Picture ids 1 and 2; their URIs end in those ids.
        FakeMediaStore.installWithPictures(2);
    }

    @Test
    public void picksTheShownPictureAndReturnsTheSelection() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty selection, operate 0 and request code 4.
        MediaNavigator.INSTANCE.startAlbumPreview(caller, new ArrayList<Album>(), 0, null, 0, 2, 4);
        Intent intent = MediaTestRig.startedForResult(caller, 4);
        AlbumPreviewActivity activity = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        // The pager fills once the two pictures have loaded off the main thread.
        assertTrue(MediaTestRig.waitFor(() ->
                ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.media_ui_album_vp)).getAdapter().getCount() == 2));

        // Selects the page shown first; the selection counter then reads 1.
        MediaTestRig.tap(activity.findViewById(R.id.media_ui_album_state_container));
        assertEquals("1", ((android.widget.TextView) activity.findViewById(R.id.media_ui_album_select_count)).getText().toString());
        MediaTestRig.tap(activity.findViewById(R.id.media_ui_album_confirm));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked items come back as a parcelable list under CALLBACK_SELECT_DATA.
        ArrayList<Album> picked = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra(AlbumPreviewActivity.CALLBACK_SELECT_DATA);
        assertEquals(1, picked.size());
        // The first page shows picture 1.
        assertEquals("1", picked.get(0).getUri().getLastPathSegment());
    }

    /** A finger (not performClick) on Done reaches it: with no progress shown nothing covers the screen. */
    @Test
    public void aTouchOnDoneReachesIt() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaNavigator.INSTANCE.startAlbumPreview(caller, new ArrayList<Album>(), 0, null, 0, 2, 4);
        AlbumPreviewActivity activity = Robolectric.buildActivity(AlbumPreviewActivity.class,
                MediaTestRig.startedForResult(caller, 4)).setup().get();
        // Lets a second pass so the debounce window has elapsed and pending layout and posts have
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View done = activity.findViewById(R.id.media_ui_album_confirm);
        MediaTestRig.reachable(done);
        int[] at = new int[2];
        done.getLocationInWindow(at);
        // The centre of Done in window coordinates; the events go to the root view, so hit-testing
        // decides which view gets them and any view covering Done would take them.
        float x = at[0] + done.getWidth() / 2f, y = at[1] + done.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap.
        done.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        done.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Finishing shows that the touch reached Done's click handler.
        assertTrue(activity.isFinishing());
    }

    /** Preview-only (operate 1) with an empty selection opens on no page instead of crashing. */
    @Test
    public void previewOnlyOfAnEmptySelectionOpens() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Operate 1 (preview only) with an empty list.
        MediaNavigator.INSTANCE.startAlbumPreview(caller, new ArrayList<Album>(), 0, null, 1, 2, 4);
        AlbumPreviewActivity activity = Robolectric.buildActivity(AlbumPreviewActivity.class,
                MediaTestRig.startedForResult(caller, 4)).setup().get();

        // The screen opens on a pager with no pages rather than failing.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.media_ui_album_vp)).getAdapter().getCount());
    }
}
