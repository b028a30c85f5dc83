/*
 * Drives the album, preview and video screens the way the app reaches them: each test calls a
 * RouteNavigator method from a plain caller activity, reads the intent the caller started for that
 * request code, and builds the target activity from it with Robolectric. MediaTestRig does the
 * taps and the polling, because the grid fills in asynchronously and selection shows up later. The
 * setup installs two pictures into FakeMediaStore before every test, so the grid sizes asserted
 * below depend on that count. Results are read back from the activity shadow's result code and its
 * "medias" parcelable list extra.
 */
package com.syralia.cca.comp.album.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.media.ui.FakeMediaStore;
import com.syralia.media.ui.MediaTestRig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/** The app's album screens, opened through their routes as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class AlbumTest {

    /**
     * Built fresh for each test, since JUnit makes a new instance per test method; its shadow
     * records every intent the navigator starts, and started() reads from it.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    private File first;
    private File second;

    @Before
    public void pictures() throws Exception {
        // ButterKnife's clicks stay off when an earlier test ended inside its debounce.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Exactly two pictures, so a plain album grid shows two children; the first file is the
        // one the tests expect at the first picture tile.
        File[] pictures = FakeMediaStore.installWithPictures(2);
        first = pictures[0];
        second = pictures[1];
    }

    /**
     * Must run after the matching RouteNavigator call, since it reads back the intent that call
     * started from the caller with this request code.
     */
    private Intent started(int requestCode) {
        return com.syralia.media.ui.MediaTestRig.startedForResult(caller, requestCode);
    }

    /**
     * Only the mime type and absolute path are set; the path is what the delete test compares
     * after the list comes back.
     */
    private static MediaBean picture(File file) {
        MediaBean media = new MediaBean();
        media.mimeType = "image/jpeg";
        media.path = file.getAbsolutePath();
        return media;
    }

    /** Taps the delete button of the screen's toolbar and confirms in the dialog. */
    private static void deleteAndConfirm(Activity screen) {
        // The dialog is found as the latest one shown, so this works only if tapping the toolbar
        // button opened a dialog right before.
        MediaTestRig.tap(screen.findViewById(R.id.toolbar_r_img1));
        MediaTestRig.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
    }

    /** The album returns the picture tapped in the grid when Send is tapped. */
    @Test
    public void albumReturnsThePickedPicture() {
        // Request code 6 with empty options; the same code is passed to started() on the next line
        // to fetch the intent this call produced.
        RouteNavigator.openAlbumWithOptions(caller, 6, new Bundle());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started(6)).setup().get();
        RecyclerView grid = album.findViewById(R.id.album_grid_rv);
        // Polls instead of asserting at once because the grid loads the pictures asynchronously; 2
        // matches the pictures installed in setup.
        assertTrue(MediaTestRig.waitFor(() -> grid.getChildCount() == 2));

        MediaTestRig.tap(grid.getChildAt(0));
        // Waits for the tile's select marker, so Send is tapped only after the pick has
        // registered.
        assertTrue(MediaTestRig.waitFor(() -> grid.getChildAt(0).findViewById(R.id.select_iv).isSelected()));
        MediaTestRig.tap(album.findViewById(R.id.toolbar_r_txt));
        // The wait's result is not asserted; the result code checked next shows whether the album
        // really finished.
        MediaTestRig.waitFor(album::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        ArrayList<MediaBean> medias = shadowOf(album).getResultIntent().getParcelableArrayListExtra("medias");
        assertEquals(1, medias.size());
        assertEquals(first.getAbsolutePath(), medias.get(0).path);
    }

    /** The album's preview shows the picked picture and "done" returns it. */
    @Test
    public void previewOfThePickReturnsIt() {
        RouteNavigator.openAlbumWithOptions(caller, 6, new Bundle());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started(6)).setup().get();
        RecyclerView grid = album.findViewById(R.id.album_grid_rv);
        assertTrue(MediaTestRig.waitFor(() -> grid.getChildCount() == 2));
        MediaTestRig.tap(grid.getChildAt(0));
        assertTrue(MediaTestRig.waitFor(() -> grid.getChildAt(0).findViewById(R.id.select_iv).isSelected()));
        MediaTestRig.tap(album.findViewById(R.id.preview_bt));

        // The album starts the preview for a result, and building the preview from that very
        // intent is what hands it the current pick.
        Intent intent = shadowOf(album).getNextStartedActivityForResult().intent;
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        MediaTestRig.tap(preview.findViewById(R.id.finish_tv));
        // The wait's result is not asserted; the preview's result intent is checked right after.
        MediaTestRig.waitFor(preview::isFinishing);

        ArrayList<MediaBean> medias = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("medias");
        assertEquals(1, medias.size());
        assertEquals(first.getAbsolutePath(), medias.get(0).path);
    }

    /** A moment's album previews a picked picture without the original-quality choice. */
    @Test
    public void momentPreviewOffersNoOriginalQuality() {
        Bundle options = new Bundle();
        // Both flags go into the options bundle that the album reads from its starting intent.
        options.putBoolean("isMoment", true);
        options.putBoolean("noOriginal", true);
        RouteNavigator.openAlbumWithOptions(caller, 6, options);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started(6)).setup().get();
        RecyclerView grid = album.findViewById(R.id.album_grid_rv);
        // The moment grid starts with its camera tile.
        assertTrue(MediaTestRig.waitFor(() -> grid.getChildCount() == 3));
        MediaTestRig.tap(grid.getChildAt(1));
        assertTrue(MediaTestRig.waitFor(() -> grid.getChildAt(1).findViewById(R.id.select_iv).isSelected()));
        MediaTestRig.tap(album.findViewById(R.id.preview_bt));

        Intent intent = shadowOf(album).getNextStartedActivityForResult().intent;
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();

        // The original-quality checkbox is expected to be hidden rather than merely unchecked.
        assertEquals(View.GONE, preview.findViewById(R.id.origin_cb).getVisibility());
    }

    /** Deleting the shown picture in the preview returns the shortened list. */
    @Test
    public void imagePreviewReturnsTheListWithoutTheDeletedPicture() {
        ArrayList<MediaBean> medias = new ArrayList<>();
        medias.add(picture(first));
        medias.add(picture(second));
        Bundle param = new Bundle();
        param.putParcelableArrayList("medias", medias);
        // Index 1 opens on the second picture, so deleting the shown picture leaves only the first
        // one in the list.
        param.putInt("index", 1);
        RouteNavigator.openImagePreview(caller, 8, param);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started(8)).setup().get();

        deleteAndConfirm(preview);
        // Back is pressed after the delete because the shortened list is read from the result set
        // when the preview closes.
        preview.onBackPressed();

        ArrayList<MediaBean> left = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("medias");
        assertEquals(1, left.size());
        assertEquals(first.getAbsolutePath(), left.get(0).path);
    }

    /** The player plays the video's file full screen and closes when it ends. */
    @Test
    public void videoPlayerPlaysTheFileAndClosesAtTheEnd() {
        // The file is never created; the test only checks that its path reaches the VideoView.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Intent intent = new Intent(caller, VideoPlayerActivity.class).putExtra("uri", Uri.fromFile(file));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        // The VideoView shadow records the path it was given, so this checks the URI extra was
        // turned into a file path.
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoPath());

        // Fires the completion listener the player registered directly, with a null player, to
        // stand for playback ending.
        shadowOf(video).getOnCompletionListener().onCompletion(null);

        assertTrue(player.isFinishing());
    }

    /** The video preview's delete, once confirmed, closes it with RESULT_OK. */
    @Test
    public void videoPreviewDeleteClosesWithOk() {
        MediaBean video = new MediaBean();
        video.mimeType = "video/mp4";
        // The path only has to be set; the test checks the dialog-driven finish, not the file.
        video.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4").getAbsolutePath();
        RouteNavigator.openVideoPreview(caller, 9, video);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, started(9)).setup().get();

        deleteAndConfirm(preview);

        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    /** The album provider starts the album screen with the caller's options. */
    @Test
    public void providerStartsTheAlbumWithTheOptions() {
        Bundle options = new Bundle();
        options.putInt("count", 4);
        options.putBoolean("onlyPicture", true);
        // The second argument is null here; request code 10 is then used to read back what the
        // provider started.
        RouteNavigator.openAlbumProvider(caller, null, 10, options);

        Intent intent = started(10);
        // The provider is expected to open AlbumActivity and pass the count and onlyPicture
        // options through as plain extras.
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("count", 0));
        assertTrue(intent.getBooleanExtra("onlyPicture", false));
    }
}
