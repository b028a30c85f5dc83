package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.LoginTestApp;
import com.syralia.cca.module.login.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** LOGIN-10: the screen that explains and asks for the phone-contacts permission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class MobileContactPermissionActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private MobileContactPermissionActivity open(String source) {
        RouteNavigator.openMobileContactPermission(source);
        Intent intent = nextStarted();
        assertEquals(MobileContactPermissionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MobileContactPermissionActivity.class, intent).setup().get();
    }

    @Test
    public void syncAsksForTheContactsPermission() {
        MobileContactPermissionActivity activity = open("Setting");

        activity.findViewById(R.id.permission_syn_mobile_contact).performClick();

        // The permission request (through the screen's permission fragment) is the system's
        // permission dialog started for a result.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.READ_CONTACTS));
    }

    @Test
    public void notNowOutsideTheProfileFlowJustCloses() {
        MobileContactPermissionActivity activity = open("Setting");

        activity.findViewById(R.id.permission_not_use).performClick();

        assertTrue(activity.isFinishing());
    }
}
