/*
 * Checks the first profile screen after sign-in, opened by the profile route with an empty name,
 * an avatar path and 0. The continue button starts disabled and is enabled once a name is typed
 * and a gender is picked. Tapping it finishes the screen and starts the next one with the extra
 * toTab set to 0.
 */
package com.syralia.cca.module.login.mvvm.ui;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idleUntil;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;


import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The first profile after sign-in (nickname, gender, avatar), then the main screen. */
public class LoginProfileActivityTest extends LoginCase {

    /**
     * Writes four fixed bytes to avatar.jpg in the app's cache dir and returns the absolute path,
     * so the route gets a path to a file that exists; a file left by an earlier run is
     * overwritten.
     */
    private static String avatarFile() throws IOException {
        File file = new File(app().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getAbsolutePath();
    }

    @Test
    public void filledProfileIsSavedAndMainOpens() throws IOException {
        signedIn(PHONE, null);
        RouteNavigator.openProfile("", avatarFile(), 0);
        LoginProfileActivity activity = open(LoginProfileActivity.class);
        // Neither a name nor a gender is set yet, so continuing must not be possible.
        assertFalse(activity.findViewById(R.id.tvGoToCCA).isEnabled());

        Touch.tap(activity, activity.findViewById(R.id.edtName));
        ((EditText) activity.findViewById(R.id.edtName)).setText("Dara");
        Touch.tap(activity, activity.getString(R.string.cca_boy));
        // Both fields now hold a value, which is what enables the button.
        assertTrue(activity.findViewById(R.id.tvGoToCCA).isEnabled());
        Touch.tap(activity, activity.getString(com.syralia.cca.R.string.login_profile_go_to_cca));
        // Idles until the activity reports it is finishing, so the assertions below run after the
        // save and the next start, not before them.
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The default of -1 makes a missing extra fail rather than pass as tab 0.
        assertEquals(0, nextStarted().getIntExtra("toTab", -1));
    }
}
