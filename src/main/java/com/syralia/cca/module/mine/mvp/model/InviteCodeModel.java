/*
 * Submits an invite code. submitInviteCode wraps the string in a SubmitInviteCodeRequest and
 * returns the mine API observable as is, leaving subscription and result handling to the caller.
 */
package com.syralia.cca.module.mine.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.mine.api.MineApiHolder;
import com.syralia.cca.module.mine.bean.request.SubmitInviteCodeRequest;

import io.reactivex.Observable;

public class InviteCodeModel extends ListContract.BaseModel {


    public Observable<QueryResult<String>> submitInviteCode( String code) {
        return MineApiHolder.getMineApi().submitInviteCode(new SubmitInviteCodeRequest(code));
    }



}
