package com.syralia.media.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.media.ui.FakeMediaStore;
import com.syralia.media.ui.MediaTestApp;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.media.ui.R;
import com.syralia.media.ui.view.frag.AlbumPhotoFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/** MEDIA-02: the media SDK's gallery lists the phone's pictures and picks them into its slots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class AlbumActivityTest {

    @Before
    public void pictures() throws Exception {
        FakeMediaStore.install();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        FakeMediaStore.addImage(dir, 1, 400, 300);
        FakeMediaStore.addImage(dir, 2, 400, 300);
    }

    @Test
    public void picksAPictureFromTheGrid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra(AlbumActivity.PARAM_MAX_SELECT_COUNT, 2);
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        AlbumActivity activity = controller.get();

        assertTrue(MediaTestRig.waitFor(() -> grid(activity) != null && grid(activity).getChildCount() == 2));
        MediaTestRig.tap(grid(activity).getChildAt(0).findViewById(R.id.media_ui_album_state_container));
        MediaTestRig.waitFor(() -> activity.getAlbums().size() == 1);

        assertEquals(1, activity.getAlbums().size());
        assertEquals("1", activity.getAlbums().get(0).getUri().getLastPathSegment());
    }

    private static RecyclerView grid(AlbumActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumPhotoFrag && f.getView() != null) {
                View rv = f.getView().findViewById(R.id.media_ui_album_rv);
                return (RecyclerView) rv;
            }
        }
        return null;
    }
}
