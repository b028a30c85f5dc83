package com.syralia.cca.module.mine.work;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.syralia.cca.host.StartApp;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.logreport.LogReporter;
import com.syralia.cca.module.mine.mvp.ui.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * "Report the error log" in the settings: the logs are zipped, an upload address
 * is asked for, the zip is uploaded there, the upload is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class LogReportTest {

    @Rule
    public final MineRig rig = new MineRig();

    private static List<WorkInfo> chain() {
        try {
            return WorkManager.getInstance(app()).getWorkInfosByTag(LogReporter.TAG).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theErrorLogIsZippedUploadedAndReported() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(StorageManager.CacheDirectory.getLogDir(), "app.log"))) {
            out.write("E/boom: something failed\n".getBytes("UTF-8"));
        }
        // signed in, the app has fetched its chat server's address (which the report carries)
        new com.syralia.cca.comp.remote.RemoteRig().hostPushService();
        com.syralia.cca.comp.remote.manager.PushServiceManager.getInstance().requestServerAddress();
        idle();
        // The real WorkManager on the start's device, whose storage and battery the chain waits for.
        StartApp.device();
        SettingActivity.launch(host());
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.report_error_log);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        idleUntil(() -> "Upload successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Upload successful", ShadowToast.getTextOfLatestToast());
        assertEquals(4, chain().size());
        for (WorkInfo step : chain()) {
            assertEquals(WorkInfo.State.SUCCEEDED, step.getState());
        }
    }

    /** The question's Cancel and Sure are written in a colour that reads on what is drawn under them (>= 4.5:1). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theQuestionsButtonsReadOnTheirBackground() {
        SettingActivity.launch(host());
        click(open(SettingActivity.class), R.id.report_error_log);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        for (int id : new int[]{R.id.btn_negative, R.id.btn_positive}) {
            TextView button = dialog.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // beside the words, in the button's padding
            int under = drawn.getPixel(at[0] + button.getPaddingLeft() / 2, at[1] + button.getHeight() / 2);
            assertTrue(button.getText() + " contrast", ColorUtils.calculateContrast(button.getCurrentTextColor(), under) >= 4.5);
        }
    }
}
