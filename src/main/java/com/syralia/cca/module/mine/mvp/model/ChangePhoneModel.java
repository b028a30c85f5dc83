package com.syralia.cca.module.mine.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.response.ResponseOpcode;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.Observable;

/**
 * The calls of the phone-change flow (ChangePhonePresenter): send a code, verify the current
 * number (which gives the opcode) and bind the new one. Each json string is the request body.
 */
public class ChangePhoneModel extends ListContract.DataSource {

    public Observable<QueryCode> sendVerifyCode(String json) {
        return MineApiHolder.getMineApi().sendVerifyCode(RequestBodyFactory.jsonBody(json));
    }

    public Observable<QueryResult<ResponseOpcode>> verifyPhone(String json) {
        return MineApiHolder.getMineApi().verifyPhoneNumber(RequestBodyFactory.jsonBody(json));
    }

    public Observable<QueryCode> bindPhone(String json) {
        return MineApiHolder.getMineApi().bindPhoneNumber(RequestBodyFactory.jsonBody(json));
    }
}
