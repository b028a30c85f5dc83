/*
 * Declares the Retrofit endpoints the app calls. Most methods return an RxJava Observable of a
 * QueryResult or QueryCode wrapper, and the attachments endpoints hand back PreUploadUrl entries.
 * The @Url methods return a Call or Observable of ResponseBody and send bytes to an absolute
 * address the caller supplies, as FileUploader, UploadUtil and PreAuthClient do. Fixed paths start
 * with a slash, so Retrofit resolves them against the host of the base URL rather than its path.
 */
package com.syralia.cca.module.base.network;

import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.comp.database.bean.Cca;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.PushReport;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.ResponseFeed;
import com.syralia.cca.module.base.bean.request.PreAuthorizedUploadRequest;
import com.syralia.cca.module.base.bean.request.TranslateRequest;
import com.syralia.cca.module.base.bean.response.CompleteSignInMissionResponse;
import com.syralia.cca.module.base.bean.response.TranslateResponse;
import com.syralia.cca.module.base.bean.share.Share;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Implemented by Retrofit at runtime; ApiProvider, PreAuthClient and UploadUtil each create their
 * own instance, each on a different client.
 */
public interface ApiService {

    /************************** voice **************************/

    /**
     * 获取音频文件上传地址
     *
     */
    @PUT("/v1/attachments/audio")
    Observable<QueryResult<PreUploadUrl>> getAudioUploadUrl(@Body RequestBody body);


    /************************** image(图片) **************************/
    /**
     * 获取图片文件上传地址
     *
     * @param count 图片数量
     */
    @PUT("/v1/attachments/image/{count}")
    Observable<QueryResult<List<PreUploadUrl>>> getImageUploadUrls(@Path("count") int count, @Body RequestBody imageCheckSum);

    /**************************** file ***************************/
    /**
     * 获取文件上传地址
     *
     */
    @PUT("/v1/attachments/file")
    Observable<QueryResult<PreUploadUrl>> getFileUploadUrl(@Body RequestBody body);

    /**
     * userId goes into the path as given, and the reply wraps a Share.
     */
    @POST("/v1/user/info/external/userCard/share/{userId}")
    Observable<QueryResult<Share>> shareUserCard(@Path("userId") String userId);


    /**************************** video(视频) ***************************/
    /**
     * 获取视频文件上传地址
     *
     */
    @PUT("/v1/attachments/video")
    Observable<QueryResult<PreUploadUrl>> getVideoUploadUrl(@Body RequestBody body);

    /**
     * The path carries count and the reply holds a list of PreUploadUrl, one request for several
     * entries.
     */
    @PUT("/v1/attachments/video/{count}")
    Observable<QueryResult<List<PreUploadUrl>>> getVideoUploadUrls(@Path("count") int count, @Body RequestBody body);


    /************************** user **************************/

    /**
     * 获取表情上传地址
     *
     */
    @PUT("/v1/attachments/emot")
    Observable<QueryResult<PreUploadUrl>> getEmoticonUploadUrl(@Body RequestBody body);

    /**
     * 获取用户资料上传地址
     *
     */
    @PUT("/v1/attachments/user/profile/{type}")
    Observable<QueryResult<PreUploadUrl>> getProfileUploadUrl(@Path("type") String type);

    /**
     * 获取用户资料上传地址
     *
     */
    @PUT("/v1/attachments/user/profile/{type}")
    Observable<QueryResult<PreUploadUrl>> getProfileUploadUrlByType(@Path("type")String type);

    /**
     * 获取用户文件上传地址
     *
     */
    @PUT("/v1/attachments/user/file/{count}")
    Observable<QueryResult<List<PreUploadUrl>>> getFileUploadUrls(@Body PreAuthorizedUploadRequest request, @Path("count") int count);

    /**
     * 使用接口提供的Url进行文件的上传
     *
     */
    @PUT
    Call<ResponseBody> putFile(@Url String url,@Body RequestBody requestBody);

