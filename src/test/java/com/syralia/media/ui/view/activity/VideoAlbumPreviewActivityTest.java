/*
 * Opens the video-album preview with the confirm label "Use". Tapping confirm with an empty
 * template file must end in the retry-failure message, with the confirm view enabled again. A
 * MessageShower set on the MediaConfig2 singleton records each message resource id into a list
 * that the test polls. The @After hook removes the MessageShower so later tests do not report into
 * this list.
 */
package com.syralia.media.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syralia.media.core.MediaConfig2;
import com.syralia.media.core.MessageShower;
import com.syralia.media.ui.MediaNavigator;
import com.syralia.media.ui.MediaTestApp;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.media.ui.R;
import com.syralia.media.ui.bean.VideoAlbum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The video-album preview opens from MediaNavigator with the caller's confirm label;
 * confirming decodes the template to encode the video. The SVGA stand-in decodes nothing, so the
 * SDK's failure message comes and the controls are given back for a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class VideoAlbumPreviewActivityTest {

    /**
     * Resource ids from showMessageRes, in call order; plain strings passed to showMessage are
     * dropped.
     */
    private final List<Integer> messages = new ArrayList<>();

    @After
    public void reset() {
        MediaConfig2.INSTANCE.setCallback(null);
    }

    @Test
    public void confirmEncodesTheAlbumOrGivesTheControlsBack() throws Exception {
        MediaConfig2.INSTANCE.setCallback(new MessageShower() {
            @Override
            public void showMessage(String message) {
            }

            @Override
            public void showMessageRes(int messageRes) {
                messages.add(messageRes);
            }
        });
        File template = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.svga");
        // createNewFile leaves a zero-length file at the path given to the VideoAlbum as its
        // template.
        template.createNewFile();
        VideoAlbum album = new VideoAlbum("a1", "Trip", null, null, null, null, template.getPath(), 0, 3);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Request code 5, no chosen pictures, a count of 3 and the label that the confirm view
        // must show.
        MediaNavigator.INSTANCE.startVideoAlbumPreview(caller, 5, album, Collections.emptyList(), 3, "Use");
        Intent intent = MediaTestRig.startedForResult(caller, 5);
        VideoAlbumPreviewActivity activity = Robolectric.buildActivity(VideoAlbumPreviewActivity.class, intent).setup().get();
        TextView confirm = activity.findViewById(R.id.media_ui_video_album_confirm);
        assertEquals("Use", confirm.getText().toString());

        MediaTestRig.tap(confirm);
        // The failure message alone does not prove the controls came back, hence the separate
        // enabled check.
        assertTrue(MediaTestRig.waitFor(() -> messages.contains(R.string.media_ui_failure_retry)));
        assertTrue(confirm.isEnabled());
    }
}
