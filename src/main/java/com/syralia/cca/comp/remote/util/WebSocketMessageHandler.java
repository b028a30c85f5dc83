/*
 * Dispatches WebSocket control frames by their type. A ping is answered with a pong, and a pong
 * reports the server time. A chat-message notice either clears a pending outgoing message or tests
 * how old a take-back is, and an ack clears a cached outgoing notice. Shared state lives in the
 * OutgoingMessageManager and OutgoingNoticeManager singletons, keyed by sequence number and by
 * message id. Results go back through SocketCallback.
 */
package com.syralia.cca.comp.remote.util;

import android.util.Log;

import com.google.protobuf.Int64Value;
import com.google.protobuf.InvalidProtocolBufferException;
import com.syralia.cca.comp.remote.manager.OutgoingMessageManager;
import com.syralia.cca.comp.remote.manager.OutgoingNoticeManager;
import com.syralia.cca.comp.remote.socket.SocketCallback;
import com.syralia.cca.comp.remote.socket.WebSocketClient;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.Notice;
import com.syralia.cca.lib.message.bean.notice.OperateResultNotice;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.util.TimeUtils;

import java.util.concurrent.TimeUnit;

/**
 * Handles control messages received over the WebSocket connection.
 */
public class WebSocketMessageHandler {

    private static final String TAG = "DealWebSocketMessageHel";

    /**
     * The pong and chat-message-notice paths parse payloads, and the ping path declares the same
     * InvalidProtocolBufferException. The exception is caught here, its stack trace printed, and
     * false returned. Unlisted types fall to default and return true without doing anything.
     */
    public static boolean handleMessage(WebSocketClient webSocketClient, WebSocketProtos.WebSocketMessage message, SocketCallback callback)  {
        try {
            switch (message.getType()) {
                case PING:
                    return handlePing(webSocketClient);
                case PONG:
                    return handlePong(message, callback);
                case CHAT_MESSAGE_NOTICE:
                    return handleChatMessageNotice(message);
                case ACK:
                    return handleAck(message, callback);
                default:
                    return true;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Looks up the acked id among cached outgoing notices; an unknown id is ignored. If the cached
     * frame is a CHAT_MESSAGE_NOTICE whose payload is TAKE_BACK, the notice is rebuilt through
     * EnvelopeHelper and its data is reported as an OperateResultNotice of type 1. The cache entry
     * is removed even when parsing fails, and the method always returns true.
     */
    private static boolean handleAck(WebSocketProtos.WebSocketMessage message, SocketCallback callback) {
        long id = message.getId();
        if (OutgoingNoticeManager.getInstance().contains(id)) {
            WebSocketProtos.WebSocketMessage caches = OutgoingNoticeManager.getInstance().get(id);
            if (caches.getType() == WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE_NOTICE) {
                try {
                    WebSocketProtos.ChatMessageNoticeMessage chatMessageNoticeMessage = WebSocketProtos.ChatMessageNoticeMessage.parseFrom(caches.getData());
                    if (chatMessageNoticeMessage.getType() == WebSocketProtos.ChatMessageNoticeMessage.Type.TAKE_BACK) {
                        Notice notice = EnvelopeHelper.toEnvelope(caches).getNotice();
                        OperateResultNotice operateResult = new OperateResultNotice<>();
                        operateResult.setType(1);
                        operateResult.setData(notice.getData());
                        callback.onOperateResult(operateResult);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

            }
            OutgoingNoticeManager.getInstance().remove(id);
        }
        return true;
    }


    /**
     * Parses the inner notice from the frame's data; a parse failure reaches handleMessage, which
     * returns false. For TAKE_BACK the age test is returned, so a take-back under five minutes old
     * yields false. Any other subtype is handled as a delivery confirmation.
     */
    private static boolean handleChatMessageNotice(WebSocketProtos.WebSocketMessage message) throws InvalidProtocolBufferException {

        WebSocketProtos.ChatMessageNoticeMessage chatMessageNotice = WebSocketProtos.ChatMessageNoticeMessage.parseFrom(message.getData());

        switch (chatMessageNotice.getType()) {
            case TAKE_BACK:
                return isTakeBackExpired(chatMessageNotice);

            default:
                return handleResendAck(chatMessageNotice);
        }
    }

    /**
     * Removes the pending message with this seq from the resend map. A seq that is not present,
     * such as a repeated confirmation, is only logged.
     */
    private static boolean handleResendAck(WebSocketProtos.ChatMessageNoticeMessage chatMessageNotice) {
        long seq = chatMessageNotice.getSeq();
        if (OutgoingMessageManager.getInstance().getPending().containsKey(seq)) {
            // 已经在缓存列表中了
            Logger.log("[WebSocket重发机制]step2:收到消息已投递通知，移除待发消息==>" + seq);
            OutgoingMessageManager.getInstance().remove(seq);
        } else {
            Logger.log("[WebSocket重发机制]step2:待发队列里不包含该条消息==>" + seq);
        }
        return true;
    }


    private static boolean handlePing(WebSocketClient webSocketClient) throws InvalidProtocolBufferException {
        Log.d(TAG, "sendPong: ");
        webSocketClient.sendPong();
        return true;
    }

    /**
     * The frame data holds the server time as an Int64Value. It is parsed twice: once to log it
     * beside the client clock, and once to pass it to onAcked.
     */
    private static boolean handlePong(WebSocketProtos.WebSocketMessage message, SocketCallback callback) throws InvalidProtocolBufferException {
        Logger.log("当前服务器时间==》" + TimeUtils.formatDateTime(Int64Value.parseFrom(message.getData()).getValue()));
        Logger.log("当前客户端时间==》" + TimeUtils.formatDateTime(System.currentTimeMillis()));
        callback.onAcked(Int64Value.parseFrom(message.getData()).getValue());
        return true;
    }

    private static boolean isTakeBackExpired(WebSocketProtos.ChatMessageNoticeMessage chatMessageNotice) {
        // True when the timestamp is more than 5 minutes old. For example, a
        // take-back stamped six minutes ago returns true.
        return TimeFormatUtil.isOlderThan(chatMessageNotice.getTimestamp(), 5, TimeUnit.MINUTES);
    }



}
