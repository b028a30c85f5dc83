package com.syralia.cca.module.people;

import android.app.Activity;

/**
 * Stands in, in people's tests, for a screen of another part that a people screen opens by route
 * (a chat, the forward screen): the test reads the intent the route was opened with.
 */
public class StandInScreen extends Activity {
}
