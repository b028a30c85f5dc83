package com.syralia.cca.comp.mediaeditor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralia.cca.SyraliaApplication;
import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.CameraPlusFrag;
import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.PhotoEditorPlusFrag;
import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.VideoEditorPlusFrag;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.Touch;
import com.syralia.media.core.MediaConfig2;
import com.syralia.media.core.widget.CutVideoView;
import com.syralia.media.core.widget.RecordProgressView;
import com.syralia.media.core.widget.ScaleView;
import com.syralia.media.core.widget.video.DKPlayerRenderView;
import com.syralia.media.core.widget.video.VideoPlayerView;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.media.ui.bean.Menu;
import com.syralia.media.ui.view.adapter.MenuAdapter;
import com.syralia.media.ui.widget.AutoLocateHorizontalView;
import com.syralia.mediaeditor.R;

import jp.co.cyberagent.android.gpuimage.g.GPUImageOESFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The media editor's screens, opened through their routes as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class MediaEditorTest {

    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /** The screen the route started for a result, with its request code checked. */
    private Intent started(int requestCode) {
        return com.syralia.media.ui.MediaTestRig.startedForResult(caller, requestCode);
    }

    private static String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The camera route opens the camera fragment; a recording (Video, record, record again
     * past the shortest take) that the media library writes nothing of ends in the failure message.
     */
    @Test
    @Config(application = SyraliaApplication.class)
    public void cameraRecordingWithNothingWrittenEndsInTheFailureMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RouteNavigator.openMediaCameraDefault(caller, 4);
        MediaCameraActivity camera = Robolectric.buildActivity(MediaCameraActivity.class, started(4)).setup().get();
        assertTrue(camera.getFragment() instanceof CameraPlusFrag);
        // once the screen has settled on its first menu item
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Touch.tap(camera, "Video");
        View record = camera.findViewById(R.id.media_ui_iv_record);
        MediaTestRig.tap(record);
        RecordProgressView progress = camera.findViewById(R.id.media_ui_record_progress);
        assertTrue(MediaTestRig.waitFor(() -> progress.getProgressTime() > MediaConfig2.INSTANCE.getTimeout()));

        MediaTestRig.tap(record);

        assertEquals(camera.getString(R.string.media_ui_failure_retry), ShadowToast.getTextOfLatestToast());
    }

    /** The camera's mode picker shows a menu renamed in place (one item changed), not its old name. */
    @Test
    public void theModePickerShowsAMenuChangedInPlace() {
        AutoLocateHorizontalView picker = new AutoLocateHorizontalView(caller);
        List<Menu> menus = new ArrayList<>(Arrays.asList(new Menu(0, "Photo", false, 0, 0, 0, null, null),
                new Menu(1, "Video", false, 0, 0, 0, null, null)));
        MenuAdapter adapter = new MenuAdapter(caller, menus, picker);
        picker.setAdapter(adapter);
        caller.setContentView(picker);
        shadowOf(Looper.getMainLooper()).idle();

        menus.get(1).setContent("Clip");
        adapter.notifyItemChanged(1);
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = picker.findViewHolderForAdapterPosition(2).itemView
                .findViewById(com.syralia.media.ui.R.id.media_ui_horizontal_menu_title);
        assertEquals("Clip", title.getText().toString());
    }

    /** The photo editor opens on the picture with the app's editor fragment, its Done in view. */
    @Test
    public void photoEditorOpensOnThePicture() throws Exception {
        RouteNavigator.openPhotoEditorCore(1, picture(), null, "t", caller, 3, false, 2, -1L, -1L, null);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, started(3)).setup().get();
        assertTrue(editor.getFragment() instanceof PhotoEditorPlusFrag);
        MediaTestRig.reachable(editor.findViewById(R.id.photo_editor_finish_tv));
    }

    /** Recreated (its state restored), the photo editor holds the one restored editor, not a second. */
    @Test
    public void aRecreatedPhotoEditorHoldsOneEditor() throws Exception {
        RouteNavigator.openPhotoEditorCore(1, picture(), null, "t", caller, 3, false, 2, -1L, -1L, null);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, started(3)).setup().recreate().get();
        long editors = editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoEditorPlusFrag).count();
        assertEquals(1, editors);
    }

    /**
     * The video editor opens with the app's editor fragment on a video the media library
     * reads nothing of, and says it failed (no duration). Only created and started: with no decoder
     * here the player's progress polling never settles under a paused looper.
     */
    @Test
    @Config(application = SyraliaApplication.class)
    public void videoEditorOpensOnAnUnreadableVideo() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        new FileOutputStream(video).close();
        RouteNavigator.openVideoEditorCore(caller, 2, video.getPath(), null, 1, 2, null, -1L, -1L, false, false);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, started(2)).create().start().get();
        assertTrue(editor.getFragment() instanceof VideoEditorPlusFrag);
        assertEquals(editor.getString(R.string.media_editor_failure_retry), ShadowToast.getTextOfLatestToast());
    }

    /** Cropping returns the cropped picture, saved as a file. */
    @Test
    public void cropSavesTheCroppedPicture() throws Exception {
        RouteNavigator.openCropPhotoRatio(caller, 5, picture(), 1, 1, false, false, false, null);
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, started(5)).setup().get();
        ImageView cropView = crop.findViewById(R.id.cropView);
        assertTrue(MediaTestRig.waitFor(() -> cropView.getDrawable() != null));

        MediaTestRig.tap(crop.findViewById(R.id.confirm));

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra(CropPhotoActivity.CROP_PATH);
        assertNotNull(BitmapFactory.decodeFile(path));
    }

    /** The media-editor agency sets the editor's folders (a missing one becomes ""). */
    @Test
    public void agencySetsTheEditorFolders() {
        AgencyMethodRouter.openMediaEditor("/out", null);
        assertEquals("/out", MediaConfig2.INSTANCE.getOutputDir());
        assertEquals("", MediaConfig2.INSTANCE.getCacheDir());
    }

    /** Pausing the cut view's render leaves frames undrawn; resuming draws them again. */
    @Test
    public void cutVideoPauseRenderStopsDrawingUntilResumed() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        new FileOutputStream(video).close();
        CutVideoView cut = new CutVideoView(caller);
        VideoPlayerView player = cut.findViewById(com.syralia.media.core.R.id.media_ui_video);
        player.setVideoUrl(video.getPath());
        player.getVideoView().start();
        DKPlayerRenderView render = (DKPlayerRenderView) player.getRenderView();
        GPUImageOESFilter filter = new GPUImageOESFilter();
        cut.setFilter(filter);

        cut.pauseRender();
        render.onDrawFrame(null);
        assertFalse(filter.isInitialized());

        cut.resumeRender();
        render.onDrawFrame(null);
        assertTrue(filter.isInitialized());
    }

    /** A press on a corner of an unselected sticker hits no (hidden) icon; once selected and drawn, it closes. */
    @Test
    public void stickerCornerClosesOnlyWhileSelected() {
        ScaleView sticker = new ScaleView(caller);
        sticker.layout(0, 0, 300, 300);
        int[] closed = {0};
        sticker.setOnClickClose(v -> { closed[0]++; return kotlin.Unit.INSTANCE; });

        sticker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        sticker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0));
        assertEquals(0, closed[0]);

        sticker.setSelectedState(true);
        sticker.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        sticker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        assertEquals(1, closed[0]);
    }
}
