/*
 * Mine API requests for the secret feature: set, cancel, open, reset, list, search and verify.
 * Every method passes the API observable through QueryTransformers.transformWithLoading() and
 * returns an Observable of Optional. Every method except searchSecret wraps its string argument
 * with RequestBodyFactory.jsonBody, so callers must pass a JSON string that is already serialized.
 */
package com.syralia.cca.module.mine.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.bean.response.ResponseFindSecretList;
import com.syralia.cca.module.base.bean.response.ResponseOpenSecret;
import com.syralia.cca.module.base.bean.response.ResponseVerifySecret;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.Observable;

public class SecretModel extends ListContract.BaseModel {
    
    public Observable<Optional<String>> updateSecret( String originSecret) {
        return MineApiHolder.getMineApi().configSecret(RequestBodyFactory.jsonBody(originSecret))
                .compose(QueryTransformers.transformWithLoading());
    }

    /**
     * Calls the API's closeSecret. The method of this class that is named closeSecret calls
     * resetSecretPassword instead.
     */
    public Observable<Optional<String>> cancelSecret(String originSecret) {
        return MineApiHolder.getMineApi().closeSecret(RequestBodyFactory.jsonBody(originSecret))
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<Optional<ResponseFindSecretList>> fetchSecretList() {

        return MineApiHolder.getMineApi().getSecretRetrieveList().compose(QueryTransformers.transformWithLoading());
    }

    public Observable<Optional<ResponseOpenSecret>> openSecret(String originSecret) {
        return MineApiHolder.getMineApi().openSecret(RequestBodyFactory.jsonBody(originSecret)).
                compose(QueryTransformers.transformWithLoading());
    }

    /**
     * Sends secretLayer as the JSON body of resetSecretPassword and yields a ResponseOpenSecret,
     * the same payload type as openSecret.
     */
    public Observable<Optional<ResponseOpenSecret>> closeSecret(String secretLayer) {
        return MineApiHolder.getMineApi().resetSecretPassword(RequestBodyFactory.jsonBody(secretLayer)).
                compose(QueryTransformers.transformWithLoading());
    }

    /**
     * Unlike the other methods, jsonString goes to retrieveSecretPassword unwrapped, so the API
     * method's parameter declaration decides how it is sent.
     */
    public Observable<Optional<ResponseFindSecretList>> searchSecret(String jsonString) {
        return MineApiHolder.getMineApi().retrieveSecretPassword(jsonString).
                compose(QueryTransformers.transformWithLoading());
    }

    /**
     * id is sent as its own argument beside the JSON body built from originSecret.
     */
    public Observable<Optional<ResponseVerifySecret>> verifySecret(int id,String originSecret) {
        return MineApiHolder.getMineApi().verifySecretPassword(id,RequestBodyFactory.jsonBody(originSecret)).
                compose(QueryTransformers.transformWithLoading());
    }
}
