package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.TextView;

import com.syralia.cca.lib.base.logging.AppInfoUtils;

import android.view.View;

import com.syralia.cca.module.mine.mvp.ui.fragment.InvalidateDialogFragment;

import org.robolectric.shadows.ShadowDialog;

/**
 * About shows the version; this build's channel (Google Play) updates through the store,
 * so the update row is hidden. Eleven quick taps on the version ask for the debug screen's admin
 * sign-in (InvalidateDialogFragment), which only the right name and password pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class AboutActivityTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void showsTheVersionAndHidesTheStoreUpdate() {
        AboutActivity.start(host());
        AboutActivity activity = open(AboutActivity.class);

        String version = ((TextView) activity.findViewById(R.id.mine_about_version_text)).getText().toString();
        assertTrue(version, version.endsWith(" " + AppInfoUtils.getVersionName(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.mine_about_update).getVisibility());
    }

    /** The agreement row opens the page the back-end's action settings name, fetched as the splash screen fetches them. */
    @Test
    public void theAgreementRowOpensTheConfiguredPage() {
        com.syralia.backend.BackendStandIn.put("action",
                "{\"agreement\":\"https://pages.example/terms\",\"privacyAgreement\":\"https://pages.example/privacy\"}");
        com.syralia.cca.module.login.worker.CheckActionWorker.enqueue();
        idle();
        AboutActivity.start(host());
        AboutActivity activity = open(AboutActivity.class);

        click(activity, R.id.mine_about_function_detail);

        assertEquals("https://pages.example/terms", open(com.syralia.cca.module.web.ui.activity.BrowserActivity.class)
                .getIntent().getStringExtra("URL"));
    }

    @Test
    public void quickTapsOnTheVersionAskForTheAdminSignIn() {
        AboutActivity.start(host());
        AboutActivity activity = open(AboutActivity.class);

        for (int i = 0; i < 12; i++) {
            activity.onVersionQuickClick();
        }
        idle();

        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof InvalidateDialogFragment);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.username), "admin");
        type(dialog.findViewById(R.id.password), "guess");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(nextStarted());
    }
}