    /**
     * This is the only upload method returning an Observable. FileUploader subscribes a
     * ProgressObserver to it, and the ProgressRequestBody sent reports bytes as they are written.
     */
    @PUT
    Observable<ResponseBody> uploadStream(@Url String url, @Body RequestBody requestBody);


    /**
     * putFile, putFileRaw and putFileStream carry the same annotation and parameters, so the one a
     * caller picks does not change the request.
     */
    @PUT
    Call<ResponseBody> putFileRaw(@Url String url, @Body RequestBody body);

    @PUT
    Call<ResponseBody> putFileStream(@Url String url, @Body RequestBody body);

    /**
     * postFile and postFileRaw are identical POSTs to a caller-given URL. PreAuthClient uses
     * postFile for "post" and postFileRaw for any method value other than "put".
     */
    @POST
    Call<ResponseBody> postFile(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> postFileRaw(@Url String url, @Body RequestBody body);

    @GET("/v1/banner/{type}")
    Observable<QueryResult<List<Banner>>> getBanners(@Path("type") int type);

    /**
     * The reply is a bare QueryCode with no data.
     */
    @POST("/v1/auth/logout")
    Observable<QueryCode> logout();

    @PUT("/v1/friends/register")
    Observable<QueryResult<String>> registerFriend(@Body RequestBody socialRegisterMap);


    /**
     * messageToken is placed in the path.
     */
    @PUT("/v1/official/message/{message_token}")
    Observable<QueryResult<String>> getOfficialMessage(@Path("message_token") String messageToken);

    /**
     * An official account's menu item of type 2 sends its ext back; the reply is not read. (The
     * path is not in the code: it is the official-account family's.)
     */
    @POST("/v1/official/menu/event")
    Observable<QueryCode> requestMenuEvent(@Body String ext);

    @PUT("/v1/friends/crony/exit")
    Observable<QueryCode> exitCrony();

    /**
     * The user's chambers of commerce, one page; pageSize -1 asks for all of them.
     */
    @GET("/v1/cc/findCommerceListByUserId/{pageSize}/{offset}")
    Observable<QueryResult<ResponseFeed<Cca>>> getMyCcaList(@Path("pageSize") int pageSize, @Path("offset") String offset);

    @POST("/v1/task/complete/signin")
    Observable<QueryResult<CompleteSignInMissionResponse>> completeSignInTask(@Body RequestBody body);

    @POST("/v1/push/action/report")
    Observable<QueryResult<String>> reportPush(@Body PushReport pushReport);


    /**
     * 翻译
     */
    @POST("/v1/translate/text")
    Observable<QueryResult<TranslateResponse>> translateText(@Body TranslateRequest request);

    @POST("/v1/task/complete")
    Observable<QueryResult<String>> completeTask(@Body RequestBody encryptMap);


    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Header("X-TOKEN") String token,
                                   @Header("X-DEVICE") String device,
                                   @Header("Referer") String referer,
                                   @Header("User-Agent") String userAgent,
                                   @Header("Content-Type") String contentType,
                                   @Url String url);

    @POST("/v1/device/external/slice/confirm")
    Observable<QueryCode> confirmDeviceSlice(@Body RequestBody body);

    /**
     * The push token of one channel, {"channel": name, "token": token}.
     */
    @POST("/v1/device/external/push/token")
    Observable<QueryResult<String>> pushToken(@Body RequestBody body);

    @POST("/v1/device/gcm")
    Observable<QueryCode> registerGcmDevice(@Body RequestBody body);

    @POST("/v1/device/umen")
    Observable<QueryCode> reportUmengDevice(@Body RequestBody body);


    /**
     * Moments use their own attachments path; this video variant sends a body.
     */
    @PUT("/v1/moments/attachments/video")
    Observable<QueryResult<PreUploadUrl>> getMomentVideoUploadUrl(@Body RequestBody body);


    /**
     * Unlike getImageUploadUrls, this sends no request body; only count travels, in the path.
     */
    @PUT("/v1/moments/attachments/image/{count}")
    Observable<QueryResult<List<PreUploadUrl>>> getMomentImageUploadUrls(@Path("count") int count);

}
