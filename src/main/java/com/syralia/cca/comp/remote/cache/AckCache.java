/*
 * Keeps a prebuilt ACK message for each received message id, so the same ACK can be fetched again
 * by that id; the first addIfAbsent for an id wins, and later calls for that id leave the stored
 * ACK unchanged even with a different ack id.
 */
package com.syralia.cca.comp.remote.cache;

import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;

import java.util.LinkedHashMap;

/**
 * <p>描述：待收消息缓存类</p>
 * <p>如果msgId不存在，则创建对应的ACK消息</p>
 */
public class AckCache {

    /**
     * 缓存当前收到的消息传输中的ID, 与 ACK消息
     */
    private LinkedHashMap<Long, WebSocketProtos.WebSocketMessage> messages = new LinkedHashMap<>();

    /**
     * The ACK carries only the given id, version 1.0 and type ACK, the same fields MessageFactory
     * sets for its ACK case.
     */
    private WebSocketProtos.WebSocketMessage createAck(long id) {
        return WebSocketProtos.WebSocketMessage.newBuilder()
                .setId(id)
                .setVersion(1.0f)
                .setType(WebSocketProtos.WebSocketMessage.Type.ACK)
                .build();
    }


    /**
     * Returns null when addIfAbsent was never called for msgId.
     */
    public WebSocketProtos.WebSocketMessage get(long msgId) {
        return messages.get(msgId);
    }

    public void addIfAbsent(long msgId, long id) {
        if (!messages.containsKey(msgId)) {
            messages.put(msgId, createAck(id));
        }
    }
}
