/*
 * Drives the logcat viewer with LogReader's command runner swapped for one that echoes "output of
 * <command>", so the screen text reveals which command was built. The first two tests pick a level
 * through the spinner's listener, type a filter, and poll the content view until the echoed
 * command ends with the filter. The last test checks LogcatCommand's text directly.
 */
package com.brirelix.comp.logcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.test.activity.DebugActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logcat viewer as the debug screen's "logcat" entry opens it: the chosen level and
 * the typed filter make the logcat command, and its output is what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class LogcatActivityTest {

    /**
     * The runner may be called on the reader thread while the test thread runs, so the commands go
     * into a thread-safe list.
     */
    private final List<String> commands = new CopyOnWriteArrayList<>();

    @After
    public void stopReading() {
        // LogReader is a single shared instance, so it is stopped after each test to keep one
        // test's reader from feeding the next.
        LogReader.INSTANCE.stop();
    }

    @Test
    public void levelAndFilterNarrowTheLogShown() {
        LogReader.INSTANCE.setCommandRunner(command -> {
            commands.add(command);
            return "output of " + command;
        });
        Activity about = Robolectric.buildActivity(Activity.class).setup().get();
        // The viewer is reached the way a user reaches it: the debug screen is started from a
        // plain activity, and its preference click yields the viewer's intent.
        DebugActivity.start(about);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        // Idling lets the settings fragment attach before it is looked up by id.
        shadowOf(Looper.getMainLooper()).idle();
        ((PreferenceFragmentCompat) debug.getSupportFragmentManager().findFragmentById(com.syralia.cca.module.test.R.id.settings))
                .findPreference("logcat_page").performClick();
        Intent intent = shadowOf(debug).getNextStartedActivity();
        LogcatActivity activity = Robolectric.buildActivity(LogcatActivity.class, intent).setup().get();

        Spinner level = activity.findViewById(R.id.level);
        // Position 3 gives the "*:W" level the assertion below expects.
        level.getOnItemSelectedListener().onItemSelected(level, level, 3, 3);
        ((EditText) activity.findViewById(R.id.search)).setText("  CCA ");

        TextView content = activity.findViewById(R.id.content);
        // The typed "  CCA " appears as "-e CCA+", so the filter is trimmed before it goes into
        // the command.
        String expected = awaitContent(content, "-e CCA+");
        assertTrue(expected, expected.startsWith("output of logcat -d -v time *:W"));
        assertTrue(expected, expected.endsWith(" -e CCA+"));
    }

    /** A spinner reports a pick with no item view while it has none laid out; the level is still taken. */
    @Test
    public void aLevelPickWithoutAnItemViewIsTaken() {
        LogReader.INSTANCE.setCommandRunner(command -> "output of " + command);
        LogcatActivity activity = Robolectric.buildActivity(LogcatActivity.class).setup().get();
        Spinner level = activity.findViewById(R.id.level);

        // With a null item view, position 4 must still give "*:E".
        level.getOnItemSelectedListener().onItemSelected(level, null, 4, 4);
        ((EditText) activity.findViewById(R.id.search)).setText("CCA");

        String shown = awaitContent(activity.findViewById(R.id.content), "-e CCA+");
        assertTrue(shown, shown.startsWith("output of logcat -d -v time *:E"));
    }

    @Test
    public void commandLeavesOutFiltersThatAreNotSet() {
        // setPid(null) and an empty tag both leave their options out. The command returned by
        // withLevel reports the empty tag as null.
        LogcatCommand command = new LogcatCommand("*:E");
        command.setPid(null);
        assertEquals("logcat -d -v time *:E", command.toString());

        command.setPid(42);
        command.setTag("");
        assertEquals("logcat -d -v time *:E --pid=42", command.toString());
        assertNull(command.withLevel("*:I").getTag());
    }

    /** Lets the reader thread run and the main looper deliver, until the screen shows the output. */
    private static String awaitContent(TextView content, String suffix) {
        // The wait is capped at five seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling the main looper delivers what the reader thread posted to the screen.
            shadowOf(Looper.getMainLooper()).idle();
            String text = content.getText().toString();
            if (text.endsWith(suffix)) {
                return text;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The deadline is checked after the sleep, so the failure message carries the last
            // text seen.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("screen shows: " + text);
            }
        }
    }
}
