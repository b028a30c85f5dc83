/*
 * Wraps four mine API calls that each take a JSON string, turn it into a JSON request body, and
 * return the API's Observable as is, with no scheduling, loading or error handling added.
 * fetchQueryCode sends a verify code, fetchVerifyCode updates the password, fetchCodeStatus binds
 * a phone number, and fetchOpcodes verifies one.
 */
package com.syralia.cca.module.mine.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.response.ResponseOpcode;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.Observable;

public class CodeDataSource extends ListContract.DataSource {

    public Observable<QueryCode> fetchQueryCode(String json) {
        return MineApiHolder.getMineApi().sendVerifyCode(RequestBodyFactory.jsonBody(json));
    }

    public Observable<QueryCode> fetchVerifyCode(String json) {
        return MineApiHolder.getMineApi().updatePassword(RequestBodyFactory.jsonBody(json));
    }

    public Observable<QueryCode> fetchCodeStatus(String json) {
        return MineApiHolder.getMineApi().bindPhoneNumber(RequestBodyFactory.jsonBody(json));
    }

    public Observable<QueryResult<ResponseOpcode>> fetchOpcodes(String json) {
        return MineApiHolder.getMineApi().verifyPhoneNumber(RequestBodyFactory.jsonBody(json));
    }
}
