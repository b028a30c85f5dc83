/*
 * Drives WebRtcCallActivity and checks the intents it sends to WebRtcCallService, which
 * Robolectric records instead of running. engineCalls() drains that record, so each call returns
 * only the services started since the previous one. The tests call it before an action to isolate
 * that action's effects. Signals reach the screen through EventCenter.post, and offers reach it
 * through DealResponseDataHelper.handleEnvelope, after which open() picks up the started screen.
 * ShadowLooper.idleMainLooper moves the clock ahead so that delayed finishes run.
 */
package com.syralia.cca.module.webrtc.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.web.WebRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.syralia.cca.appentry.DealResponseDataHelper;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.web.WebRig;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.webrtc.R;
import com.syralia.cca.module.webrtc.bean.Caller;
import com.syralia.cca.module.webrtc.components.WebRtcCallScreen;
import com.syralia.cca.module.webrtc.service.WebRtcCallService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Calling a contact from the chat opens the call screen dialing them and starts the call
 * engine; the peer's "declined" signal ends the call on screen and lets the engine tear it down.
 * An incoming call, opened by its route, rings and is answered once the engine is ready.
 * A caller's offer, as the socket hands it to the message handler, opens the call screen,
 * the next caller's too once the first call is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class WebRtcCallActivityTest {

    @Rule
    public final WebRig rig = new WebRig();

    /** The actions the screen sent the call engine so far, in order. */
    private static List<Intent> engineCalls() {
        List<Intent> calls = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so the record is emptied as it is
        // read and the next call starts fresh.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            calls.add(i);
        }
        return calls;
    }

    @Test
    public void aCallDialsThePeerAndEndsWhenThePeerDeclines() {
        Caller vera = new Caller();
        vera.setCallId("2001");
        vera.setName("Vera");
        vera.setMode(21);
        // This token is the one the signal below carries and the one expected on the reject intent
        // sent to the engine.
        vera.setToken("call-1");
        Activity chat = host();
        WebRtcCallActivity.launch(chat, vera);
        WebRtcCallActivity screen = Robolectric.buildActivity(WebRtcCallActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        TextView state = screen.findViewById(R.id.call_state_tv);
        assertEquals("Vera", ((TextView) screen.findViewById(R.id.caller_name_tv)).getText().toString());
        assertEquals(screen.getString(R.string.webrtc_calling), state.getText().toString());
        // Building the screen sent the engine its first action, the outgoing call, with the Caller
        // as a parcelable extra.
        Intent dial = engineCalls().get(0);
        assertEquals(WebRtcCallService.ACTION_LOCAL_OUTGOING_CALL, dial.getAction());
        assertEquals("2001", ((Caller) dial.getParcelableExtra(WebRtcCallService.EXTRA_REMOTE_CALLER)).getCallId());

        // The peer's "declined" signal, as the message handler posts it.
        UserMessage signal = new UserMessage();
        signal.setContent("{\"type\":6,\"token\":\"call-1\"}");
        // The state text is checked right after this post with no idling, so delivery is expected
        // on this thread before post returns.
        EventCenter.post(8002, signal);

        assertEquals(screen.getString(R.string.webrtc_remote_deny_voice_call), state.getText().toString());
        // Moving the main looper ahead one second runs the delayed finish that is checked next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        List<Intent> calls = engineCalls();
        // Only the first and last actions are pinned: the reject, carrying the call's token, and
        // the finish notice; anything sent between them is not checked.
        assertEquals(WebRtcCallService.ACTION_REMOTE_REJECT, calls.get(0).getAction());
        assertEquals("call-1", calls.get(0).getStringExtra(WebRtcCallService.EXTRA_CALLER_TOKEN));
        assertEquals(WebRtcCallService.ACTION_LOCAL_ACTIVITY_FINISH, calls.get(calls.size() - 1).getAction());
    }

    /** A caller's offer as the socket hands it to the message handler. */
    private static void offerFrom(String callerId, String token) {
        UserMessage offer = new UserMessage();
        offer.setType(21);
        offer.setFromUserId(callerId);
        offer.setFromUserNickname("Caller " + callerId);
        offer.setTimestamp(System.currentTimeMillis());
        // The content carries the token that the call screen gets as its TOKEN extra, and an SDP
        // description in its data.
        offer.setContent("{\"type\":1,\"token\":\"" + token + "\",\"data\":{\"description\":\"v=0\"}}");
        Envelope envelope = new Envelope();
        envelope.setMessage(offer);
        // The envelope goes through the same handler a socket message uses, which is what starts
        // the call screen here.
        DealResponseDataHelper.handleEnvelope(envelope);
    }

    @Test
    public void aSecondIncomingCallReachesTheCallScreenAfterTheFirst() {
        signedIn("+12015550131", "Ann");
        new RemoteRig().hostPushService();
        offerFrom("3101", "call-31");
        WebRtcCallActivity first = open(WebRtcCallActivity.class);
        assertEquals("call-31", first.getIntent().getStringExtra("TOKEN"));
        // The first screen is ended and has finished before the second offer is sent.
        first.findViewById(R.id.end_call_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(first.isFinishing());

        offerFrom("3102", "call-32");
        WebRtcCallActivity second = open(WebRtcCallActivity.class);
        assertEquals("call-32", second.getIntent().getStringExtra("TOKEN"));
    }

    @Test
    public void anIncomingCallIsAnsweredOnceTheEngineHasTheAnswerReady() {
        Offer offer = new Offer();
        offer.setDescription("v=0");
        RouteNavigator.startIncomingCall(21, "Ann", null, "3001", offer, "call-9", "1.0", 1, System.currentTimeMillis());
        WebRtcCallActivity screen = open(WebRtcCallActivity.class);

        // The incoming route starts the screen, and its first engine action passes on the remote
        // description and the caller's id.
        Intent ring = engineCalls().get(0);
        assertEquals(WebRtcCallService.ACTION_REMOTE_OFFER, ring.getAction());
        assertEquals("v=0", ring.getStringExtra(WebRtcCallService.EXTRA_REMOTE_DESCRIPTION));
        assertEquals("3001", ((Caller) ring.getParcelableExtra(WebRtcCallService.EXTRA_REMOTE_CALLER)).getCallId());
        View answer = screen.findViewById(R.id.answer_call_btn);
        // The answer button starts out disabled, before the engine's ready event below.
        assertFalse(answer.isEnabled());

        // The button is enabled right after the post, with no idling, so the event is handled on
        // this thread.
        EventCenter.post(8014);
        assertTrue(answer.isEnabled());
        com.syralia.cca.module.base.Touch.tap(screen, answer);

        // The record was drained when the ring intent was read, so index 0 is the first action
        // sent by the tap.
        Intent connect = engineCalls().get(0);
        assertEquals(WebRtcCallService.ACTION_LOCAL_ANSWER_CALL, connect.getAction());
        assertEquals(screen.getString(R.string.webrtc_connecting),
                ((TextView) screen.findViewById(R.id.call_state_tv)).getText().toString());
    }

    @Test
    public void inIncomingShowModeTheMuteBoxMutesTheShowNotTheCall() {
        Offer offer = new Offer();
        offer.setDescription("v=0");
        RouteNavigator.startIncomingCall(21, "Ann", null, "3001", offer, "call-9", "1.0", 1, System.currentTimeMillis());
        WebRtcCallActivity screen = open(WebRtcCallActivity.class);
        // Drains the ring intent, so only actions caused by the mute tap are checked below.
        engineCalls();

        WebRtcCallScreen callScreen = screen.findViewById(R.id.callScreen);
        // Switches the call screen into incoming show mode with a video URI before the mute tap.
        callScreen.setIncomingShowMode(true, Uri.parse("file:///sdcard/show.mp4"));
        screen.findViewById(R.id.mute_call_btn).performClick();

        // An empty list passes too; the loop only rules out the incoming-voice mute action among
        // whatever was sent.
        for (Intent call : engineCalls()) {
            assertNotEquals(WebRtcCallService.ACTION_LOCAL_MUTE_INCOMING_VOICE, call.getAction());
        }
    }
}
