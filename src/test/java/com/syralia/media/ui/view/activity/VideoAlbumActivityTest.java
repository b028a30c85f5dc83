package com.syralia.media.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.media.ui.FakeEmojiSource;
import com.syralia.media.ui.MediaNavigator;
import com.syralia.media.ui.MediaTestApp;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.media.ui.R;
import com.syralia.media.ui.ServiceLocator;
import com.syralia.media.ui.bean.VideoAlbum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** MEDIA-04: the video-album screen lists the host's templates; "use" opens the gallery for that many pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class VideoAlbumActivityTest {

    private final FakeEmojiSource source = new FakeEmojiSource();

    @Before
    public void templates() {
        source.albums.add(new VideoAlbum("a1", "Trip", null, null, null, null, null, 0, 3));
        ServiceLocator.INSTANCE.setEmojiSource(source);
    }

    @After
    public void reset() {
        ServiceLocator.INSTANCE.setEmojiSource(null);
    }

    @Test
    public void usingATemplateOpensTheGalleryForItsPictures() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaNavigator.INSTANCE.startVideoAlbumActivity(caller, 4, null);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        VideoAlbumActivity activity = Robolectric.buildActivity(VideoAlbumActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.media_ui_video_album_rv);
        // The screen loads through the refresh layout's animated auto-refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(MediaTestRig.waitFor(() -> list.getChildCount() == 1));

        MediaTestRig.tap(list.getChildAt(0).findViewById(R.id.media_ui_video_album_use));

        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(3, gallery.intent.getIntExtra(AlbumActivity.PARAM_MAX_SELECT_COUNT, 0));
    }
}
