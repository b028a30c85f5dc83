package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MSG-09: a location tapped in a chat opens the map on it, named. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MapActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aSharedLocationIsShownByName() throws Exception {
        RemoteRig.signedIn("+85510000901", "Dara");

        RouteNavigator.openMapLocation(true, 11.5696, 104.9210, "Central Market", null);
        Intent started = MessageRig.nextStarted();
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, started).setup().get();

        assertTrue(rig.shows(activity, "Central Market"));
    }
}
