package com.syralia.cca.module.webrtc.util;

import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.Answer;
import com.syralia.cca.lib.message.bean.ForwardData;
import com.syralia.cca.lib.message.bean.IceUpdate;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.lib.message.bean.message.CallMessage;

/**
 * Sends the call signals to the peer as chat messages of the call's type (21 voice, 22 video)
 * whose content is a CallMessage {type, data, token}. The inner types are the ones the receiving
 * side dispatches on (appentry DealResponseDataHelper.handleCallSignal, SyncOfflineMessageWorker):
 * 1 offer, 2 answer, 3 ICE candidate, 5 hang-up, 6 declined, 7 failed, 8 forwarded data.
 */
public class SignalingUtil {

    public static void sendOffer(String callId, String sdp, int mode, String token) {
        Offer offer = new Offer();
        offer.setDescription(sdp);
        send(callId, 1, offer, mode, token);
    }

    public static void sendAnswer(String callId, String sdp, int mode, String token) {
        Answer answer = new Answer();
        answer.setDescription(sdp);
        send(callId, 2, answer, mode, token);
    }

    public static void sendIceUpdate(String callId, IceUpdate iceUpdate, int mode, String token) {
        send(callId, 3, iceUpdate, mode, token);
    }

    public static void sendHangup(String callId, int mode, String token) {
        send(callId, 5, null, mode, token);
    }

    public static void sendDeny(String callId, int mode, String token) {
        send(callId, 6, null, mode, token);
    }

    public static void sendFailure(String callId, int mode, String token) {
        send(callId, 7, null, mode, token);
    }

    public static void sendForwardData(String callId, ForwardData data, int mode, String token) {
        send(callId, 8, data, mode, token);
    }

    /** Sends a signal again that the message service reported as not delivered. */
    public static void resendMessage(UserMessage message) {
        MessageHelper.sendUserMessage(message);
    }

    private static <T> void send(String callId, int type, T data, int mode, String token) {
        CallMessage<T> callMessage = new CallMessage<>();
        callMessage.setType(type);
        callMessage.setData(data);
        callMessage.setToken(token);
        UserMessage message = MessageHelper.createUserMessage(callId);
        message.setType(mode);
        message.setContent(JsonUtil.toJson(callMessage));
        MessageHelper.sendUserMessage(message);
    }
}
