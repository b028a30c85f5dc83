/*
 * Declares the messaging module's HTTP endpoints as a Retrofit interface, covering rooms and
 * members, friends and blacklists, conversations, notification settings, attachments, emoji and
 * GIF catalogues, speech and text translation, and place lookups. Most methods return an RxJava
 * Observable of QueryResult, and the request is made when that Observable is subscribed. Every
 * fixed path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. Uploads take two calls: a preUpload method returns
 * PreUploadUrl data, then the bytes go through uploadToUrl or uploadBodyToUrl, which take a full
 * URL and return a plain Call. Deletes that carry a body use @HTTP with hasBody set, because
 * Retrofit's @DELETE cannot take a @Body.
 */
package com.syralia.cca.module.message.api;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.bean.Groups;
import com.syralia.cca.module.base.bean.Members;
import com.syralia.cca.module.base.bean.OfflineMessages;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.RemarkFriend;
import com.syralia.cca.module.base.bean.google.Address;
import com.syralia.cca.module.base.bean.response.ResponseAddFriend;
import com.syralia.cca.module.base.bean.response.ResponseAddMembers;
import com.syralia.cca.module.base.bean.response.ResponseCreateRoom;
import com.syralia.cca.module.base.bean.response.ResponseEmojis;
import com.syralia.cca.module.base.bean.response.ResponseGifs;
import com.syralia.cca.module.base.bean.response.ResponseGroupInfo;
import com.syralia.cca.module.base.bean.response.TranslateResponse;
import com.syralia.cca.module.message.bean.GroupAnnouncement;
import com.syralia.cca.module.message.bean.GroupQRCodeInfo;
import com.syralia.cca.module.message.bean.request.AudioRecognitionRequest;
import com.syralia.cca.module.message.bean.request.FetchEmojiPackage;
import com.syralia.cca.module.message.bean.request.FetchWordsAnimRequest;
import com.syralia.cca.module.message.bean.request.SyncNotificationConfigRequest;
import com.syralia.cca.module.message.bean.response.AudioRecognitionResponse;
import com.syralia.cca.module.message.bean.response.EmojiPackage;
import com.syralia.cca.module.message.bean.response.FetchWordsAnimResponse;
import com.syralia.cca.module.message.bean.response.SyncConversationResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * MessageApiHolder gets its implementation from RetrofitManager.createService. Each method's
 * annotations fix the verb, path and body, and any RequestBody argument is sent as built, so
 * whoever builds it sets its media type.
 */
public interface MessageApi {

    /**
     * Interface fields are implicitly public static final compile-time constants, which lets them
     * be concatenated inside annotation strings. The paths below spell out their version prefixes
     * literally.
     */
    String versionPath = "/v1.3";

    /**
     * Shared prefix for the three place-lookup paths below. It is concatenated into each
     * annotation string at compile time, so changing it moves all three together.
     */
    public static final String googlePoiPath = "/v1/google/poi";

    /**
     * Coordinates are passed as strings and placed in the path as given. For example, latitude
     * "31.2", longitude "121.4" and radius 500 produce GET /v1/google/poi/nearby/31.2/121.4/500.
     * The payload is typed only as String, so its structure is left to whoever reads the result.
     */
    @GET(googlePoiPath + "/nearby/{lat}/{lng}/{radius}")
    Observable<QueryResult<String>> searchNearbyPoi(@Path("lat") String latitude, @Path("lng") String longitude, @Path("radius") int nearbyRange);

    /**
     * Retrofit percent-encodes path values, so the keyword "coffee shop" becomes coffee%20shop. A
     * slash inside keywords is sent as %2F rather than starting a new path segment.
     */
    @GET(googlePoiPath + "/text/{keywords}/{lat}/{lng}/{radius}")
    Observable<QueryResult<String>> searchPoiByText(@Path("keywords") String keywords, @Path("lat") String latitude, @Path("lng") String longitude, @Path("radius") int range);

    @GET
    Observable<Address> fetchAddressByUrl(@Url String url);

    /**
     * Sends the page token as a single percent-encoded path segment. It returns the same
     * String-typed QueryResult shape as the two lookups above.
     */
    @GET(googlePoiPath + "/nearbyPage/{pageToken}")
    Observable<QueryResult<String>> fetchNearbyPoiPage(@Path("pageToken") String pageToken);

    /**
     * 同步群聊
     *
     * @param version 版本号
     * @return
     */
    @GET("/v1/rooms/sync/{version}")
    Observable<QueryResult<Groups>> syncRooms(@Path("version") long version);

