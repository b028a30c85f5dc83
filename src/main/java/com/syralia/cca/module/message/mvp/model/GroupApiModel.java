/*
 * A thin layer over the message API service for room, friend, upload, emoji, gif and translation
 * calls. Most methods return the raw QueryResult Observable. addMembers, createRoom, getEmojis,
 * getGifs and getInviteCode instead apply transformWithLoading and yield an Optional. The upload
 * methods return Retrofit Call objects, which the caller must execute or enqueue. getGroupInfo
 * also writes to the local database before the request. The two type-based pre-upload methods
 * return null for unhandled types, so check for null before subscribing.
 */
package com.syralia.cca.module.message.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.Groups;
import com.syralia.cca.module.base.bean.Members;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.RemarkFriend;
import com.syralia.cca.module.base.bean.response.ResponseAddFriend;
import com.syralia.cca.module.base.bean.response.ResponseAddMembers;
import com.syralia.cca.module.base.bean.response.ResponseCreateRoom;
import com.syralia.cca.module.base.bean.response.ResponseEmojis;
import com.syralia.cca.module.base.bean.response.ResponseGifs;
import com.syralia.cca.module.base.bean.response.ResponseGroupInfo;
import com.syralia.cca.module.base.bean.response.TranslateResponse;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.message.bean.GroupQRCodeInfo;
import com.syralia.cca.module.message.api.MessageApiHolder;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class GroupApiModel extends ListContract.Model {

    public Observable<QueryResult<String>> queryRoomName(String roomId) {
        // Forwards roomId to the service's setRoomDnd call.
        return MessageApiHolder.getApiService().setRoomDnd(roomId);
    }

    public Observable<QueryResult<String>> queryUserName(String userId) {
        // Forwards userId to the service's addFriendToBlacklist call.
        return MessageApiHolder.getApiService().addFriendToBlacklist(userId);
    }

    public Observable<QueryResult<String>> queryGroupName(String groupId) {
        // Forwards groupId to the service's removeRoomDnd call.
        return MessageApiHolder.getApiService().removeRoomDnd(groupId);
    }

    public Observable<QueryResult<PreUploadUrl>> getPreUploadUrl() {
        return MessageApiHolder.getApiService().preUploadAvatar();
    }

    public Observable<QueryResult<PreUploadUrl>> getPreUploadUrlByKey(String key) {
        return MessageApiHolder.getApiService().preUploadRoomAvatar(key);
    }

    public Observable<QueryResult<RemarkFriend>> getRemarkFriend(String uid) {
        // jsonBody receives the string unchanged. In this package it is elsewhere fed JsonUtil
        // output, so callers pass ready JSON text.
        return MessageApiHolder.getApiService().remarkFriend(RequestBodyFactory.jsonBody(uid));
    }

    public Observable<QueryResult<String>> updateGroupRemark(String groupId) {
        return MessageApiHolder.getApiService().updateRoomInfo(RequestBodyFactory.jsonBody(groupId));
    }

    public Observable<QueryResult<String>> updateNickname(String name) {
        return MessageApiHolder.getApiService().updateRoomNickname(RequestBodyFactory.jsonBody(name));
    }

    public Call<ResponseBody> uploadAvatar(String url, File file) {
        // Sends the file as a JPEG body through uploadToUrl. uploadImage and uploadVideo below use
        // uploadBodyToUrl instead.
        return MessageApiHolder.getApiService().uploadToUrl(url, RequestBodyFactory.jpegBody(file));
    }

    public Call<ResponseBody> uploadFileWithName(String url, File file, String originName) {
        return MessageApiHolder.getApiService().uploadToUrl(url, RequestBodyFactory.binaryBody(file));
    }

    public Call<ResponseBody> uploadFileRaw(String url, File file) {
        // Sends the file as a generic binary body to the given pre-upload url.
        return MessageApiHolder.getApiService().uploadToUrl(url, RequestBodyFactory.binaryBody(file));
    }

    public Call<ResponseBody> uploadImage(String url, File file) {
        return MessageApiHolder.getApiService().uploadBodyToUrl(url, RequestBodyFactory.imageBody(file));
    }

    public Call<ResponseBody> uploadVideo(String url, File file) {
        return MessageApiHolder.getApiService().uploadBodyToUrl(url, RequestBodyFactory.mp4Body(file));
    }

    public Observable<QueryResult<Integer>> getUnreadCount(String roomId, String keyword) {
        // Forwards roomId and keyword to the service's confirmRoomInvite call.
        return MessageApiHolder.getApiService().confirmRoomInvite(roomId, keyword);
    }

    public Observable<QueryResult<ResponseAddFriend>> addFriend(String content) {
        return MessageApiHolder.getApiService().handshakeFriend(RequestBodyFactory.jsonBody(content));
    }

    public Observable<Optional<ResponseAddMembers>> addMembers(String member) {
        // transformWithLoading turns the QueryResult into an Optional, the same way createRoom,
        // getEmojis, getGifs and getInviteCode do.
        return MessageApiHolder.getApiService().addRoomMembers(RequestBodyFactory.jsonBody(member))
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<QueryResult<Boolean>> isFriend(String member) {
        // Posts the string as a JSON body to the service's applyJoinRoom call.
        return MessageApiHolder.getApiService().applyJoinRoom(RequestBodyFactory.jsonBody(member));
    }

    public Observable<Optional<ResponseCreateRoom>> createRoom(String content) {
        return MessageApiHolder.getApiService().createRoom(RequestBodyFactory.jsonBody(content))
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<QueryResult<String>> getGroupQRCode(String roomId) {
        return MessageApiHolder.getApiService().createRoomQrCode(roomId);
    }

    public Observable<QueryResult<PreUploadUrl>> getUploadUrlForAvatar(String content) {
        return MessageApiHolder.getApiService().preUploadEmoji(RequestBodyFactory.jsonBody(content));
    }

    public Observable<QueryResult<PreUploadUrl>> getUploadUrlForFile(String content) {
        return MessageApiHolder.getApiService().preUploadFile(RequestBodyFactory.jsonBody(content));
    }

    public Observable<QueryResult<PreUploadUrl>> getUploadUrlForVideo(String content) {
        return MessageApiHolder.getApiService().preUploadVideo(RequestBodyFactory.jsonBody(content));
    }

    public Observable<QueryResult<GroupQRCodeInfo>> getGroupQRCodeInfo(String code) {
        return MessageApiHolder.getApiService().resolveRoomQrCode(RequestBodyFactory.jsonBody(code));
    }

    public Observable<QueryResult<String>> getUserInfo(String userId) {
        // Calls the same createRoomQrCode endpoint as getGroupQRCode, with userId as the argument.
        return MessageApiHolder.getApiService().createRoomQrCode(userId);
    }

    public Observable<QueryResult<List<PreUploadUrl>>> getUploadUrlsByType(int type, String data) {
        // type fills the same int slot of preUploadImages that getUploadUrlsByTypeAndCount fills
        // with a count.
        return MessageApiHolder.getApiService().preUploadImages(type, RequestBodyFactory.jsonBody(data));
    }

    public Observable<QueryResult<PreUploadUrl>> getUploadUrlByType(String name, int type) {
        // Maps 5 to video, 3 to emoji, 8 to file and 4 to audio. Any other type returns null; for
        // example, type 2 gives null. Here 4 means audio, while in getUploadUrlsByTypeAndCount 4
        // means videos.
        if (5 == type) {
            return MessageApiHolder.getApiService().preUploadVideo(RequestBodyFactory.jsonBody(name));
        } else if (3 == type) {
            return MessageApiHolder.getApiService().preUploadEmoji(RequestBodyFactory.jsonBody(name));
        } else if (8 == type) {
            return MessageApiHolder.getApiService().preUploadFile(RequestBodyFactory.jsonBody(name));
        } else if (4 == type) {
            return MessageApiHolder.getApiService().preUploadAudio(RequestBodyFactory.jsonBody(name));
        }
        return null;

    }

    /**
     * Only 2 (image endpoint) and 4 (video endpoint) are handled, as MsgType numbers them. Other
     * types return null.
     */
    public Observable<QueryResult<List<PreUploadUrl>>> getUploadUrlsByTypeAndCount(String name,
            int type, int count) {

        if (2 == type) {
            // count is passed straight through as the number of upload urls requested.
            return MessageApiHolder.getApiService().preUploadImages(count, RequestBodyFactory.jsonBody(name));
        } else if (4 == type) {
            return MessageApiHolder.getApiService().preUploadVideos(count, RequestBodyFactory.jsonBody(name));
        }
        return null;
    }

    public Observable<QueryResult<ResponseGroupInfo>> getGroupInfo(String roomId) {
        // The refresh time is written at once on the calling thread, before the request is sent.
        // It is written even if the returned Observable is never subscribed or the request fails.
        AppDatabase.roomDao().updateRefreshTime(BaseApplication.getAppContext(), System.currentTimeMillis(), roomId);
        return MessageApiHolder.getApiService().fetchRoomInfo(roomId);
    }

    public Observable<QueryResult<Groups>> getGroups(long version) {
        // version is the sync marker passed to syncRooms.
        return MessageApiHolder.getApiService().syncRooms(version);
    }

    public Observable<QueryResult<String>> getRoomCode(String roomId) {
        // Forwards roomId to the service's addRoomToBlocklist call.
        return MessageApiHolder.getApiService().addRoomToBlocklist(roomId);
    }

    public Observable<QueryResult<String>> exitGroup(String roomId) {
        return MessageApiHolder.getApiService().quitRoom(roomId);
    }

    public Observable<QueryResult<List<Members>>> getMembers(String roomId) {
        return MessageApiHolder.getApiService().fetchRoomMembers(roomId);
    }

    public Observable<QueryResult<String>> dismissGroup(String roomId) {
        // Forwards roomId to the service's removeRoomFromBlocklist call.
        return MessageApiHolder.getApiService().removeRoomFromBlocklist(roomId);
    }

    public Observable<QueryResult<Integer>> getRoomMemberCount(String roomId) {
        // Posts roomId as a JSON body to the service's removeRoomMembers call.
        return MessageApiHolder.getApiService().removeRoomMembers(RequestBodyFactory.jsonBody(roomId));
    }

    public Observable<QueryResult<String>> kickMember(String userId) {
        // Forwards userId to the service's deleteFriendRelation call.
        return MessageApiHolder.getApiService().deleteFriendRelation(userId);
    }

    public Observable<Optional<ResponseEmojis>> getEmojis(long version) {
        return MessageApiHolder.getApiService().fetchEmojis(version)
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<Optional<ResponseGifs>> getGifs(long version) {
        return MessageApiHolder.getApiService().fetchGifs(version)
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<Optional<String>> getInviteCode(String targetId, String amulet) {
        // Forwards both strings to transferRoom and unwraps the result through
        // transformWithLoading.
        return MessageApiHolder.getApiService().transferRoom(targetId, amulet)
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<QueryResult<TranslateResponse>> translateText(String content) {
        // Returns the raw QueryResult with no loading transformer.
        // ConversationViewModel.translateMessage calls the same endpoint but adds one.
        return MessageApiHolder.getApiService().translateText(RequestBodyFactory.jsonBody(content));
    }

}
