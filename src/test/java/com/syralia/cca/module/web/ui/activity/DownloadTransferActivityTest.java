/*
 * Covers DownloadTransferActivity when it is started by BrowserActivity's WebView download
 * listener and when it is built directly from NAME, URL and SIZE extras. In both cases, tapping
 * the download text must finish the screen with RESULT_OK and start a viewer for the file's
 * address. The second test stops BackendStandIn after setup, so the address check cannot reach it.
 */
package com.syralia.cca.module.web.ui.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.web.WebRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.web.R;
import com.syralia.cca.module.web.WebRig;
import com.syralia.cca.module.base.BaseTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A file a web page offers for download opens the download screen with the file's name;
 * "download" checks the address with the back-end and hands the file to the phone's viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class DownloadTransferActivityTest {

    @Rule
    public final WebRig rig = new WebRig();

    @Test
    public void aDownloadLinkIsCheckedAndHandedToTheViewer() {
        RouteNavigator.openWebUrl(BackendStandIn.baseUrl() + "/docs");
        BrowserActivity browser = open(BrowserActivity.class);
        String file = BackendStandIn.baseUrl() + "/files/report.pdf";

        // Calls the listener as the WebView would, with user agent "test", a content-disposition
        // that names the file, the MIME type and a length of 2048 bytes.
        shadowOf((WebView) browser.findViewById(R.id.webView)).getDownloadListener()
                .onDownloadStart(file, "test", "attachment; filename=report.pdf", "application/pdf", 2048);

        // The browser starts the download screen for a result, so its intent comes from the
        // for-result record and is then replayed to build the screen.
        Intent intent = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(DownloadTransferActivity.class.getName(), intent.getComponent().getClassName());
        DownloadTransferActivity screen = Robolectric.buildActivity(DownloadTransferActivity.class, intent).setup().get();
        assertEquals("report.pdf", ((TextView) screen.findViewById(R.id.file_name_tv)).getText().toString());
        // The format shown is the file name's part after the dot, so report.pdf gives pdf.
        assertEquals("pdf", ((TextView) screen.findViewById(R.id.format_tv)).getText().toString());

        screen.findViewById(R.id.click_to_download_tv).performClick();
        // The click starts the address check, which answers asynchronously, so the looper is run
        // until the screen finishes.
        idleUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(file, viewer.getDataString());
    }

    /** An address check that cannot reach the back-end does not hold the download back. */
    @Test
    public void aFailedCheckStillLetsTheDownloadThrough() {
        String file = BackendStandIn.baseUrl() + "/files/notes.txt";
        DownloadTransferActivity screen = Robolectric.buildActivity(DownloadTransferActivity.class,
                new Intent(app(), DownloadTransferActivity.class).putExtra("NAME", "notes.txt")
                        .putExtra("URL", file).putExtra("SIZE", "1 KB")).setup().get();
        // Stopping the back-end after setup means the screen has already read its extras, while
        // the check made by the click below fails.
        BackendStandIn.stop();

        screen.findViewById(R.id.click_to_download_tv).performClick();
        idleUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Even after the failed check, the viewer gets the file's address unchanged.
        assertEquals(file, shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
