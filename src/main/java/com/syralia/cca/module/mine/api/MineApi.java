/*
 * Retrofit service for the account, profile, friend, skin and settings screens. Each method maps
 * one HTTP verb and path under /v1 to an RxJava Observable of QueryResult or QueryCode. The two
 * exceptions are uploadToUrl, which returns a Call, and getAddress, which returns a bare Address
 * from a URL the caller supplies. @Path arguments fill the placeholders. Many write calls take a
 * prebuilt okhttp RequestBody, so the caller builds the JSON. reportError and submitInviteCode
 * instead pass typed request objects, which the configured converter serializes. MineApiHolder
 * creates the shared instance.
 */
package com.syralia.cca.module.mine.api;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.bean.Cca;
import com.syralia.cca.comp.database.bean.Enterprise;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.module.base.bean.Eath;
import com.syralia.cca.module.base.bean.Personal;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.Region;
import com.syralia.cca.module.base.bean.ResponseFeed;
import com.syralia.cca.module.base.bean.google.Address;
import com.syralia.cca.module.base.bean.response.ResponseFindSecretList;
import com.syralia.cca.module.base.bean.response.ResponseOpcode;
import com.syralia.cca.module.base.bean.response.ResponseOpenSecret;
import com.syralia.cca.module.base.bean.response.ResponseVerifySecret;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.base.util.user_update.ResponseUser;
import com.syralia.cca.module.mine.bean.CcaApplication;
import com.syralia.cca.module.mine.bean.EnterCcaApplication;
import com.syralia.cca.module.mine.bean.Label;
import com.syralia.cca.module.mine.bean.ResponseServicesCategory;
import com.syralia.cca.module.mine.bean.ResponseSkin;
import com.syralia.cca.module.mine.bean.request.ReportLogRequest;
import com.syralia.cca.module.mine.bean.request.SubmitInviteCodeRequest;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

 public interface MineApi {

    /**
     * Interface fields are implicitly public static final, so these are shared constants read as
     * MineApi.AVATAR_TYPE and MineApi.PICTURE_TYPE.
     */
    String AVATAR_TYPE = "avatar";
    String PICTURE_TYPE = "picture";

    /**
     * The type argument becomes a single path segment that Retrofit percent-encodes, so a slash in
     * the value does not split the path.
     */
    @GET("/v1/share/info/{type}")
    Observable<QueryResult<Share>> getShareInfo(@Path("type") String type);

    /**
     * A paged read sent over POST: the query travels in the caller-built body rather than the URL,
     * and the result is a ResponseFeed of CcaApplication items.
     */
    @POST("/v1/cc/join/page")
    Observable<QueryResult<ResponseFeed<CcaApplication>>> listCcaJoinApplications(@retrofit2.http.Body RequestBody requestBody);

    /**
     * Uses the same body-driven page request as listCcaJoinApplications but yields
     * EnterCcaApplication items.
     */
    @POST("/v1/cc/member/apply/page")
    Observable<QueryResult<ResponseFeed<EnterCcaApplication>>> listMemberApplications(@retrofit2.http.Body RequestBody requestBody);

    /**
     * Paging lives in the path: pageSize is an int and offset is a String, so callers pass the
     * offset token through as they received it rather than computing it.
     */
    @GET("/v1/cc/findCommerceListByUserId/{pageSize}/{offset}")
    Observable<QueryResult<ResponseFeed<Cca>>> findCommerces(@Path("pageSize") int pageSize, @Path("offset") String offset);

    /**
    * 注销
    */
    @POST("/v1/user/logout")
    Observable<QueryCode> logout();

    /**
     * 获取当前账号下的标签
     *
     * @param groupId 分组id
     */
    @GET("/v1/user/tag/setting/{tagGroupId}")
    Observable<QueryResult<List<Label>>> getTagSettings(@Path("tagGroupId") String groupId);

    /**
     * 获取标签
     */
    @GET("/v1/user/tagGroup/setting")
    Observable<QueryResult<List<Label>>> getTag();

    /**
     * 修改用户标签
     */
    @PUT("/v1/user/tag")
    Observable<QueryCode> updateUserTag(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 获取用户标签
     *
     * @param userId 用户id
     */
    @GET("/v1/user/tag/{userId}")
    Observable<QueryResult<List<Label>>> getUserTags(@Path("userId") String userId);

    /**
     * 获取用户信息
     */
    @GET("/v1/search/{keyword}")
    Observable<QueryResult<Personal>> getUserInfo(@Path("keyword") String userId);

    /**
     * 获取省市区信息
     */
    @GET("/v1/area/region")
    Observable<QueryResult<Eath>> getArea();

    /**
     * 从二维码信息中获取用户信息
     */
    @POST("/v1/user/external/qrcode/resolve")
    Observable<QueryResult<ResponseUser>> resolveQrCode(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 获取所有国家地区
     */
    @POST("/v1/world/country/region")
    Observable<QueryResult<Region>> listRegions(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 发送验证码短信
     */
    @POST("/v1/vcode/send")
    Observable<QueryCode> sendVerifyCode(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 验证手机号
     */
    @POST("/v1/user/phonenumber/verify")
    Observable<QueryResult<ResponseOpcode>> verifyPhoneNumber(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 绑定手机号
     */
    @POST("/v1/user/phonenumber/bind")
    Observable<QueryCode> bindPhoneNumber(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 开启密友
     */
    @PUT("/v1/friends/crony/open")
    Observable<QueryResult<ResponseOpenSecret>> openSecret(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 关闭密友
     */
    @PUT("/v1/friends/crony/close")
    Observable<QueryResult<String>> closeSecret(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 重设密友密码
     */
    @POST("/v1/friends/crony/resetpwd")
    Observable<QueryResult<ResponseOpenSecret>> resetSecretPassword(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 配置密友
     */
    @POST("/v1/friends/crony/config")
    Observable<QueryResult<String>> configSecret(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 找回密友密码
     */
    @GET("/v1/friends/crony/retrieve_password")
    Observable<QueryResult<ResponseFindSecretList>> getSecretRetrieveList();

    /**
     * 找回密友密码
     */
    @POST("/v1/friends/crony/retrieve_password/{user_id}")
    Observable<QueryResult<ResponseFindSecretList>> retrieveSecretPassword(@Path("user_id") String userId);


    /**
     * 证实密友密码
     */
    @POST("/v1/friends/crony/check/password/{scene}")
    Observable<QueryResult<ResponseVerifySecret>> verifySecretPassword(@Path("scene") int scene, @retrofit2.http.Body RequestBody requestBody);

    /**
     * 退出密友
     */
    @PUT("/v1/friends/crony/exit")
    Observable<QueryCode> exitSecret();


    /**
     * 修改密码
     */
    @PUT("/v1/user/password")
    Observable<QueryCode> updatePassword(@retrofit2.http.Body RequestBody requestBody);

    /**
     * Shares its path with updateStrangerLimit. Only the verb differs (DELETE here, PUT there),
     * and neither sends a body or parameters.
     */
    @DELETE("/v1/moments/limit/stranger")
    Observable<QueryResult<String>> removeStrangerLimit();

    @PUT("/v1/moments/limit/stranger")
    Observable<QueryResult<String>> updateStrangerLimit();

    /**
     * 创建二维码
     */
    @GET("/v1/user/qrcode/create/{userId}")
    Observable<QueryResult<String>> createQrCode(@Path("userId") String userId);

    /**
     * 更新二维码数据
     */
    @PUT("/v1/user/qrcode/data")
    Observable<QueryResult<String>> updateQrCodeData();

    /**
     * 请求头像或图片的上传Url
     */
    @PUT("/v1/attachments/user/profile/{type}")
    Observable<QueryResult<PreUploadUrl>> requestProfileUploadUrl(@Path("type") String type, @retrofit2.http.Body RequestBody requestBody);

    /** 更新语音设置 */
    @PUT("/v1/user/settings/voice")
    Observable<QueryResult> updateVoiceSettings();

    /** 更新语音音频设置 */
    @POST("/v1/user/settings/voice/audio")
    Observable<QueryResult> updateVoiceAudioSettings(@retrofit2.http.Body RequestBody requestBody);

    /** 删除语音设置 */
    @DELETE("/v1/user/settings/voice")
    Observable<QueryResult> deleteVoiceSettings();

    /** 请求个人图片的上传Url */
    @PUT("/v1/attachments/user/personalImage/{count}")
    Observable<QueryResult<List<PreUploadUrl>>> requestPersonalImageUploadUrls(@Path("count") int count);


    @PUT
    Call<ResponseBody> uploadToUrl(@retrofit2.http.Url String url, @retrofit2.http.Body RequestBody body);

    /**
     * Paged through pageSize and offset in the path, like findCommerces, and yields Enterprise
     * items.
     */
    @GET("/v1/enterprise/findEnterpriseList/{pageSize}/{offset}")
    Observable<QueryResult<ResponseFeed<Enterprise>>> findEnterprises(@Path("pageSize")  int pageSize, @Path("offset") String offset);

    /**
     * 上传用户的设备语言
     */
    @PUT("/v1/device/lang")
    Observable<QueryCode> updateDeviceLanguage();

    /**
     * Paged through limit and offset path segments like findCommerces, but the payload is a
     * ResponseSkin rather than a ResponseFeed.
     */
    @GET("/v1/basic/skin/list/{limit}/{offset}")
    Observable<QueryResult<ResponseSkin>> listSkins(@Path("limit") int limit, @Path("offset") String offset);

    /**
     * 使用皮肤
     */
    @PUT("/v1/basic/skin/use/{skinId}")
    Observable<QueryResult<String>> useSkin(@Path("skinId") long skinId);

    /**
     * 获取推荐的服务
     */
    @GET("/v1/life/service/recommend/more")
    Observable<QueryResult<List<ResponseServicesCategory>>> getRecommendedServices();

    /**
     * The typed ReportLogRequest is serialized by Retrofit's converter, unlike the RequestBody
     * calls, where the caller builds the JSON.
     */
    @POST("/v1/user/error/report")
    Observable<QueryResult<String>> reportError(@retrofit2.http.Body ReportLogRequest request);

    /**
     * The long version is placed in the path, and the response data is a UserSetting.
     */
    @GET("/v1/user/setting/sync/{version}")
    Observable<QueryResult<UserSetting>> syncUserSettings(@Path("version") long version);

    /**
     * Returns a raw Gson JsonObject, so callers read fields by name instead of through a bean.
     */
    @GET("/v1/profile/statis")
    Observable<QueryResult<JsonObject>> getProfileStats();

    /**
     * Takes a typed body like reportError, and the response data is a plain String.
     */
    @POST("/v1/user/offer/invitationCode")
    Observable<QueryResult<String>> submitInviteCode(@retrofit2.http.Body SubmitInviteCodeRequest request);

    /**
     * 获取地址信息
     */
    @GET
    Observable<Address> getAddress(@Url String url);

    /**
     * A DELETE on the skin-use path with no id, unlike useSkin, which sends a PUT for one skinId.
     */
    @DELETE("/v1/basic/skin/use")
    Observable<QueryResult<String>> clearSkin();
}
