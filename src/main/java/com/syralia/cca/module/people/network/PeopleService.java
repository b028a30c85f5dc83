/*
 * Declares the HTTP endpoints that Retrofit turns into calls for contacts, friend requests, group
 * rooms, enterprise members and managers, block and do-not-disturb settings, user profiles and
 * reports. Each method is a Kotlin suspend function as seen from Java: the trailing Continuation
 * receives the result, and the Object return value is either that result or the coroutine
 * suspension marker. Every response type is wrapped in QueryResult, and paged queries carry a
 * CommonListResponse of items. Most request bodies are nested PeopleRequest types sent through the
 * configured converter, and path parameters are substituted into the URL templates. DefaultImpls
 * supplies default arguments for queryMyCommerceList, the one method that has them.
 */
package com.syralia.cca.module.people.network;

import com.syralia.cca.module.base.bean.CommonListResponse;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.util.user_update.ResponseUser;
import com.syralia.cca.module.people.bean.PeopleType;
import com.syralia.cca.module.people.bean.request.PeopleRequest;
import com.syralia.cca.module.people.bean.request.RequestReport;
import com.syralia.cca.module.people.bean.response.ApprovalUser;
import com.syralia.cca.module.people.bean.response.MemberInfo;
import com.syralia.cca.module.people.bean.response.PeopleSyncList;
import com.syralia.cca.module.people.bean.response.RequestDndForRoom;
import com.syralia.cca.module.people.bean.response.ResponseApprovalUserInfo;
import com.syralia.cca.module.people.bean.response.ResponseCommerce;
import com.syralia.cca.module.people.bean.response.ResponseCommerceContact;
import com.syralia.cca.module.people.bean.response.ResponseCommerceManagerIds;
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember;
import com.syralia.cca.module.people.bean.response.ResponseDndForRoom;
import com.syralia.cca.module.people.bean.response.ResponseDndForUser;
import com.syralia.cca.module.people.bean.response.ResponseGroupMembersAdd;
import com.syralia.cca.module.people.bean.response.ResponseGroupMembersCreate;
import com.syralia.cca.module.people.bean.response.ResponseNewMemberInfo;
import com.syralia.cca.module.people.bean.response.ResponseReportType;
import com.syralia.cca.module.people.bean.response.ResponseUserCard;
import com.syralia.cca.module.people.bean.response.RoomInfo;
import com.syralia.cca.module.people.bean.response.RoomSyncList;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PeopleService {
    /**
     * 获取联系人列表, 分页
     */
    @POST("/v1/user/relation/userinfo")
    Object pageUserRelations(@Body @NotNull PeopleRequest.Page page, @NotNull Continuation<? super QueryResult<CommonListResponse<ResponseUser>>> c);

    /**
     * 同步增量联系人
     *
     * @param version 版本号
     */
    @GET("/v1/user/relation/userinfo/sync/{version}")
    Object syncUserRelations(@Path("version") @NotNull String version, @NotNull Continuation<? super QueryResult<PeopleSyncList>> c);

    /**
     * 申请添加联系人
     */
    @POST("/v1/user/relation/userinfo/request")
    Object requestUserApproval(@Body @NotNull PeopleRequest.Approval approval, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 删除联系人申请
     */
    @DELETE("/v1/user/relation/userinfo/request/{id}")
    Object deleteUserApprovalRequest(@Path("id") @Nullable String id, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 回复好友申请
     *
     * @param id     申请的id
     * @param answer 同意或拒绝
     */
    @PUT("/v1/user/relation/userinfo/request/{id}/{status}")
    Object updateUserApprovalStatus(@Path("id") @NotNull String id, @Path("status") @NotNull String answer, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 好友申请详情
     */
    @GET("/v1/user/relation/userinfo/request/findDetailById/{id}")
    Object getApprovalUserDetail(@Path("id") @NotNull String id, @NotNull Continuation<? super QueryResult<ResponseApprovalUserInfo>> c);

    /**
     * 分页好友申请
     */
    @POST("/v1/user/relation/request")
    Object pageRelationRequests(@Body @NotNull PeopleRequest.Page approval, @NotNull Continuation<? super QueryResult<CommonListResponse<ApprovalUser>>> c);

    /**
     * 批量导入联系人
     */
    @POST("/v1/user/relation/import")
    Object importRelations(@Body @NotNull PeopleRequest.Import anImport, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 同步增量群聊
     */
    @GET("/v1/room/sync/{version}")
    Object syncRooms(@Path("version") long version, @NotNull Continuation<? super QueryResult<RoomSyncList>> c);

    /**
     * 获取群聊详情
     *
     * @param roomId 群id
     */
    @GET("/v1/room/info/{roomId}")
    Object getRoomInfo(@Path("roomId") @Nullable String roomId, @NotNull Continuation<? super QueryResult<RoomInfo>> c);

    /**
     * 获取群聊的成员
     */
    @GET("/v1/room/members/{roomId}")
    Object getRoomMembers(@Path("roomId") @Nullable String roomId, @NotNull Continuation<? super QueryResult<List<MemberInfo>>> c);

    /**
     * 修改群聊备注
     *
     * @param roomNick 备注
     */
    @PUT("/v1/room/nickName")
    Object updateRoomNick(@Body @NotNull PeopleRequest.RoomNick roomNick, @NotNull Continuation<? super QueryResult<Boolean>> c);

    /**
     * 创建群聊
     *
     * @param createRoom 创建群聊的member
     */
    @POST("/v1/room/create")
    Object createRoom(@Body @Nullable PeopleRequest.CreateRoom createRoom, @NotNull Continuation<? super QueryResult<ResponseGroupMembersCreate>> c);

    /**
     * 群内加人
     */
    @PUT("/v1/room/members")
    Object addRoomMembers(@Body @Nullable PeopleRequest.AddMember member, @NotNull Continuation<? super QueryResult<ResponseGroupMembersAdd>> c);

    /**
     * 群内踢人
     */
    @HTTP(method = "DELETE", path = "/v1/room/members", hasBody = true)
    Object removeRoomMembers(@Body @Nullable PeopleRequest.RemoveMember members, @NotNull Continuation<? super QueryResult<Boolean>> c);

    /**
     * 搜索企业成员
     */
    @POST("/v1/cc/member/search")
    Object searchCommerceMembers(@Body @NotNull PeopleRequest.CommerceMember commerceMember, @NotNull Continuation<? super QueryResult<CommonListResponse<ResponseCommerceMember>>> c);

    /**
     * 将群聊添加到联系人
     */
    @POST("/v1/room/contacts/{roomId}")
    Object addRoomContacts(@Path("roomId") @Nullable String roomId, @NotNull Continuation<? super QueryResult<Boolean>> c);

    /**
     * 将群聊从联系人移除
     */
    @DELETE("/v1/room/contacts/{roomId}")
    Object removeRoomContacts(@Path("roomId") @Nullable String roomId, @NotNull Continuation<? super QueryResult<Boolean>> c);

    /**
     * 群成员设置为管理员
     */
    @PUT("/v1/room/transfer")
    Object transferRoom(@Body @Nullable PeopleRequest.TransferMember member, @NotNull Continuation<? super QueryResult<Boolean>> c);

    /**
     * 按关键字分页搜索企业联系人
     */
    @POST("/v1/cc/member/search/keyword/page")
    Object searchCommerceContactsPage(@Body @NotNull PeopleRequest.CommerceContact contactFront, @NotNull Continuation<? super QueryResult<CommonListResponse<ResponseCommerceContact>>> c);

    /**
     * 查找企业职位
     */
    @GET("/v1/cc/position/{ccId}")
    Object getCommercePositions(@Path("ccId") long ccId, @NotNull Continuation<? super QueryResult<List<PeopleType>>> c);

    /**
     * 查找企业管理员id
     */
    @GET("/v1/cc/permission/role/user/{ccId}")
    Object getCommerceManagerIds(@Path("ccId") long ccId, @NotNull Continuation<? super QueryResult<ResponseCommerceManagerIds>> c);

    /**
     * 添加设置群组的屏蔽与非屏蔽的名单
     */
    @PUT("/v1/room/blocklist/{roomId}")
    Object updateRoomBlocklist(@Path("roomId") @Nullable String roomId, @NotNull Continuation<? super QueryResult<Boolean>> c);

    /**
     * 添加或者取消设置群组自动通知
     */
    @PUT("/v1/room/dnd/{roomId}")
    Object updateRoomDnd(@Path("roomId") @Nullable String roomId, @NotNull Continuation<? super QueryResult<Boolean>> c);

    /**
     * 群组自动通知设置
     */
    @POST("/v1/room/settings")
    Object updateRoomDndSettings(@Body @NotNull RequestDndForRoom requestDndForRoom, @NotNull Continuation<? super QueryResult<List<ResponseDndForRoom>>> c);

    /**
     * 退出群聊
     *
     * @param roomId 群id
     */
    @DELETE("/v1/room/quit/{roomId}")
    Object quitRoom(@Path("roomId") @Nullable String roomId, @NotNull Continuation<? super QueryResult<Boolean>> c);

    /**
     * 置顶或取消置顶群聊/单聊
     */
    @PUT("/v1/message/conversation/top")
    Object setTopConversation(@Body @Nullable PeopleRequest.TopConversation conversation, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 删除置顶群聊/单聊
     */
    @HTTP(method = "DELETE", path = "/v1/message/conversation/top", hasBody = true)
    Object deleteTopConversation(@Body @Nullable PeopleRequest.TopConversation conversation, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 获取屏蔽列表
     */
    @GET("/v1/user/relation/findBlockUsers")
    Object findBlockedUsers(@NotNull Continuation<? super QueryResult<List<ResponseUser>>> c);

    /**
     * 获取自动通知的列表
     */
    @GET("/v1/user/relation/findDndUsers")
    Object findDndUsers(@NotNull Continuation<? super QueryResult<List<ResponseUser>>> c);

    /**
     * 获取屏蔽/自动通知的列表
     */
    @POST("/v1/user/relation/findBlockedOrDndRelation")
    Object findBlockedOrDndRelations(@Body @NotNull List<Long> userIds, @NotNull Continuation<? super QueryResult<List<ResponseDndForUser>>> c);

    /**
     * 屏蔽好友
     */
    @POST("/v1/user/relation/block/{userId}")
    Object blockUser(@Path("userId") @NotNull String userId, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 取消屏蔽好友
     */
    @DELETE("/v1/user/relation/unBlock/{userId}")
    Object unblockUser(@Path("userId") @NotNull String userId, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 设置免打扰
     */
    @POST("/v1/user/relation/dnd/{userId}")
    Object setUserDnd(@Path("userId") @NotNull String userId, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 取消免打扰
     */
    @DELETE("/v1/user/relation/undnd/{userId}")
    Object cancelUserDnd(@Path("userId") @NotNull String userId, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 更新好友信息
     */
    @PUT("/v1/user/relation/userinfo/updateFriend")
    Object updateFriendInfo(@Body @NotNull PeopleRequest.UpdateFriendInfo updateFriendInfo, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 删除好友
     */
    @DELETE("/v1/user/relation/userinfo/{friendId}")
    Object deleteFriend(@Path("friendId") @NotNull String deleteId, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 校验手机号或邮箱是否注册
     */
    @PUT("/v1/user/info/checkRegister")
    Object checkUserRegister(@Body @NotNull PeopleRequest.Import anImport, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 搜索用户, 分页
     */
    @POST("/v1/user/info/search")
    Object searchUsers(@Body @NotNull PeopleRequest.Search search, @NotNull Continuation<? super QueryResult<CommonListResponse<ResponseUser>>> c);

    /**
     * 获取用户信息
     */
    @GET("/v1/user/info/userCard/{userId}")
    Object getUserCard(@Path("userId") @NotNull String userId, @NotNull Continuation<? super QueryResult<ResponseUserCard>> c);

    /**
     * 获取个人信息
     */
    @GET("/v1/user/info/get")
    Object getCurrentUser(@NotNull Continuation<? super QueryResult<ResponseUser>> c);

    /**
     * 获取人信息
     */
    @GET("/v1/user/info/get/{userId}")
    Object getUser(@Path("userId") @NotNull String userId, @NotNull Continuation<? super QueryResult<ResponseUser>> c);


    /**
     * 更新用户详情
     */
    @POST("/v1/user/info/update")
    Object updateUserInfo(@Body @Nullable RequestBody body, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 更新聊天信息
     */
    @PUT("/v1/room/info")
    Object updateRoomInfo(@Body @Nullable PeopleRequest.RoomInfo body, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 举报消息或者聊天
     */
    @POST("/v1/report/commit")
    Object commitReport(@Body @Nullable RequestReport body, @NotNull Continuation<? super QueryResult<String>> c);


    /**
     * Fetches report reason types with a fixed trailing path segment of 1 written into the URL.
     * Callers cannot pass any other value through this method. It shares its result type,
     * List<ResponseReportType>, with getReportReasonTypes below and differs from it only in that
     * segment.
     */
    @GET("/v1/report/reason/types/1")
    Object getReportReasonTypesPrimary(@NotNull Continuation<? super QueryResult<List<ResponseReportType>>> c);

    /**
     * Same path as getReportReasonTypesPrimary without the trailing segment. It sends no
     * parameters or body, only the continuation.
     */
    @GET("/v1/report/reason/types")
    Object getReportReasonTypes(@NotNull Continuation<? super QueryResult<List<ResponseReportType>>> c);


    /**
     * 获取我的企业列表
     */
    @GET("/v1/cc/findCommerceListByUserId/{pageSize}/{offset}")
    Object queryMyCommerceList(@Path("offset") @Nullable String offset, @Path("pageSize") int pageSize, @NotNull Continuation<? super QueryResult<CommonListResponse<ResponseCommerce>>> c);

    /**
     * Unpaged list of ResponseCommerce returned whole rather than as a CommonListResponse page,
     * unlike queryMyCommerceList. The continuation is its only argument.
     */
    @GET("/v1/cc/external/findAll")
    Object findAllCommerces(@NotNull Continuation<? super QueryResult<List<ResponseCommerce>>> cc);

    /**
     * 移除企业成员
     */
    @HTTP(method = "DELETE", path = "/v1/cc/member/deleteMember", hasBody = true)
    Object removeCommerceMember(@Body @NotNull PeopleRequest.RemoveCommerceMember members, @NotNull Continuation<? super QueryResult<String>> c);

    /**
     * 更新企业成员
     */
    @POST("/v1/cc/member/updateMember")
    Object updateCommerceMember(@Body @NotNull PeopleRequest.UpdateCommerceMember json, @NotNull Continuation<? super QueryResult<Boolean>> c);


    /**
     * Looks up member information for the given user ID and returns ResponseNewMemberInfo. The
     * userId string is put into the path exactly as passed.
     */
    @GET("/v1/cc/member/findCCRoomMemberInfo/{userId}")
    Object findCommerceMemberInfo(@Path("userId") @Nullable String userId, @NotNull Continuation<? super QueryResult<ResponseNewMemberInfo>> c);

    /**
     * 分页获取企业管理员
     */
    @POST("/v1/cc/permission/role/page")
    Object pageCommerceManagers(@Body @NotNull PeopleRequest.CommerceMangers json, @NotNull Continuation<? super QueryResult<CommonListResponse<ResponseCommerceMember>>> c);

    /**
     * 移除企业管理员角色
     */
    @HTTP(method = "DELETE", path = "/v1/cc/permission/remove/role", hasBody = true)
    Object removeCommerceRoles(@Body @NotNull PeopleRequest.MangersOperate json, @NotNull Continuation<? super QueryResult<Boolean>> c);

    /**
     * 分配企业管理员角色
     */
    @POST("/v1/cc/permission/assign/role")
    Object assignCommerceRoles(@Body @NotNull PeopleRequest.MangersOperate json, @NotNull Continuation<? super QueryResult<List<Long>>> c);

    /**
     * Holds the Kotlin default-argument bridge for queryMyCommerceList as a static method that
     * Java can call, since a Java interface method cannot declare default values itself.
     * defaultMask has one bit per defaultable parameter in declaration order: value 1 for offset
     * and value 2 for pageSize. A set bit means that argument was omitted, and the default
     * replaces whatever was passed in its slot.
     */
    final class DefaultImpls {
        /**
         * 按默认参数调用 queryMyCommerceList: offset 默认 "0", pageSize 默认 -1
         */
        public static Object queryMyCommerceList(PeopleService service, String offset, int pageSize, Continuation continuation, int defaultMask, Object superMarker) {
            // A non-null superMarker means a super call that relies on defaults, and this bridge
            // rejects it. Ordinary calls pass null and go on to the request.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryMyCommerceList");
            }
            // Retrofit fills the placeholders by name, not by argument order, so offset lands in
            // the last segment even though the URL lists pageSize first. With defaultMask 3, the
            // request goes to /v1/cc/findCommerceListByUserId/-1/0 whatever values were passed.
            // With mask 2 and offset "20", it goes to /v1/cc/findCommerceListByUserId/-1/20. With
            // mask 0, both arguments pass through unchanged.
            return service.queryMyCommerceList((defaultMask & 1) != 0 ? "0" : offset, (defaultMask & 2) != 0 ? -1 : pageSize, continuation);
        }
    }
}
