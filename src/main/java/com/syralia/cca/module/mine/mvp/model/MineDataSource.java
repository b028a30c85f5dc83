/*
 * Gathers the profile, secret-mode, QR code, voice-setting and upload calls of the mine API behind
 * one data source. Calls whose result is an Optional are composed with
 * QueryTransformers.transformWithLoading before being returned. Calls returning a raw QueryResult
 * are passed back as the API gives them. No method here sets a scheduler or subscribes, so callers
 * pick threads. getAccount reads the local database directly, and uploadFile returns a Retrofit
 * Call that does nothing until it is executed or enqueued.
 */
package com.syralia.cca.module.mine.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.bean.Personal;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.response.ResponseOpenSecret;
import com.syralia.cca.module.base.bean.response.ResponseVerifySecret;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.util.user_update.ResponseUser;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MineDataSource extends ListContract.DataSource {

    public Observable<Optional<String>> fetchSignature() {
        return MineApiHolder.getMineApi().removeStrangerLimit()
                .compose(QueryTransformers.transformWithLoading());
    }

    /**
     * The string goes through unchanged as the JSON body, so the caller must pass already
     * serialized JSON. Here it is sent to the close-secret endpoint.
     */
    public Observable<Optional<String>> verifyPasswordHash(String passwordHash) {
        return MineApiHolder.getMineApi().closeSecret(RequestBodyFactory.jsonBody(passwordHash))
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<Optional<String>> fetchUserStatus() {
        return MineApiHolder.getMineApi().updateStrangerLimit()
                .compose(QueryTransformers.transformWithLoading());
    }

    /**
     * The user id comes from AppPreferences at call time, not from a parameter, so the QR code is
     * requested for whoever is current when this runs.
     */
    public Observable<QueryResult<String>> fetchUserQuery() {
        String userId = AppPreferences.getInstance().getCurrentUserId();
        return MineApiHolder.getMineApi().createQrCode(userId);
    }

    public Observable<Optional<Personal>> fetchPersonalInfo(String userId) {
        return MineApiHolder.getMineApi().getUserInfo(userId)
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<QueryResult<ResponseUser>> fetchUserUpdate(String json) {
        return MineApiHolder.getMineApi().resolveQrCode(RequestBodyFactory.jsonBody(json));
    }

    /**
     * Runs the DAO query synchronously on the calling thread, unlike the other methods here, which
     * only build Observables or Calls.
     */
    public Account getAccount() {
        return AppDatabase.accountDao().getAccount();
    }

    /**
     * Issues the same request as openSecret below: both post the given string to the open-secret
     * endpoint with the loading transformer.
     */
    public Observable<Optional<ResponseOpenSecret>> verifyPassword(String password) {
        return MineApiHolder.getMineApi().openSecret(RequestBodyFactory.jsonBody(password))
                .compose(QueryTransformers.transformWithLoading());

    }

    public Observable<QueryResult<String>> fetchLatestStatus() {
        return MineApiHolder.getMineApi().updateQrCodeData();
    }

    public Observable<Optional<ResponseOpenSecret>> openSecret(String oldPwd) {
        return MineApiHolder.getMineApi().openSecret(RequestBodyFactory.jsonBody(oldPwd))
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<QueryResult> fetchQueryData(String body) {
        return MineApiHolder.getMineApi().updateVoiceAudioSettings(RequestBodyFactory.jsonBody(body));
    }

    public Observable<QueryResult> fetchPersonalSummary() {
        return MineApiHolder.getMineApi().updateVoiceSettings();
    }

    public Observable<QueryResult> fetchHistory() {
        return MineApiHolder.getMineApi().deleteVoiceSettings();
    }

    /**
     * Sends the file as a JPEG body to the given PUT URL.
     */
    public Call<ResponseBody> uploadFile(String putUrl, File file) {
        return MineApiHolder.getMineApi().uploadToUrl(putUrl, RequestBodyFactory.jpegBody(file));
    }

    /**
     * action is passed to the API as its own argument beside the JSON body.
     */
    public Observable<Optional<ResponseVerifySecret>> verifySecret(int action, String password) {
        return MineApiHolder.getMineApi().verifySecretPassword(action, RequestBodyFactory.jsonBody(password))
                .compose(QueryTransformers.transformWithLoading());
    }
}