    /**
     * 群组详情信息
     *
     * @param room_id 群id
     * @return
     */
    @GET("/v1/rooms/info/{room_Id}")
    Observable<QueryResult<ResponseGroupInfo>> fetchRoomInfo(@Path("room_Id") String room_id);

    /**
     * 群成员列表
     *
     * @param room_id 群id
     * @return
     */
    @GET("/v1/rooms/members/{room_Id}")
    Observable<QueryResult<List<Members>>> fetchRoomMembers(@Path("room_Id") String room_id);


    /**
     * 群设置信息
     *
     * @param body
     * @return
     */
    @PUT("/v1/rooms/info")
    Observable<QueryResult<String>> updateRoomInfo(@Body RequestBody body);


    //-------------- 群聊相关 ------------------

    /**
     * 创建群聊
     */
    @POST("/v1/room/create")
    Observable<QueryResult<ResponseCreateRoom>> createRoom(@Body RequestBody body);

    /**
     * 申请加入群聊
     */
    @POST("/v1/room/apply")
    Observable<QueryResult<Boolean>> applyJoinRoom(@Body RequestBody body);


    /**
     * 确认群主邀请
     */
    @POST("/v1/rooms/confirm/{inviter}/{roomId}")
    Observable<QueryResult<Integer>> confirmRoomInvite(@Path("inviter") String inviter, @Path("roomId") String roomId);

    /**
     * 改变群主角色
     */
    @PUT("/v1/rooms/transfer/{room_id}/{member_id}")
    Observable<QueryResult<String>> transferRoom(@Path("room_id") String room_id, @Path("member_id") String member_id);


    /**
     * 修改群聊昵称
     */
    @PUT("/v1/rooms/room_nick_name")
    Observable<QueryResult<String>> updateRoomNickname(@Body RequestBody body);

    /**
     * 群成员邀请
     */
    @PUT("/v1.3/rooms/members")
    Observable<QueryResult<ResponseAddMembers>> addRoomMembers(@Body RequestBody body);

    /**
     * 群成员删除
     */
    @HTTP(method = "DELETE", path = "/v1/rooms/members", hasBody = true)
    Observable<QueryResult<Integer>> removeRoomMembers(@Body RequestBody body);


    /**
     * 退出群聊
     */
    @DELETE("/v1/rooms/quit/{roomId}")
    Observable<QueryResult<String>> quitRoom(@Path("roomId") String room_id);


    /**
     * 静音群聊
     *
     * @param roomId
     * @return
     */
    @PUT("/v1/rooms/dnd/{room_id}")
    Observable<QueryResult<String>> setRoomDnd(@Path("room_id") String roomId);

    /**
     * 移除安静群
     *
     * @return
     */
    @DELETE("/v1/rooms/dnd/{room_id}")
    Observable<QueryResult<String>> removeRoomDnd(@Path("room_id") String roomId);


    /**
     * 单人免打扰消息列表
     *
     * @param roomId
     * @return
     */
    @PUT("/v1/rooms/blocklist/{roomId}")
    Observable<QueryResult<String>> addRoomToBlocklist(@Path("roomId") String roomId);

    /**
     * 单人免打扰消息列表
     *
     * @param roomId
     * @return
     */
    @DELETE("/v1/rooms/blocklist/{roomId}")
    Observable<QueryResult<String>> removeRoomFromBlocklist(@Path("roomId") String roomId);


    //------------- 好友关系和黑名单 -------------
    @DELETE("/v1/friends/relation/{friend_id}")
    Observable<QueryResult<String>> deleteFriendRelation(@Path("friend_id") String friend_id);

    /**
     * Posts a caller-built body and gets a ResponseAddFriend inside the usual QueryResult. The
     * relation and blacklist calls around it carry the friend id in the URL instead of a body.
     */
    @POST("/v1/friends/handshake")
    Observable<QueryResult<ResponseAddFriend>> handshakeFriend(@Body RequestBody body);

    /**
     * Uses the same path as removeFriendFromBlacklist below, with the friend id as the last
     * segment. Only the verb differs: PUT here, DELETE there.
     */
    @PUT("/v1/friends/blacklist/{friend_id}")
    Observable<QueryResult<String>> addFriendToBlacklist(@Path("friend_id") String friend_id);

    /**
     * Mirrors the PUT above on the identical path, so the server tells the two operations apart by
     * verb alone. Editing one path string without the other splits the pair.
     */
    @DELETE("/v1/friends/blacklist/{friend_id}")
    Observable<QueryResult<String>> removeFriendFromBlacklist(@Path("friend_id") String friend_id);


