/*
 * Checks services of the login part. Each test triggers work, mostly through a RouteNavigator
 * call, and for two of the calls it checks that the queued start names the expected service class.
 * It then builds the service with Robolectric and calls its handler directly on the test thread,
 * idling afterwards so main-thread follow-ups run. The effects checked are a SecondaryPcActivity
 * start for a scanned desktop code, a stored IS_REPORTED_PUSH_TOKEN flag, and a COUNTRY_CODE taken
 * from the SIM or from the account's phone number.
 */
package com.syralia.cca.module.login.service;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.nextStartedService;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.base.util.UserPreferences;
import com.syralia.cca.module.login.mvp.ui.activity.pc.SecondaryPcActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The login part's routed services, started through RouteNavigator. */
public class LoginServicesTest extends LoginCase {

    @Test
    public void scannedDesktopLoginOpensTheChatConfirmation() {
        signedIn(PHONE, "Dara");
        // Gives the back-end a qrcode/login entry for the same code that sendPcLogin passes on,
        // with type 3, so the service's lookup finds it.
        BackendStandIn.put("qrcode/login", "{\"qrCodeData\": \"qr-desktop-1\", \"type\": 3}");

        RouteNavigator.sendPcLogin("qr-desktop-1");
        // The route call only queues a service start; nextStartedService takes that intent so it
        // can be run by hand.
        Intent intent = nextStartedService();
        assertEquals(PcLoginService.class.getName(), intent.getComponent().getClassName());
        // Calls onHandleIntent with the route's own intent on the test thread, as the service's
        // worker thread would, and idle() then runs the main-thread work that starts the next
        // screen.
        Robolectric.buildService(PcLoginService.class, intent).create().get().onHandleIntent(intent);
        idle();

        Intent next = nextStarted();
        assertEquals(SecondaryPcActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("qr-desktop-1", next.getStringExtra("qrcode"));
        // The default of true makes a missing extra fail the check.
        assertFalse(next.getBooleanExtra("isLogging", true));
    }

    @Test
    public void pushTokenIsReportedOnce() {
        signedIn(PHONE, "Dara");
        // The token is stored under "gcm" before the report is asked for, so there is a token to
        // send.
        PreferenceUtil.putString(app(), "gcm", "fcm-token-1");

        RouteNavigator.reportPushToken();
        Intent intent = nextStartedService();
        assertEquals(ReportPushTokenService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(ReportPushTokenService.class, intent).create().get().onHandleIntent(intent);
        idle();

        // The stored flag is the only sign this test takes that the report was made.
        assertTrue(UserPreferences.getBoolean(app(), "IS_REPORTED_PUSH_TOKEN"));
    }

    /** Without location permission the SIM card's country is kept. */
    @Test
    public void countryCodeComesFromTheSimWithoutLocation() {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // The SIM gives lower-case "kh", and the expected value is "KH", so the value must be
        // stored upper-cased.
        shadowOf(telephony).setSimCountryIso("kh");

        RouteNavigator.fetchCountryCode();
        Intent work = new Intent();
        // The route call's queued start is not used here; the service is built with an empty
        // intent and onHandleWork runs at once, on the test thread.
        Robolectric.buildService(GetCountryCodeService.class, work).create().get().onHandleWork(work);

        assertEquals("KH", PreferenceUtil.getString(app(), "COUNTRY_CODE"));
    }

    @Test
    public void countryCodeFallsBackToTheAccountNumber() {
        signedIn("+85512345678", "Dara");
        // The number is set both by signedIn and directly in AppPreferences. The test expects the
        // prefix +855 of +85512345678 to give KH.
        com.syralia.cca.module.base.manager.AppPreferences.getInstance().setMobilePhone("+85512345678");

        Intent work = new Intent();
        // No SIM state is set in this test, so the result must come from the phone number.
        Robolectric.buildService(GetCountryCodeService.class, work).create().get().onHandleWork(work);

        assertEquals("KH", PreferenceUtil.getString(app(), "COUNTRY_CODE"));
    }
}
