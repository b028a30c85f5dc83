/*
 * Part of the back-end stand-in (see BackendStandIn): it stands in for the chat server's message
 * handling on the WebSocket (/work/coord/protocol.md; messages: src/main/proto, the app's own
 * WebSocketProtos/ChatMessages). PING gets PONG with the server time; a chat message is
 * confirmed to its sender (DELIVERED, or UNREACHABLE) and kept for each recipient until the
 * recipient ACKs it, sent at once to an open socket, else pulled through /v1/message/offline;
 * other notices (read, take-back) go on to the peer(s).
 */
package com.syralia.backend;

import com.google.protobuf.ByteString;
import com.google.protobuf.Int64Value;
import com.google.protobuf.InvalidProtocolBufferException;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages.ChatMessage;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages.RandomMiniGameMessage;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos.ChatMessageNoticeMessage;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos.RoomNoticeMessage;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos.UserNoticeMessage;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos.WebSocketMessage;

import org.java_websocket.WebSocket;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

final class Frames {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Frames() {
    }

    static byte[] frame(long id, WebSocketMessage.Type type, ByteString data) {
        WebSocketMessage.Builder b = WebSocketMessage.newBuilder().setId(id).setVersion(1.0f).setType(type);
        if (data != null) {
            b.setData(data);
        }
        return b.build().toByteArray();
    }

    /** On connect: tells the user how many messages wait for the offline pull. */
    static void greet(BackendStandIn backend, WebSocket conn, long user) {
        int waiting = backend.waitingMessages(user);
        if (waiting > 0) {
            UserNoticeMessage notice = UserNoticeMessage.newBuilder()
                    .setType(UserNoticeMessage.Type.USER_SYNC_DATA)
                    .setData(UserNoticeMessage.UserSyncData.newBuilder().setOfflineMessageCount(waiting).build().toByteString())
                    .build();
            conn.send(frame(System.currentTimeMillis(), WebSocketMessage.Type.USER_NOTICE, notice.toByteString()));
        }
    }

    /** A friend request reached its target (USER_NOTICE PENDING_FRIEND). */
    static void pendingFriend(SocketHub hub, long to, long from, String nickname, String avatar, String message, int pending) {
        UserNoticeMessage.PendingFriendData data = UserNoticeMessage.PendingFriendData.newBuilder()
                .setUserId(String.valueOf(from))
                .setNickname(ByteString.copyFromUtf8(nickname == null ? "" : nickname))
                .setAvatar(avatar == null ? "" : avatar)
                .setMessage(ByteString.copyFromUtf8(message == null ? "" : message))
                .setPendingCount(pending)
                .build();
        userNotice(hub, to, UserNoticeMessage.Type.PENDING_FRIEND, data.toByteString());
    }

    /** A request was agreed: the requester has a new contact (USER_NOTICE NEW_CONTACT). */
    static void newContact(SocketHub hub, long to, long contact, String nickname, String avatar) {
        UserNoticeMessage.ContactUserData data = UserNoticeMessage.ContactUserData.newBuilder()
                .setUserId(String.valueOf(contact))
                .setNickname(ByteString.copyFromUtf8(nickname == null ? "" : nickname))
                .setAvatar(avatar == null ? "" : avatar)
                .setRelation(UserNoticeMessage.ContactUserData.Relation.FRIEND)
                .setFirstTime(true)
                .build();
        userNotice(hub, to, UserNoticeMessage.Type.NEW_CONTACT, data.toByteString());
    }

    /** The user's contacts changed on the server (USER_NOTICE CONTACTS_CHANGED): the app syncs its friend list. */
    static void contactsChanged(SocketHub hub, long to) {
        userNotice(hub, to, UserNoticeMessage.Type.CONTACTS_CHANGED, ByteString.EMPTY);
    }

    private static void userNotice(SocketHub hub, long to, UserNoticeMessage.Type type, ByteString data) {
        UserNoticeMessage notice = UserNoticeMessage.newBuilder().setType(type).setData(data).build();
        hub.deliver(to, frame(System.currentTimeMillis(), WebSocketMessage.Type.USER_NOTICE, notice.toByteString()));
    }

    static void handle(BackendStandIn backend, SocketHub hub, WebSocket conn, long user, byte[] bytes) {
        WebSocketMessage in;
        try {
            in = WebSocketMessage.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            conn.close(4020, "invalid message");
            return;
        }
        try {
            switch (in.getType()) {
                case PING:
                    conn.send(frame(in.getId(), WebSocketMessage.Type.PONG,
                            Int64Value.of(System.currentTimeMillis()).toByteString()));
                    break;
                case ACK:
                    backend.dropMessage(user, in.getId());
                    break;
                case CHAT_MESSAGE:
                    chat(backend, hub, conn, user, ChatMessage.parseFrom(in.getData()));
                    break;
                case CHAT_MESSAGE_NOTICE:
                    notice(backend, hub, conn, user, in);
                    break;
                case PONG:
                    break;
                case ROOM_NOTICE:
                    roomNotice(backend, hub, conn, user, in);
                    break;
                default:
                    conn.close(4021, "invalid message type");
            }
        } catch (InvalidProtocolBufferException e) {
            conn.close(4020, "invalid message");
        }
    }

