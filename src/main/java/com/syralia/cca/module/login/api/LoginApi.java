/*
 * Thin wrappers over the login service. Each method wraps its input as a JSON request body, or
 * builds one from fields, and returns the service's observable or call. No method chooses
 * schedulers, so callers set threading and subscribe. Two methods add a shared transform that
 * unwraps the response into an Optional.
 */
package com.syralia.cca.module.login.api;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.bean.Login;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.response.ResponseOpcode;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.login.bean.VerifyBehavior;
import com.syralia.cca.module.login.api2.LoginServices;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class LoginApi extends ListContract.View {

    /**
     * Sends mobile, scene and ticket as one JSON object to createVcodeExternal.
     */
    public Observable<QueryResult<String>> requestSmsCode(String mobile, String scene, String ticket) {
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile);
        object.addProperty("scene", scene);
        object.addProperty("ticket", ticket);
        return LoginServices.getLoginApi().createVcodeExternal(RequestBodyFactory.jsonBody(object.toString()));
    }

    /**
     * Same login endpoint as getLoginInfo, but transformSilent(true) unwraps the QueryResult into
     * an Optional<Login>.
     */
    public Observable<Optional<Login>> loginByTicket(String body) {
        return LoginServices.getLoginApi().login(RequestBodyFactory.jsonBody(body))
                .compose(QueryTransformers.transformSilent(true));
    }

    public Observable<QueryResult<Login>> getLoginInfo(String body) {
        return LoginServices.getLoginApi().login(RequestBodyFactory.jsonBody(body));
    }

    /**
     * Posts the body to the resetPassword endpoint.
     */
    public Observable<QueryCode> getCaptchaCode(String body) {
        return LoginServices.getLoginApi().resetPassword(RequestBodyFactory.jsonBody(body));
    }

    /**
     * Builds a JSON object from mobile and scene and posts it to checkVerifyBehavior.
     */
    public Observable<QueryResult<VerifyBehavior>> getVerifyBehavior(String mobile, String scene) {
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile);
        object.addProperty("scene", scene);
        return LoginServices.getLoginApi().checkVerifyBehavior(RequestBodyFactory.jsonBody(object.toString()));
    }

    /**
     * Unlike the other methods, the string goes to createVcode as is, without being wrapped in a
     * JSON request body.
     */
    public Observable<QueryResult<String>> getTicket(String body) {
        return LoginServices.getLoginApi().createVcode(body);
    }

    /**
     * Passes mobile and code straight to createVcodeWithScene.
     */
    public Observable<QueryResult<String>> checkVerifyCode(String mobile, String code) {
        return LoginServices.getLoginApi().createVcodeWithScene(mobile, code);
    }

    /**
     * Posts the body to the sendVerifyCode endpoint.
     */
    public Observable<QueryCode> requestQrCode(String body) {
        return LoginServices.getLoginApi().sendVerifyCode(RequestBodyFactory.jsonBody(body));
    }

    /**
     * Posts the body to the changePassword endpoint.
     */
    public Observable<QueryCode> getDeviceStatus(String body) {
        return LoginServices.getLoginApi().changePassword(RequestBodyFactory.jsonBody(body));
    }


    /**
     * Posts the body to the uploadPushToken endpoint.
     */
    public Observable<QueryResult<String>> getSessionToken(String body) {
        return LoginServices.getLoginApi().uploadPushToken(RequestBodyFactory.jsonBody(body));
    }


    public Observable<QueryResult<PreUploadUrl>> getPreUploadUrlByKey(String body) {
        return null;
    }

    /**
     * Returns a Retrofit Call rather than an Observable, so nothing is sent until the caller
     * executes or enqueues it; the file goes to the presigned URL as a JPEG body.
     */
    public Call<ResponseBody> uploadFile(String presignUrl, File file) {
        return LoginServices.getLoginApi().putToUrl(presignUrl, RequestBodyFactory.jpegBody(file));
    }

    /**
     * Posts the body to the bindPhoneNumber endpoint.
     */
    public Observable<QueryCode> getUserInfo(String body) {
        return LoginServices.getLoginApi().bindPhoneNumber(RequestBodyFactory.jsonBody(body));
    }

    /**
     * Posts to verifyRetrievePhone; transformWithLoading turns the result into an
     * Optional<ResponseOpcode>.
     */
    public Observable<Optional<ResponseOpcode>> getOpcode(String body) {
        return LoginServices.getLoginApi().verifyRetrievePhone(RequestBodyFactory.jsonBody(body))
                .compose(QueryTransformers.transformWithLoading());
    }


}
