/*
 * Scanned-code desktop login calls: fetch the scan details, authorize the login, and call the
 * logoutPc endpoint, each returned unsubscribed.
 */
package com.syralia.cca.module.login.api;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.login.bean.ResponseScanInfo;
import com.syralia.cca.module.login.api2.LoginServices;

import io.reactivex.Observable;

public class ScanLoginModel extends ListContract.View {

    public Observable<QueryResult<ResponseScanInfo>> getScanInfo(String body) {
        return LoginServices.getLoginApi().getQrLoginInfo(RequestBodyFactory.jsonBody(body));
    }


    /**
     * Takes no input and calls logoutPc with no body.
     */
    public Observable<QueryResult<String>> getScanToken() {
        return LoginServices.getLoginApi().logoutPc();
    }

    /**
     * Posts the body to authorizeQrLogin.
     */
    public Observable<QueryResult<String>> confirmScan(String body) {
        return LoginServices.getLoginApi().authorizeQrLogin(RequestBodyFactory.jsonBody(body));
    }

}
