package com.syralia.cca.module.webrtc.util;

import android.content.Intent;

import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.webrtc.bean.Caller;

/**
 * Writes how a call ended into the chat with the peer, through CallResultInsertService. Its TYPE
 * picks the text: 0 missed while busy, 1 peer busy, 2 missed, 3 no answer, 4 declined (by me) /
 * cancelled (by me), 7 declined by the peer, 9 cancelled by the peer, 10 / 14 could not connect,
 * 6 / 8 / 11 the duration of a connected call (ended here, by the peer, by a failure).
 */
public class CallRecordUtil {

    /** module/message's service, named rather than imported: message itself imports this module. */
    private static final String CALL_RESULT_SERVICE = "com.syralia.cca.module.message.service.CallResultInsertService";

    /** An offer came in while another call was on (the offer's token keys the record). */
    public static void recordBusy(Caller caller, String token) {
        record(caller, 0, true, null, token);
    }

    /** An incoming call was turned down without ringing (secret-friend auto hang-up). */
    public static void recordRejected(Caller caller) {
        record(caller, 4, true, null, caller.getToken());
    }

    public static void recordRemoteBusy(Caller caller) {
        record(caller, 1, false, null, caller.getToken());
    }

    public static void recordIncomingTimeout(Caller caller) {
        record(caller, 2, true, null, caller.getToken());
    }

    public static void recordOutgoingTimeout(Caller caller) {
        record(caller, 3, false, null, caller.getToken());
    }

    /** The peer hung up before answering my call. */
    public static void recordRecipientUnavailable(Caller caller) {
        record(caller, 3, false, null, caller.getToken());
    }

    public static void recordLocalDeny(Caller caller) {
        record(caller, 4, true, null, caller.getToken());
    }

    /** I hung up before the call connected: a decline when it was ringing here, else a cancel. */
    public static void recordLocalHangup(Caller caller, boolean isIncoming) {
        record(caller, 4, isIncoming, null, caller.getToken());
    }

    public static void recordRemoteReject(Caller caller) {
        record(caller, 7, false, null, caller.getToken());
    }

    /** The caller gave up while it was ringing here. */
    public static void recordRemoteCancel(Caller caller) {
        record(caller, 9, true, null, caller.getToken());
    }

    public static void recordCallFailed(Caller caller, boolean isIncoming) {
        record(caller, 10, isIncoming, null, caller.getToken());
    }

    public static void recordRemoteUnreach(Caller caller, boolean isIncoming) {
        record(caller, 14, isIncoming, null, caller.getToken());
    }

    public static void recordConnectedLocalHangup(Caller caller, boolean isIncoming, String duration) {
        record(caller, 6, isIncoming, duration, caller.getToken());
    }

    public static void recordConnectedRemoteHangup(Caller caller, boolean isIncoming, String duration) {
        record(caller, 8, isIncoming, duration, caller.getToken());
    }

    public static void recordConnectedCallFailed(Caller caller, boolean isIncoming, String duration) {
        record(caller, 11, isIncoming, duration, caller.getToken());
    }

    private static void record(Caller caller, int type, boolean isIncoming, String duration, String token) {
        Intent intent = new Intent().setClassName(BaseApplication.getAppContext(), CALL_RESULT_SERVICE);
        intent.putExtra("TYPE", type);
        intent.putExtra("IS_COMING", isIncoming);
        intent.putExtra("DURATION", duration);
        intent.putExtra("NAME", caller.getName());
        intent.putExtra("IMG", caller.getAvatar());
        intent.putExtra("MSG_TYPE", caller.getMode());
        intent.putExtra("CALL_ID", caller.getCallId());
        intent.putExtra("TOKEN", token);
        BaseApplication.getAppContext().startService(intent);
    }
}
