/*
 * Builds bare control messages of type PING, PONG or ACK that carry only the given serial id,
 * version 1.0 and the type. Each call returns a new built protocol-buffer message, and there is no
 * payload, so receivers can tell these apart only by type and id.
 */
package com.syralia.cca.comp.remote.factory;

import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;

/**
 * <p>描述：生产消息Protobuf对象工厂</p>
 * <p>比如心跳，ACK</p>
 */
public class MessageFactory {

    /**
     * 构造元信息
     *
     * @param type The type of message
     * @param id   The message serial number
     */
    public static WebSocketProtos.WebSocketMessage buildMessage(WebSocketProtos.WebSocketMessage.Type type, long id) {
        // Stays null for any type not matched below, so callers must handle a null result:
        // buildMessage with a type other than PING, PONG or ACK and id 5 returns null. A null type
        // throws NullPointerException at the switch.
        WebSocketProtos.WebSocketMessage message = null;
        switch (type) {
            case PING:
                message = WebSocketProtos.WebSocketMessage.newBuilder()
                        .setId(id)
                        .setVersion(1.0f)
                        .setType(WebSocketProtos.WebSocketMessage.Type.PING)
                        .build();
                break;
            case PONG:
                message = WebSocketProtos.WebSocketMessage.newBuilder()
                        .setId(id)
                        .setVersion(1.0F)
                        .setType(WebSocketProtos.WebSocketMessage.Type.PONG)
                        .build();
                break;
            case ACK:
                message = WebSocketProtos.WebSocketMessage.newBuilder()
                        .setId(id)
                        .setVersion(1.0f)
                        .setType(WebSocketProtos.WebSocketMessage.Type.ACK)
                        .build();
                break;
            default:

        }
        return message;
    }
}
