/*
 * Calls MediaNavigator's entry points from a plain Activity and reads each started intent back
 * from Robolectric's shadow, checking the target class, the request code and the extras. The calls
 * and reads alternate because getNextStartedActivityForResult removes the intent it returns. The
 * second test adds an interceptor that writes an extra into each intent, then removes it by the id
 * that addInterceptor returned and checks that the extra is gone.
 */
package com.syralia.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syralia.media.core.bean.Media;
import com.syralia.media.ui.view.activity.AlbumActivity;
import com.syralia.media.ui.view.activity.CutAudioActivity;
import com.syralia.media.ui.view.activity.MediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import kotlin.jvm.functions.Function1;

/** The media SDK's caller API starts its screens for a result, with their parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class MediaNavigatorTest {

    /**
     * JUnit builds a new instance for each test, so each test starts with a fresh caller that has
     * no started intents.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void startsTheScreensWithTheirParameters() {
        // Asks for at most 3 picks, with request code 7.
        MediaNavigator.INSTANCE.startAlbumActivity(caller, 3, null, null, 7, null);
        // Takes the intent started most recently and removes it from the shadow's queue, so the
        // next read sees the next launch.
        ShadowActivity.IntentForResult album = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(7, album.requestCode);
        assertEquals(3, album.intent.getIntExtra(AlbumActivity.PARAM_MAX_SELECT_COUNT, 0));

        Media media = new Media();
        media.setTitle("song");
        // Request code 8; the media object travels as a parcelable extra under "param_media".
        MediaNavigator.INSTANCE.startCutAudio(caller, 8, media);
        ShadowActivity.IntentForResult cut = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CutAudioActivity.class.getName(), cut.intent.getComponent().getClassName());
        // The title survives the parcel round trip through the intent.
        assertEquals("song", ((Media) cut.intent.getParcelableExtra("param_media")).getTitle());

        // Request code 9, category id "4" and category name "Pop".
        MediaNavigator.INSTANCE.startMediaActivity(caller, 9, null, "4", "Pop");
        ShadowActivity.IntentForResult music = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaActivity.class.getName(), music.intent.getComponent().getClassName());
        assertEquals("4", music.intent.getStringExtra("param_category_id"));
    }

    @Test
    public void interceptorsSeeEveryLaunchUntilRemoved() {
        // The interceptor writes a marker extra into the intent it is given; the check below shows
        // that this is the same intent that gets launched.
        Function1<android.content.Intent, Boolean> mark = intent -> {
            intent.putExtra("from", "test");
            return true;
        };
        // Keeps the returned id, the only handle this test uses to remove the interceptor.
        int id = MediaNavigator.INSTANCE.addInterceptor(mark);
        MediaNavigator.INSTANCE.startAlbumActivity(caller, 1, null, null, 1, null);
        assertEquals("test", shadowOf(caller).getNextStartedActivityForResult().intent.getStringExtra("from"));

        MediaNavigator.INSTANCE.removeInterceptorById(id);
        MediaNavigator.INSTANCE.startAlbumActivity(caller, 1, null, null, 1, null);
        // After removal, the next launch carries no marker.
        assertNull(shadowOf(caller).getNextStartedActivityForResult().intent.getStringExtra("from"));
    }
}