    /**
     * 更新备注
     */
    @POST("/v1/friends/mark")
    Observable<QueryResult<RemarkFriend>> remarkFriend(@Body RequestBody body);

    /**
     * 更新备注
     */
    @POST("/v1/friends/mark")
    Observable<QueryResult<RemarkFriend>> updateFriendRemark(@Body RequestBody body);

    //-------------- 群设置 ------------------


    /**
     * 设置置顶
     *
     * @param body
     * @return
     */
    @PUT("/v1/message/conversation/top")
    Observable<QueryResult<String>> setConversationTop(@Body RequestBody body);

    /**
     * 取消置顶
     *
     * @param body
     * @return
     */
    @HTTP(method = "DELETE", path = "/v1/message/conversation/top", hasBody = true)
    Observable<QueryResult<String>> removeConversationTop(@Body RequestBody body);

    // ----------------通用设置-----------------
    /**
     * 同步通用设置
     */
    @POST("/v1/device/sync/notificationConfig")
    Observable<QueryResult<String>> syncNotificationConfig(@Body SyncNotificationConfigRequest request);

    /**
     * 删除会话,对应删除群聊或者单聊
     */
    @HTTP(method = "DELETE", path = "/v1/message/conversation/", hasBody = true)
    Observable<QueryResult<String>> deleteConversation(@Body RequestBody body);


    /**
     * 解析群二维码
     *
     * @param body
     * @return
     */
    @POST("/v1/room/qrcode/resolve")
    Observable<QueryResult<GroupQRCodeInfo>> resolveRoomQrCode(@Body RequestBody body);

    /**
     * 更新群二维码
     *
     * @param roomId
     * @return
     */
    @GET("/v1/room/qrcode/create/{roomId}")
    Observable<QueryResult<String>> createRoomQrCode(@Path("roomId") String roomId);

    /**
     * 获取离线消息
     * @return
     */
    @GET("/v1/message/offline/{next_id}")
    Observable<QueryResult<OfflineMessages>> fetchOfflineMessages(@Path("next_id") long nextId);

    /**
     * 获取群公告
     *
     * @param roomId 群 id
     * @return
     */
    @GET("/v1/room/announcement/{roomId}")
    Observable<QueryResult<List<GroupAnnouncement>>> fetchRoomAnnouncement(@Path("roomId") String roomId);

    /**
     * 更新群公告
     *
     * @return
     */
    @PUT("/v1/room/announcement/")
    Observable<QueryResult<Boolean>> updateRoomAnnouncement(@Body RequestBody body);


    /**
     * Differs from updateRoomAnnouncement only in its path. This one ends in /edit, while that one
     * ends in a trailing slash. Retrofit keeps both strings literally, so the trailing slash is
     * part of that request URL.
     */
    @PUT("/v1/room/announcement/edit")
    Observable<QueryResult<Boolean>> editRoomAnnouncement(@Body RequestBody body);


    /**
     * 删除群公告
     *
     * @return
     */
    @HTTP(method = "DELETE", path = "/v1/room/announcement/", hasBody = true)
    Observable<QueryResult<Boolean>> deleteRoomAnnouncement(@Body RequestBody body);


    /**
     * 同步会话
     * @param timestamp
     * @return
     */
    @GET("/v1/message/conversation/sync/{version}")
    Observable<QueryResult<SyncConversationResponse>> syncConversation(@Path("version") String timestamp);

    //-------------------- 文件 --------------------------------

    @PUT
    Call<ResponseBody> uploadToUrl(@Url String url, @Body RequestBody requestBody);

    /**
     * 头像资源 第一步 获取资源 id 和上传地址
     *
     * @return
     */
    @PUT("/v1/attachments/avatar")
    Observable<QueryResult<PreUploadUrl>> preUploadAvatar();

    /**
     * 文件资源 第一步 获取资源 id 和上传地址
     *
     * @return
     */
    @PUT("/v1/attachments/file")
    Observable<QueryResult<PreUploadUrl>> preUploadFile(@Body RequestBody body);

    /**
     * 音频资源 第一步 获取资源 id 和上传地址
     *
     * @return
     */
    @PUT("/v1/attachments/audio")
    Observable<QueryResult<PreUploadUrl>> preUploadAudio(@Body RequestBody body);

