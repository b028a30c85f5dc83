/*
 * WorkManager task that creates a server room for a local temp room. It builds a JSON body from
 * the room name and the temp room's member ids, then calls the create-room API synchronously.
 * After that it rewrites each local store from the temp id to the returned id, queues the waiting
 * messages and announces the new id. A missing temp id or an empty reply ends in failure, while an
 * exception asks WorkManager to retry.
 */
package com.syralia.cca.module.message.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.bean.response.ResponseCreateRoom;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.message.mvp.model.GroupApiModel;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.util.List;

/**
 * 创建群聊: turns a local "temp" room into a room on the server. The temp room's members are sent
 * with its name; the room, its members, its messages and its conversation row then move to the id
 * the server gives, the messages that wait are sent as any room message is, and the open chat is
 * switched to it (event 2082).
 */
public class CreateRoomWorker extends Worker {

    public CreateRoomWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String tempRoomId = getInputData().getString("tempRoomId");
        String roomName = getInputData().getString("roomName");
        if (TextUtils.isEmpty(tempRoomId)) {
            return Result.failure();
        }
        String me = AppPreferences.getInstance().getCurrentUserId();
        JsonArray memberList = new JsonArray();
        List<GroupMember> members = DatabaseManager.getGroupMemberStore().loadMembers(tempRoomId);
        if (members != null) {
            for (GroupMember member : members) {
                // The current user is left out of memberList, as are members without an id; each
                // id is sent as a JSON number, not a string.
                if (!TextUtils.isEmpty(member.getUserId()) && !member.getUserId().equals(me)) {
                    memberList.add(Long.parseLong(member.getUserId()));
                }
            }
        }
        // For name "Team" and members 1001 and 1002 the body is
        // {"name":"Team","memberList":[1001,1002]}; a null name is sent as an empty string.
        JsonObject body = new JsonObject();
        body.addProperty("name", roomName == null ? "" : roomName);
        body.add("memberList", memberList);
        try {
            // blockingFirst waits on the worker's background thread for the first reply, so the
            // steps below run only after the server has answered.
            Optional<ResponseCreateRoom> result = new GroupApiModel().createRoom(body.toString()).blockingFirst();
            if (result == null || result.isEmpty()) {
                return Result.failure();
            }
            String roomId = result.get().getRoomId();
            DatabaseManager.getGroupStore().changeGroupId(tempRoomId, roomId);
            DatabaseManager.getGroupMemberStore().updateRoomId(tempRoomId, roomId);
            // The messages must carry the new id before loadTempMessages below, which looks them
            // up by roomId rather than by the temp id.
            DatabaseManager.getGroupMessageStore().updateGroupKey(tempRoomId, roomId);
            // The conversation row is still found by the temp id, since only the group, member and
            // message stores have been moved so far.
            Conversation conversation = DatabaseManager.getConversationRepo().getConversation(tempRoomId, ConversationType.GROUP, true);
            if (conversation != null) {
                conversation.setMessageId(roomId);
                DatabaseManager.getConversationRepo().update(conversation);
            }
            for (GroupMessage message : DatabaseManager.getGroupMessageStore().loadTempMessages(roomId)) {
                MessageUtils.sendMessageWork(true, message.getId());
            }
            // Sent last, once the stores and the queued sends all point at the new id.
            EventCenter.sendEvent(2082, roomId);
            return Result.success();
        } catch (Exception e) {
            Logger.error("创建群聊失败: ", e);
            return Result.retry();
        }
    }
}
