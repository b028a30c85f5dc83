/*
 * Shows the new-version dialog by calling AVUManager's static showAVUDialog through reflection
 * with a hand-built AppVersionNotice, then inspects the latest dialog Robolectric recorded. The
 * WebRig rule is applied and host() is called at the start of each test, before the dialog is
 * shown. After the update tap, the test checks the dialog closed, the app's shadow recorded a
 * started DownloadService intent with the URL and file name, and AppPreferences stored the notice
 * as accepted. The second test shows two prompts in a row and checks that only the later one stays
 * showing.
 */
package com.syralia.cca.comp.dynamic.manager;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.web.WebRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.dynamic.R;
import com.syralia.cca.lib.base.logging.ReflectionUtil;
import com.syralia.cca.lib.message.bean.notice.AppVersionNotice;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.service.DownloadService;
import com.syralia.cca.module.web.WebRig;
import com.syralia.cca.module.base.BaseTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The new-version prompt, called the way the about page and the server's version notice call it:
 * a forced update offers only "update", cannot be dismissed, and downloads the new package in the
 * app, remembering that the user accepted it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class AVUManagerTest {

    /**
     * A rule field, so JUnit applies it around every test in the class.
     */
    @Rule
    public final WebRig rig = new WebRig();

    @Test
    public void aForcedUpdateOffersOnlyTheUpdateAndDownloadsIt() {
        host();
        AppVersionNotice notice = new AppVersionNotice();
        notice.setVersion("99.0.0");
        // These two values together make the notice the forced, in-app download case the class
        // comment describes.
        notice.setUpdateNode(2);
        notice.setDownloadMode(2);
        notice.setUpdateUrl(BackendStandIn.baseUrl() + "/files/app-99.apk");
        notice.setUpdateLog("Faster chats");

        ReflectionUtil.invokeStatic("com.syralia.cca.comp.dynamic.manager.AVUManager", "showAVUDialog",
                AppVersionNotice.class, notice);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside touch cannot close a forced prompt.
        assertFalse(shadowOf(dialog).isCancelable());
        // The layout holding the other choices is hidden, which leaves only the update button.
        assertEquals(View.GONE, dialog.findViewById(R.id.base_update_button_layout).getVisibility());
        // the one button shown, by its word
        com.syralia.cca.module.base.Touch.tap(dialog.getWindow().getDecorView(), dialog.getContext().getString(com.syralia.cca.R.string.base_update_now));

        assertFalse(dialog.isShowing());
        // The service start is recorded on the application's shadow, not the dialog's, so it is
        // read from app().
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(notice.getUpdateUrl(), download.getStringExtra("URL"));
        // The file name is the notice's version plus ".apk", here "99.0.0.apk".
        assertEquals("99.0.0.apk", download.getStringExtra("NAME"));
        assertTrue(AppPreferences.getInstance().getVersionNotice().isAccepted());
    }

    /** A later notice's prompt takes the place of the one showing, which closes. */
    @Test
    public void aNewPromptClosesTheOneShowing() {
        host();
        AppVersionNotice notice = new AppVersionNotice();
        notice.setVersion("99.0.0");
        notice.setUpdateNode(2);
        ReflectionUtil.invokeStatic("com.syralia.cca.comp.dynamic.manager.AVUManager", "showAVUDialog",
                AppVersionNotice.class, notice);
        // Kept before the second call, since after it getLatestDialog returns the new prompt.
        Dialog first = ShadowDialog.getLatestDialog();

        ReflectionUtil.invokeStatic("com.syralia.cca.comp.dynamic.manager.AVUManager", "showAVUDialog",
                AppVersionNotice.class, notice);

        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
