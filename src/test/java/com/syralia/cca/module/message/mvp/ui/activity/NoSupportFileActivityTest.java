/*
 * Checks the placeholder page for a file the app can't show. Opened through RouteNavigator with a
 * name and an absolute path, the page shows the name and keeps its web view hidden. Its open
 * button starts an ACTION_VIEW intent for the file. The file is written into the app's cache dir
 * first, so the path exists when the page and the button use it.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A file the app can't show gets the placeholder page, whose button hands it to another app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class NoSupportFileActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void anUnsupportedFileIsHandedToAnotherApp() throws Exception {
        RemoteRig.signedIn("+85510001701", "Dara");
        // On a device the public Download folder lies in external storage; Robolectric keeps them apart.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        File file = new File(RemoteRig.app().getCacheDir(), "budget.xlsx");
        // A few UTF-8 bytes are enough, since only the name, the view visibility and the started
        // intent are checked.
        Files.write(file.toPath(), "sheet".getBytes(StandardCharsets.UTF_8));

        RouteNavigator.openNoSupportFile("budget.xlsx", file.getAbsolutePath());
        NoSupportFileActivity activity = MessageRig.opened(NoSupportFileActivity.class);
        assertTrue(rig.shows(activity, "budget.xlsx"));
        // GONE, rather than INVISIBLE, is required for the web view.
        assertEquals("no online preview for it", View.GONE, activity.findViewById(R.id.webView).getVisibility());

        activity.findViewById(R.id.file_open_button).performClick();
        // The assertion below treats null from nextStarted as the button having started nothing.
        Intent view = MessageRig.nextStarted();
        assertNotNull("handed on", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the end of the data URI is checked, so its scheme and directory are left free; the
        // URI string is the failure message.
        assertTrue(view.getData().toString(), view.getData().toString().endsWith("budget.xlsx"));
    }
}
