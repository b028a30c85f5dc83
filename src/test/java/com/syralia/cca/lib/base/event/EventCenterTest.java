package com.syralia.cca.lib.base.event;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Events as the app's application and screens receive them: init registers the application's own
 * handlers, and every name a holder reads the code and payload under carries the posted values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EventCenterTest.HandlingApplication.class)
public class EventCenterTest {

    /** An application with an event handler, like the app's own. */
    public static class HandlingApplication extends Application {
        final List<String> received = new ArrayList<>();

        @Subscribe
        public void handle(EventCenter.EventMessage message) {
            received.add(message.code + "/" + message.type + "/" + message.what + ":" + message.data + "/" + message.payload);
        }
    }

    private HandlingApplication application;

    @After
    public void unregister() {
        EventCenter.unregister(application);
    }

    @Test
    public void initLetsTheApplicationReceivePostedEvents() {
        application = (HandlingApplication) org.robolectric.RuntimeEnvironment.getApplication();
        EventCenter.init(application);
        EventCenter.init(application);

        EventCenter.post(1, "envelope");
        EventCenter.sendEvent(101);

        assertEquals(List.of("1/1/1:envelope/envelope", "101/101/101:null/null"), application.received);
    }
}
