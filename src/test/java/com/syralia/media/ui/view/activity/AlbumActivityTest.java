/*
 * Runs the album screen against FakeMediaStore, filled before each test with two camera pictures
 * (ids 1 and 2). openAlbum starts AlbumActivity through MediaNavigator from a plain caller and
 * builds the activity from the intent that was actually started, so the tests use the real launch
 * extras. grid finds the picture RecyclerView inside the AlbumPhotoFrag that currently has a view.
 * Pictures load off the main thread, so the tests use MediaTestRig.waitFor before checking counts.
 * The last test uses BaseFragAdapter on its own, in a bare FragmentActivity.
 */
package com.syralia.media.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syralia.media.ui.FakeMediaStore;
import com.syralia.media.ui.MediaNavigator;
import com.syralia.media.ui.MediaTestApp;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.media.ui.R;
import com.syralia.media.ui.view.adapter.BaseFragAdapter;
import com.syralia.media.ui.view.dialog.VideoAlbumGuideDialogFrag;
import com.syralia.media.ui.view.frag.AlbumPhotoFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The media SDK's gallery lists the phone's pictures and picks them into its slots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class AlbumActivityTest {

    @Before
    public void pictures() throws Exception {
        // Adds two rows, whose content URIs end in 1 and 2.
        FakeMediaStore.installWithPictures(2);
    }

    @Test
    public void picksAPictureFromTheGrid() {
        ActivityController<AlbumActivity> controller = openAlbum(null);
        AlbumActivity activity = controller.get();

        // grid is null until the fragment's view exists, so the condition checks for null before
        // counting children.
        assertTrue(MediaTestRig.waitFor(() -> grid(activity) != null && grid(activity).getChildCount() == 2));
        // The tap goes to the first cell's state container, which is the view that toggles
        // selection.
        MediaTestRig.tap(grid(activity).getChildAt(0).findViewById(R.id.media_ui_album_state_container));
        // Its boolean result is not checked; the assertions that follow fail if the selection
        // never arrives.
        MediaTestRig.waitFor(() -> activity.getAlbums().size() == 1);

        assertEquals(1, activity.getAlbums().size());
        // The picked picture is the one whose content URI ends in id 1.
        assertEquals("1", activity.getAlbums().get(0).getUri().getLastPathSegment());
    }

    @Test
    public void showsTheCallersPresetAsSelected() {
        java.util.ArrayList<String> preset = new java.util.ArrayList<>();
        // The preset names picture 1 by its content URI, the same form as the selected item's URI.
        preset.add("content://media/external/images/media/1");
        AlbumActivity activity = openAlbum(preset).get();

        // Checked straight after setup, with no waiting, so the preset counts as selected as soon
        // as the screen is up.
        assertEquals(1, activity.getAlbums().size());
        assertEquals("1", activity.getAlbums().get(0).getUri().getLastPathSegment());
    }

    /** The grid's fragment losing its view and getting it back (detach, attach) lists the pictures again. */
    @Test
    public void gridListsThePicturesAgainWhenItsViewComesBack() {
        AlbumActivity activity = openAlbum(null).get();
        assertTrue(MediaTestRig.waitFor(() -> grid(activity) != null && grid(activity).getAdapter().getItemCount() == 2));
        // Keeps the last AlbumPhotoFrag found in the fragment manager.
        Fragment frag = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumPhotoFrag) frag = f;
        }

        // Detach destroys the fragment's view but keeps the fragment; attach builds a new view.
        // commitNow applies each step at once.
        activity.getSupportFragmentManager().beginTransaction().detach(frag).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(frag).commitNow();

        // The new view's adapter must fill up again to the two pictures.
        assertTrue(MediaTestRig.waitFor(() -> grid(activity) != null && grid(activity).getAdapter().getItemCount() == 2));
    }

    @Test
    public void comesBackAfterRecreationWhileTheGuideIsShown() {
        ActivityController<AlbumActivity> controller = openAlbum(null);
        // Shows the guide dialog on the album screen; idling lets the show transaction commit
        // before the recreation.
        new VideoAlbumGuideDialogFrag(controller.get()).showInHostActivity();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation destroys the activity and builds a new one, restoring fragments from saved
        // state.
        controller.recreate();
        AlbumActivity activity = controller.get();

        assertFalse(activity.isDestroyedOrFinishing());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // No guide dialog may come back among the restored fragments.
            assertFalse(f instanceof VideoAlbumGuideDialogFrag);
        }
    }

    /** Replacing the old pager adapter's items builds the page for the new item. */
    @Test
    public void oldPagerAdapterBuildsThePageOfTheReplacedItem() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The pager gets a generated id so it can host fragment pages.
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        List<String> built = new ArrayList<>();
        BaseFragAdapter<String> adapter = new BaseFragAdapter<>(host.getSupportFragmentManager());
        // The factory records each item it builds a page for, in order.
        adapter.setPageFactory((item, position) -> {
            built.add(item);
            return new Fragment();
        });
        adapter.setItems(new ArrayList<>(Arrays.asList("a")));
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        // Swaps "a" for "b"; the page for "b" must come from the factory too, so built grows to
        // [a, b].
        adapter.replaceData(new ArrayList<>(Arrays.asList("b")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("a", "b"), built);
    }

    /** Opens the album for two picks, the way a screen asks for it, with the caller's preset. */
    private static ActivityController<AlbumActivity> openAlbum(java.util.ArrayList<String> preset) {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Asks for at most 2 picks with request code 3, passing the preset as the already-selected
        // URIs.
        MediaNavigator.INSTANCE.startAlbumActivity(caller, 2, preset, null, 3, null);
        // Idles the main looper, checks request code 3 and returns the launched intent.
        Intent intent = MediaTestRig.startedForResult(caller, 3);
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup();
    }

    private static RecyclerView grid(AlbumActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a view counts; before its view exists, or after a detach, the
            // method returns null.
            if (f instanceof AlbumPhotoFrag && f.getView() != null) {
                View rv = f.getView().findViewById(R.id.media_ui_album_rv);
                return (RecyclerView) rv;
            }
        }
        return null;
    }
}
