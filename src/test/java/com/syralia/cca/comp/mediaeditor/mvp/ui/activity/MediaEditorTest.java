package com.syralia.cca.comp.mediaeditor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.CameraPlusFrag;
import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.PhotoEditorPlusFrag;
import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.VideoEditorPlusFrag;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.media.core.MediaConfig2;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.mediaeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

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

    /** COMP-07: the camera route opens the camera screen hosting the camera fragment, its record button in view. */
    @Test
    public void cameraScreenHostsTheCamera() {
        RouteNavigator.openMediaCameraDefault(caller, 4);
        MediaCameraActivity camera = Robolectric.buildActivity(MediaCameraActivity.class, started(4)).setup().get();
        assertTrue(camera.getFragment() instanceof CameraPlusFrag);
        MediaTestRig.reachable(camera.findViewById(R.id.media_ui_iv_record));
    }

    /** COMP-08: the photo editor opens on the picture with the app's editor fragment, its Done in view. */
    @Test
    public void photoEditorOpensOnThePicture() throws Exception {
        RouteNavigator.openPhotoEditorCore(1, picture(), null, "t", caller, 3, false, 2, -1L, -1L, null);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, started(3)).setup().get();
        assertTrue(editor.getFragment() instanceof PhotoEditorPlusFrag);
        MediaTestRig.reachable(editor.findViewById(R.id.photo_editor_finish_tv));
    }

    /**
     * COMP-09: the video editor opens with the app's editor fragment for the video. Only created:
     * with no decoder here the player's progress polling never settles under a paused looper.
     */
    @Test
    public void videoEditorOpensForTheVideo() {
        RouteNavigator.openVideoEditorCore(caller, 2, "/sdcard/v.mp4", null, 1, 2, null, -1L, -1L, false, false);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, started(2)).create().get();
        assertTrue(editor.getFragment() instanceof VideoEditorPlusFrag);
    }

    /** COMP-10: cropping returns the cropped picture, saved as a file. */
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

    /** COMP-11: the media-editor agency sets the editor's folders (a missing one becomes ""). */
    @Test
    public void agencySetsTheEditorFolders() {
        AgencyMethodRouter.openMediaEditor("/out", null);
        assertEquals("/out", MediaConfig2.INSTANCE.getOutputDir());
        assertEquals("", MediaConfig2.INSTANCE.getCacheDir());
    }
}