    /**
     * 图片资源 第一步 获取资源 id 和上传地址
     *
     * @return
     */
    @PUT("/v1/attachments/room/avatar/{roomId}")
    Observable<QueryResult<PreUploadUrl>> preUploadRoomAvatar(@Path("roomId") String round_id);


    /**
     * 图片资源 第一步 获取资源 id 和上传地址（截图可以上传多张）
     *
     * @param count 上传数量
     * @return
     */
    @PUT("/v1/attachments/image/{count}")
    Observable<QueryResult<List<PreUploadUrl>>> preUploadImages(@Path("count") int count, @Body RequestBody body);

    /**
     * 表情资源 第一步 获取资源 id 和上传地址
     *
     * @return
     */
    @PUT("/v1/attachments/emot")
    Observable<QueryResult<PreUploadUrl>> preUploadEmoji(@Body RequestBody body);

    /**
     * 视频资源 第一步 获取资源 id 和上传地址（可以上传多个）
     *
     * @param count 上传数量
     * @return
     */
    @PUT("/v1/attachments/video/{count}")
    Observable<QueryResult<List<PreUploadUrl>>> preUploadVideos(@Path("count") int count, @Body RequestBody body);

    /**
     * 视频资源 第一步 获取资源 id 和上传地址
     *
     * @return
     */
    @PUT("/v1/attachments/video")
    Observable<QueryResult<PreUploadUrl>> preUploadVideo(@Body RequestBody body);

    //-------------------- 表情包 --------------------------------

    /**
     * 获取通用表情列表
     * @return
     */
    @GET("/v1/emot/emoji/{version}")
    Observable<QueryResult<ResponseEmojis>> fetchEmojis(@Path("version") long version);

    /**
     * 获取 Gif 表情列表
     *
     * @param version 版本号
     * @return
     */
    @GET("/v1/emot/gifs/{version}")
    Observable<QueryResult<ResponseGifs>> fetchGifs(@Path("version") long version);


    // ----------- 表情模块 -------------------------

    /**
     * 获取表情模块分类列表
     *
     * @param request
     * @return
     */
    @POST("/v1/emot/gif/category/list")
    Observable<QueryResult<EmojiPackage.EmojiList>> fetchGifCategories(@Body FetchEmojiPackage request);

    /**
     * 查询Gif详情
     * @param categoryId gif 的 id 值
     * @return 返回特定的 gif 详情
     */
    @GET("/v1/emot/gif/category/detail/{categoryId}")
    Observable<QueryResult<List<EmojiPackage.Resource>>> fetchGifCategoryDetail(@Path("categoryId") long categoryId);


    /**
     * Returns a bare QueryCode rather than a QueryResult, so the response has no typed data
     * payload. The RequestBody is sent exactly as the caller built it.
     */
    @POST("/v1/emot/gif/statis")
    Observable<QueryCode> reportGifStatistics(@Body RequestBody statisticsRequest);


    /**
     * 上传录音
     * @param request
     * @return
     */
    @POST("/v1/translate/speech")
    Observable<QueryResult<AudioRecognitionResponse>> recognizeSpeech(@Body AudioRecognitionRequest request);

    //------------------------ 文字动画 -----------------------

    /**
     * 获取绑定的文字动画
     */
    @POST("/v1/words/animation/list")
    Observable<QueryResult<FetchWordsAnimResponse>> fetchWordsAnimations(@Body FetchWordsAnimRequest request);


    //----------------------- 文件编辑完成后上传 -----------------

    /**
     * 上传内容到指定地址
     *
     * @param url 上传文件的地址
     * @param body 内容
     */
    @PUT
    Call<ResponseBody> uploadBodyToUrl(@Url String url, @Body RequestBody body);

    /**
     * 获取我的文章信息
     * @param userId
     * @return
     */
    @GET("/v1/community/article/getNewDetail/{userId}")
    Observable<QueryResult<Article>> fetchArticleDetail(@Path("userId") String userId);

    /**
     * 官方群回复消息
     * @param token 消息 id
     * @return
     */
    @PUT("/v1/official/message/replay/{messageId}")
    Observable<QueryResult> replyOfficialMessage(@Path("messageId") String token);


    /**
     * 添加群到通讯录
     *
     * @param roomId
     * @return
     */
    @POST("/v1/room/contacts/{roomId}")
    Observable<QueryResult<Boolean>> addRoomContacts(@Path("roomId") String roomId);

    /**
     * 翻译
     *
     * @param user
     * @return
     */
    @POST("/v1/translate/text")
    Observable<QueryResult<TranslateResponse>> translateText(@Body RequestBody user);

}
