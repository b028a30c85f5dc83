/*
 * Callbacks for room-level events: sending text, and changes to title, count, mute, role, room
 * info and notice, plus refresh and sent-message notifications.
 */
package com.syralia.cca.module.message.action;

public interface RoomEventListener {

    void sendText(String text);

    void onTitleChanged(String title);

    void onCountChanged(int count);

    void onMuteChanged(boolean isAll, long roomId, int number, String nickName);

    /**
     * roomId is a String here, but a long in onMuteChanged and onRoomInfoUpdated.
     */
    void onRoleChanged(String roomId, int role);

    void onRefresh();

    void onRoomInfoUpdated(boolean isPublic, long roomId, String name, String gname, String mention);

    void onNoticeUpdated(String content, String publishTime);

    void onMessageSent(String messageId, String sender, String content);
}
