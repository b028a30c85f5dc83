package com.syralia.cca.module.webrtc.service;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.web.WebRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syralia.cca.module.web.WebRig;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.webrtc.bean.Caller;
import com.syralia.cca.module.webrtc.events.WebRtcViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call engine takes an incoming offer (the call rings here); when the caller gives
 * up before it is answered, the screen hears "cancelled", the chat gets the call's record and
 * the engine is free for the next call once the screen closes.
 * (The peer connection itself is WebRTC's native code, which a JVM cannot load.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class WebRtcCallServiceTest {

    @Rule
    public final WebRig rig = new WebRig();

    public static class Screen {
        final List<WebRtcViewModel.State> states = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onCall(WebRtcViewModel event) {
            states.add(event.getState());
        }
    }

    /** Takes the started services, keeping the call records; whether one has come. */
    private static boolean recordStarted(List<Intent> records) {
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if ("com.syralia.cca.module.message.service.CallResultInsertService".equals(i.getComponent().getClassName())) {
                records.add(i);
            }
        }
        return !records.isEmpty();
    }

    @Test
    public void anOfferRingsAndTheCallersCancelIsRecordedInTheChat() {
        Caller ann = new Caller();
        ann.setCallId("3001");
        ann.setName("Ann");
        ann.setMode(21);
        ann.setToken("call-9");
        WebRtcCallService engine = Robolectric.buildService(WebRtcCallService.class).create().get();
        Screen screen = new Screen();
        List<Intent> records = new ArrayList<>();
        EventBus.getDefault().register(screen);
        try {
            engine.onStartCommand(new Intent(WebRtcCallService.ACTION_REMOTE_OFFER)
                    .putExtra(WebRtcCallService.EXTRA_REMOTE_CALLER, ann)
                    .putExtra(WebRtcCallService.EXTRA_REMOTE_DESCRIPTION, "v=0"), 0, 1);
            idleUntil(() -> !WebRtcCallService.isCallIdle());
            assertFalse("ringing", WebRtcCallService.isCallIdle());

            engine.onStartCommand(new Intent(WebRtcCallService.ACTION_REMOTE_HANGUP)
                    .putExtra(WebRtcCallService.EXTRA_CALLER_TOKEN, "call-9"), 0, 2);
            // The engine posts the cancel, then starts the call record.
            idleUntil(() -> screen.states.contains(WebRtcViewModel.State.CALL_REMOTE_CANCEL) && recordStarted(records));
        } finally {
            EventBus.getDefault().unregister(screen);
        }

        assertTrue(screen.states.contains(WebRtcViewModel.State.CALL_REMOTE_CANCEL));
        assertFalse("no call record", records.isEmpty());
        Intent record = records.get(records.size() - 1);
        assertEquals(9, record.getIntExtra("TYPE", -1));
        assertEquals("3001", record.getStringExtra("CALL_ID"));
        assertTrue(record.getBooleanExtra("IS_COMING", false));

        // The screen closing lets the engine take the next call.
        engine.onStartCommand(new Intent(WebRtcCallService.ACTION_LOCAL_ACTIVITY_FINISH), 0, 3);
        idleUntil(WebRtcCallService::isCallIdle);
        assertTrue(WebRtcCallService.isCallIdle());
    }
}
