/*
 * Starts DebugActivity through its static start from a plain activity and finds its
 * PreferenceFragmentCompat under R.id.settings. It then checks three preferences. The environment
 * list must mirror EnvironmentConfig.appStatus in both its value and the end of its title. The
 * host and chat-target entries are driven through their change listeners and read back from
 * PreferenceUtil under upper-case keys.
 */
package com.syralia.cca.module.test.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.web.WebRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.EnvironmentConfig;
import com.syralia.cca.module.test.R;
import com.syralia.cca.module.web.WebRig;
import com.syralia.cca.module.base.BaseTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The developer screen, as the about page's hidden entry starts it, shows the current
 * environment and keeps the API host and fake chat target the developer enters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class DebugActivityTest {

    @Rule
    public final WebRig rig = new WebRig();

    @Test
    public void theSwitchesShowTheEnvironmentAndKeepTheHostAndChatTarget() {
        Activity about = host();
        DebugActivity.start(about);
        Intent intent = shadowOf(about).getNextStartedActivity();
        // getNextStartedActivity only records the start, so the captured intent is replayed
        // through Robolectric to create the screen.
        DebugActivity screen = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        // Idling lets the fragment transaction commit, so findFragmentById can then find the
        // settings fragment.
        idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                screen.getSupportFragmentManager().findFragmentById(R.id.settings);

        ListPreference environment = settings.findPreference("app_status");
        assertEquals(String.valueOf(EnvironmentConfig.appStatus), environment.getValue());
        assertTrue(environment.getTitle().toString().endsWith(EnvironmentConfig.getEnvironmentName(EnvironmentConfig.appStatus)));

        EditTextPreference host = settings.findPreference("dynamic_host");
        // callChangeListener runs only the listener, not the preference's own saving, so the
        // PreferenceUtil checks below show that the listener wrote the value itself under its own
        // key.
        assertTrue(host.callChangeListener("http://127.0.0.1:9000/"));
        EditTextPreference target = settings.findPreference("fake_chat_target");
        assertTrue(target.callChangeListener("10086"));

        assertEquals("http://127.0.0.1:9000/", PreferenceUtil.getString(app(), "DYNAMIC_HOST"));
        assertEquals("10086", PreferenceUtil.getString(app(), "FAKE_CHAT_TARGET"));
    }
}
