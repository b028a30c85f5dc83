/*
 * Tests the music picker hosted by MediaActivity against two fakes. FakeMediaStore holds one phone
 * track and FakeEmojiSource one category; both are set up before each test, and the source is
 * removed from ServiceLocator after it. With no category in the intent, the screen shows the
 * category row and the phone's music. Choosing a track then finishes the activity with RESULT_OK
 * and the Media under CALLBACK_MEDIA. With a category id and name in the intent, the screen asks
 * the source for that category's music and hides the category list.
 */
package com.syralia.media.ui.view.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.media.core.bean.Media;
import com.syralia.media.ui.FakeEmojiSource;
import com.syralia.media.ui.FakeMediaStore;
import com.syralia.media.ui.MediaTestApp;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.media.ui.R;
import com.syralia.media.ui.ServiceLocator;
import com.syralia.media.ui.bean.Category;
import com.syralia.media.ui.view.activity.MediaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The music picker lists the server's categories and the phone's music, and hands back the chosen track. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class MediaFragTest {

    /**
     * Shared by setup and tests: tests add music to it and read lastMusicCategory to see which
     * category the screen requested.
     */
    private final FakeEmojiSource source = new FakeEmojiSource();
    private File song;

    @Before
    public void music() throws Exception {
        FakeMediaStore.install();
        // Registers one audio track titled Summer in the fake store. The returned file is what the
        // chosen Media's source path must equal.
        song = FakeMediaStore.addAudio(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Music"), 7, "Summer", 120000);
        // The id "3" is the one the category test puts in its intent.
        source.categories.add(new Category("3", "Pop", null, null));
        ServiceLocator.INSTANCE.setEmojiSource(source);
    }

    @After
    public void reset() {
        // ServiceLocator is a singleton, so the fake source is removed to keep it out of other
        // tests.
        ServiceLocator.INSTANCE.setEmojiSource(null);
    }

    @Test
    public void usesAPhoneTrack() {
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class)).setup().get();
        RecyclerView categories = activity.findViewById(R.id.media_ui_media_category_rv);
        RecyclerView list = activity.findViewById(R.id.media_ui_media_rv);
        // One row: the single track in the fake store.
        assertTrue(MediaTestRig.waitFor(() -> list.getChildCount() == 1));
        // The categories adapter holds the one category added in setup.
        assertEquals(1, categories.getAdapter().getItemCount());

        // A tap plays the track and offers "use".
        MediaTestRig.tap(list.getChildAt(0));
        // The use view is looked up again after the tap, on the row as it now stands.
        View use = list.getChildAt(0).findViewById(R.id.media_ui_media_use);
        assertEquals(View.VISIBLE, use.getVisibility());
        MediaTestRig.tap(use);

        // The pick comes back through the activity result: RESULT_OK, the Media parcelled under
        // CALLBACK_MEDIA, and the activity finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Media chosen = shadowOf(activity).getResultIntent().getParcelableExtra(MediaFrag.CALLBACK_MEDIA);
        // The chosen Media's source path is the absolute path of the file the fake store returned.
        assertEquals(song.getAbsolutePath(), chosen.getSourcePath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryListsItsServerMusic() {
        Media online = new Media();
        online.setTitle("Hit");
        online.setPath("https://music.example/hit.mp3");
        // In this test the category list comes from the source's music list rather than from the
        // phone.
        source.music.add(online);
        // A category id and name switch the fragment from phone music to that category's list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class)
                .putExtra(MediaFrag.PARAM_CATEGORY_ID, "3")
                .putExtra(MediaFrag.PARAM_CATEGORY_NAME, "Pop");
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.media_ui_media_rv);

        assertTrue(MediaTestRig.waitFor(() -> list.getChildCount() == 1));
        // lastMusicCategory holds the id that the screen requested, showing the intent's "3"
        // reached the source.
        assertEquals("3", source.lastMusicCategory);
        // In category mode the category row is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.media_ui_media_category_rv).getVisibility());
    }
}
