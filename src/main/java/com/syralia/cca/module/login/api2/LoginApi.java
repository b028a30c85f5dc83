package com.syralia.cca.module.login.api2;

import com.syralia.cca.module.base.bean.Login;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.google.Address;
import com.syralia.cca.module.base.bean.response.ResponseAction;
import com.syralia.cca.module.base.bean.response.ResponseOpcode;
import com.syralia.cca.module.login.bean.ResponseScanInfo;
import com.syralia.cca.module.login.bean.SplashResponse;
import com.syralia.cca.module.login.bean.VerifyBehavior;
import com.syralia.cca.module.login.bean.response.ResponseDevice;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * 登录相关接口定义
 * <p>
 * 通过 {@link LoginServices} 完成访问
 */
public interface LoginApi {

    /**
     * 登录
     */
    @POST("/v1/auth/external/login")
    Observable<QueryResult<Login>> login(@Body RequestBody requestBody);

    /**
     * 获取手机区号
     */
    @GET("/v1/area/external/telcode")
    Observable<QueryResult<String[]>> getTelCodes();

    /**
     * 创建验证码
     */
    @POST("/v1/vcode/external/create")
    Observable<QueryResult<String>> createVcodeExternal(@Body RequestBody requestBody);

    /**
     * 发送验证码
     */
    @PUT("/v1/vcode/create/{mobile}")
    Observable<QueryResult<String>> createVcode(@Path("mobile") String mobile);

    /**
     * 按场景发送验证码
     */
    @PUT("/v1/vcode/create/{mobile}/{scene}")
    Observable<QueryResult<String>> createVcodeWithScene(@Path("mobile") String mobile, @Path("scene") String scene);

    /**
     * Facebook 登录
     */
    @POST("/v1/facebook/login")
    Observable<QueryResult<Login>> facebookLogin(@Body RequestBody requestBody);

    /**
     * 验证找回手机号
     */
    @POST("/v1/user/external/verify_retrieve_phone")
    Observable<QueryResult<ResponseOpcode>> verifyRetrievePhone(@Body RequestBody requestBody);

    /**
     * 重置密码
     */
    @POST("/v1/user/external/reset/password")
    Observable<QueryCode> resetPassword(@Body RequestBody requestBody);

    /**
     * 请求指定地址，获取地址信息
     */
    @GET
    Observable<Address> fetchAddress(@Url String address);

    /**
     * 向指定地址上传内容
     */
    @PUT
    Call<ResponseBody> putToUrl(@Url String uploadUrl, @Body RequestBody requestBody);

    /**
     * 登出
     */
    @POST("/v1/user/logout")
    Observable<QueryCode> logout();

    /**
     * 发送验证码
     */
    @POST("/v1/vcode/send")
    Observable<QueryCode> sendVerifyCode(@Body RequestBody requestBody);

    /**
     * 注册设备
     */
    @POST("/v1/device/external/register")
    Observable<QueryResult<ResponseDevice>> registerDevice(@Body RequestBody requestBody);

    /**
     * 获取上传url
     */
    @PUT("/v1/attachments/user/profile/{type}")
    Observable<QueryResult<PreUploadUrl>> getProfileUploadUrl(@Path("type") String type, @Body RequestBody requestBody);

    /**
     * 绑定手机号
     */
    @POST("/v1/user/phonenumber/bind")
    Observable<QueryCode> bindPhoneNumber(@Body RequestBody requestBody);

    /**
     * 获取 websocket 服务地址
     */
    @GET("/v1/websocket/server")
    Observable<QueryResult<String>> getWebsocketServer();

    /**
     * 获取动作配置
     */
    @GET("/v1/main/external/action/config")
    Observable<QueryResult<ResponseAction>> getAction();

    /**
     * 上传推送 token
     */
    @POST("/v1/device/external/push/token")
    Observable<QueryResult<String>> uploadPushToken(@Body RequestBody requestBody);


    /**
     * 验证行为
     */
    @POST("/v1/vcode/external/guard/check")
    Observable<QueryResult<VerifyBehavior>> checkVerifyBehavior(@Body RequestBody requestBody);

    /**
     * 获取二维码登录信息
     */
    @POST("/v1/user/qrcode/login/info")
    Observable<QueryResult<ResponseScanInfo>> getQrLoginInfo(@Body RequestBody requestBody);

    /**
     * 登出 PC 端
     */
    @POST("/v1/user/pc/logout")
    Observable<QueryResult<String>> logoutPc();

    /**
     * 校验昵称
     */
    @POST("/v1/user/info/profile/check/nick")
    Observable<QueryCode> checkNickname(@Body RequestBody requestBody);

    /**
     * 修改密码
     */
    @PUT("/v1/user/password")
    Observable<QueryCode> changePassword(@Body RequestBody requestBody);

    /**
     * 获取开屏页信息
     */
    @POST("/v1/startupSplash/external/info")
    Observable<QueryResult<SplashResponse>> getSplashInfo(@Body RequestBody requestBody);

    /**
     * 二维码登录授权
     */
    @POST("/v1/user/qrcode/login/authorize")
    Observable<QueryResult<String>> authorizeQrLogin(@Body RequestBody requestBody);

}
