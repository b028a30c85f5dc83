/*
 * Checks the video-album screen against a backend holding one template with imageCount 3. The
 * screen is opened through MediaNavigator, and the test waits for the list to load. Tapping the
 * row's use button must then start AlbumActivity for a result, with that count as its selection
 * limit. The SignedInBackend rule supplies the session, and the before/after pair installs and
 * clears the editor-materials source in the ServiceLocator singleton, which is shared between
 * tests.
 */
package com.syralia.media.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.editor.tracking.EffectsRepository;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.media.ui.MediaNavigator;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.media.ui.R;
import com.syralia.media.ui.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The video-album screen lists the server's templates; "use" opens the gallery for that many pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class VideoAlbumActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void templates() {
        // The stubbed response for the album path. Its imageCount of 3 is the value the last
        // assertion expects as the gallery's maximum.
        BackendStandIn.put("media/album", "{\"id\":\"a1\",\"name\":\"Trip\",\"imageCount\":3}");
        // The app's MediaManager.init gives the media SDK this source of editor materials.
        ServiceLocator.INSTANCE.setEmojiSource(new EffectsRepository());
    }

    @After
    public void reset() {
        // ServiceLocator is a singleton, so a source left in place would carry over into other
        // test classes.
        ServiceLocator.INSTANCE.setEmojiSource(null);
    }

    @Test
    public void usingATemplateOpensTheGalleryForItsPictures() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaNavigator.INSTANCE.startVideoAlbumActivity(caller, 4, null);
        Intent intent = MediaTestRig.startedForResult(caller, 4);
        VideoAlbumActivity activity = Robolectric.buildActivity(VideoAlbumActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.media_ui_video_album_rv);
        // The screen loads through the refresh layout's animated auto-refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // One row means the single stubbed template reached the adapter.
        assertTrue(MediaTestRig.waitFor(() -> list.getChildCount() == 1));

        MediaTestRig.tap(list.getChildAt(0).findViewById(R.id.media_ui_video_album_use));

        // The next intent the album screen started for a result must name AlbumActivity.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // If PARAM_MAX_SELECT_COUNT were missing, getIntExtra would return the default 0 and this
        // check would fail.
        assertEquals(3, gallery.intent.getIntExtra(AlbumActivity.PARAM_MAX_SELECT_COUNT, 0));
    }
}
