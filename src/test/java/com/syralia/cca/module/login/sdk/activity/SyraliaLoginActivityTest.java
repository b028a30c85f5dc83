package com.syralia.cca.module.login.sdk.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.web.ui.activity.BrowserActivity;
import com.syralia.cca.module.web.util.SDKBusinessJSBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** LOGIN-13: "log in with Syralia" for another app: the auth page, then the access code handed back. */
public class SyraliaLoginActivityTest extends LoginCase {

    @Test
    public void accessCodeFromTheAuthPageIsReturnedToTheCaller() {
        signedIn(PHONE, "Dara");
        Intent request = new Intent(app(), SyraliaLoginActivity.class)
                .putExtra("SDK_EXTRA_CLIENT_ID", "client-7")
                .putExtra("SDK_EXTRA_LANGUAGE", "en")
                .putExtra("SDK_EXTRA_STATE", "state-1");
        ActivityController<SyraliaLoginActivity> controller =
                Robolectric.buildActivity(SyraliaLoginActivity.class, request).setup();
        idle();

        Intent browser = nextStarted();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(browser.getStringExtra("URL")));

        // The auth page reports the code through the SDK bridge, then the user comes back.
        new SDKBusinessJSBridge(controller.get(), new Handler(Looper.getMainLooper())).onCodeObtained("code-42", "");
        controller.pause().resume();

        assertTrue(controller.get().isFinishing());
        assertEquals(20201, shadowOf(controller.get()).getResultCode());
        assertEquals("code-42", shadowOf(controller.get()).getResultIntent().getStringExtra("SDK_EXTRA_ACCESS_CODE"));
    }

    @Test
    public void withoutASignedInUserNothingIsAsked() {
        Intent request = new Intent(app(), SyraliaLoginActivity.class).putExtra("SDK_EXTRA_CLIENT_ID", "client-7");
        Robolectric.buildActivity(SyraliaLoginActivity.class, request).setup();
        idle();

        assertEquals(null, nextStarted());
    }
}
