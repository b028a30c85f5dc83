/*
 * Profile edits against the login service: a nickname check, fetching an avatar upload URL for the
 * current user, and sending the image to that URL.
 */
package com.syralia.cca.module.login.api;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.module.base.bean.Personal;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.login.api2.LoginServices;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PersonalModel extends ListContract.View<Personal> {

    public Observable<QueryCode> updateNickname(String nickname) {
        JsonObject object = new JsonObject();
        object.addProperty("nickName", nickname);
        return LoginServices.getLoginApi().checkNickname(RequestBodyFactory.jsonBody(object.toString()));
    }

    /**
     * The user lookup runs synchronously on the calling thread when this method is called, not on
     * subscribe, and needs a stored user for the id in AppPreferences; cipher is passed beside the
     * JSON body holding user_id.
     */
    public Observable<QueryResult<PreUploadUrl>> getPreUploadUrl(String cipher) {
        User user = AppDatabase.getUserDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        JsonObject object = new JsonObject();
        object.addProperty("user_id", user.getUserId());

        return LoginServices.getLoginApi().getProfileUploadUrl(cipher, RequestBodyFactory.jsonBody(object.toString()));
    }

    /**
     * Returns an unsent Retrofit Call; the file is put to the presigned URL as a JPEG body.
     */
    public Call<ResponseBody> uploadAvatar(String presignUrl, File file) {
        return LoginServices.getLoginApi().putToUrl(presignUrl, RequestBodyFactory.jpegBody(file));
    }

}
