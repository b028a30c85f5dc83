package com.syralia.cca.module.login.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;

import org.junit.Test;

import java.util.Arrays;

/** The screen that explains and asks for the phone-contacts permission. */
public class MobileContactPermissionActivityTest extends LoginCase {

    private MobileContactPermissionActivity open(String source) {
        RouteNavigator.openMobileContactPermission(source);
        // BackendRule.open waits for the started activity, asserts its class, then builds and
        // resumes it.
        return BackendRule.open(MobileContactPermissionActivity.class);
    }

    @Test
    public void syncAsksForTheContactsPermission() {
        MobileContactPermissionActivity activity = open("Setting");

        activity.findViewById(R.id.permission_syn_mobile_contact).performClick();

        // The permission request (through the screen's permission fragment) is the system's
        // permission dialog started for a result.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        // contains rather than equals, so READ_CONTACTS may be asked for together with other
        // permissions.
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.READ_CONTACTS));
    }

    @Test
    public void syncWithThePermissionShowsThePhonesContacts() {
        MobileContactPermissionActivity activity = open("Setting");
        // Granting the permission first means the click skips the dialog and starts the contacts
        // screen.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        activity.findViewById(R.id.permission_syn_mobile_contact).performClick();
        // Runs what the click posted to the main looper before the next started screen is read.
        BackendRule.idle();

        assertEquals("com.syralia.cca.module.people.ui.activity.LocalPhoneActivity",
                BackendRule.nextStarted().getComponent().getClassName());
    }

    /** The agreement link the back-end's action settings name opens with its percent escapes kept. */
    @Test
    public void agreementLinkWithAPercentEscapeOpens() {
        // The link holds a %s placeholder and an escaped slash, %2F; the assert below needs the
        // placeholder filled and the escape kept as it is.
        String link = "https://pages.example/terms?lang=%s&from=a%2Fb";
        com.syralia.backend.BackendStandIn.put("action", "{\"agreement\":\"" + link + "\",\"privacyAgreement\":\"" + link + "\"}");
        com.syralia.cca.module.login.worker.CheckActionWorker.enqueue();
        // The worker is enqueued and the looper idled before the screen is opened.
        BackendRule.idle();
        android.widget.TextView protocol = open("Setting").findViewById(R.id.permission_jump_to_secret);

        android.text.Spanned text = (android.text.Spanned) protocol.getText();
        // Calls the first clickable span directly, as a tap on the link text would.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(protocol);

        // The screen that opens gets the link in its URL extra.
        String url = BackendRule.nextStarted().getStringExtra("URL");
        assertTrue(url, url.startsWith("https://pages.example/terms?lang=") && url.endsWith("&from=a%2Fb") && !url.contains("%s"));
    }

    @Test
    public void notNowOutsideTheProfileFlowJustCloses() {
        MobileContactPermissionActivity activity = open("Setting");

        activity.findViewById(R.id.permission_not_use).performClick();

        // The click finishes the screen; no other screen is started.
        assertTrue(activity.isFinishing());
    }
}