    private static void chat(BackendStandIn backend, SocketHub hub, WebSocket conn, long user, ChatMessage msg) {
        boolean group = !msg.getToRoomId().isEmpty();
        Long target = BackendStandIn.number(group ? msg.getToRoomId() : msg.getToUserId());
        ChatMessageNoticeMessage.Builder receipt = ChatMessageNoticeMessage.newBuilder()
                .setSeq(msg.getSeq())
                .setToUserId(msg.getToUserId())
                .setToRoomId(msg.getToRoomId())
                .setMsgType(msg.getType())
                .setTimestamp(System.currentTimeMillis());
        List<Long> recipients = new ArrayList<>();
        if (target != null && group && backend.roomMembers(target).contains(user)) {
            recipients.addAll(backend.roomMembers(target));
            recipients.remove(user);
        } else if (target != null && !group && backend.userExists(target)) {
            recipients.add(target);
        }
        if (target == null || (recipients.isEmpty() && !group)) {
            receipt.setType(ChatMessageNoticeMessage.Type.UNREACHABLE);
            conn.send(frame(System.currentTimeMillis(), WebSocketMessage.Type.CHAT_MESSAGE_NOTICE, receipt.build().toByteString()));
            return;
        }
        ChatMessage.Builder out = msg.toBuilder().setFromUserId(String.valueOf(user));
        if (group) {
            out.setFromRoomId(msg.getToRoomId());
        }
        if (msg.getType() == ChatMessage.Type.RANDOM_MINI_GAME) {
            try {
                RandomMiniGameMessage game = RandomMiniGameMessage.parseFrom(msg.getContent());
                int n = 1 + RANDOM.nextInt(game.getType() == RandomMiniGameMessage.Type.DICE ? 6 : 3);
                receipt.setRandomGameNumber(n);
                out.setContent(game.toBuilder().setNumber(n).build().toByteString());
            } catch (InvalidProtocolBufferException ignored) {
                // sent on as it came
            }
        }
        ByteString data = out.build().toByteString();
        for (long to : recipients) {
            long id = backend.nextId();
            byte[] f = frame(id, WebSocketMessage.Type.CHAT_MESSAGE, data);
            backend.keepMessage(id, user, to, f);
            hub.deliver(to, f);
        }
        backend.touchConversation(user, target, group ? 2 : 1);
        for (long to : recipients) {
            backend.touchConversation(to, group ? target : user, group ? 2 : 1);
        }
        receipt.setType(ChatMessageNoticeMessage.Type.DELIVERED).setDeliveredUserCount(recipients.size());
        conn.send(frame(System.currentTimeMillis(), WebSocketMessage.Type.CHAT_MESSAGE_NOTICE, receipt.build().toByteString()));
    }

    /** A member's group notice (the announcement) goes on to the other members; it is ACKed. */
    private static void roomNotice(BackendStandIn backend, SocketHub hub, WebSocket conn, long user, WebSocketMessage in)
            throws InvalidProtocolBufferException {
        Long room = BackendStandIn.number(RoomNoticeMessage.parseFrom(in.getData()).getRoomId());
        if (room == null || !backend.roomMembers(room).contains(user)) {
            conn.close(4022, "empty target");
            return;
        }
        for (long member : backend.roomMembers(room)) {
            if (member != user) {
                hub.deliver(member, frame(backend.nextId(), WebSocketMessage.Type.ROOM_NOTICE, in.getData()));
            }
        }
        conn.send(frame(in.getId(), WebSocketMessage.Type.ACK, null));
    }

    /** Read receipts and take-backs go on to the peer(s); a take-back is ACKed to its sender. */
    private static void notice(BackendStandIn backend, SocketHub hub, WebSocket conn, long user, WebSocketMessage in)
            throws InvalidProtocolBufferException {
        ChatMessageNoticeMessage notice = ChatMessageNoticeMessage.parseFrom(in.getData());
        List<Long> peers = new ArrayList<>();
        Long room = BackendStandIn.number(notice.getToRoomId());
        Long to = BackendStandIn.number(notice.getToUserId());
        if (room != null && backend.roomMembers(room).contains(user)) {
            peers.addAll(backend.roomMembers(room));
            peers.remove(user);
        } else if (to != null) {
            peers.add(to);
        }
        byte[] f = frame(System.currentTimeMillis(), WebSocketMessage.Type.CHAT_MESSAGE_NOTICE,
                notice.toBuilder().setFromUserId(String.valueOf(user))
                        .setFromRoomId(room == null ? "" : String.valueOf(room)).build().toByteString());
        for (long p : peers) {
            hub.deliver(p, f);
        }
        if (notice.getType() == ChatMessageNoticeMessage.Type.TAKE_BACK) {
            conn.send(frame(in.getId(), WebSocketMessage.Type.ACK, null));
        }
    }
}
