/*
 * Passes the presenter's requests through to BrowserApi, fetching the shared service from
 * ApiHolder on each call.
 */
package com.syralia.cca.module.web.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.web.api.ApiHolder;
import com.syralia.cca.module.web.bean.GreetingCardHtmlResponse;
import com.syralia.cca.module.web.bean.SiteValidation;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.RequestBody;

public class BrowserModel extends ListContract.BaseModel<QueryResult> {


    public Observable<QueryResult<String>> getOperateToken() {
        return ApiHolder.getApi().getOperateToken();
    }

    public Observable<QueryResult<GreetingCardHtmlResponse>> saveGreeting(RequestBody requestBody) {
        return ApiHolder.getApi().saveUserGreeting(requestBody);
    }

    public Observable<QueryResult<SiteValidation>> verifyUrl(String url) throws UnsupportedEncodingException {
        // URL-encodes the address as UTF-8 before it becomes the url query value, so "a b?c" is
        // passed on as "a+b%3Fc"; the checked UnsupportedEncodingException is left to the caller,
        // which BrowserPresenter catches.
        return ApiHolder.getApi().verifyUrl(URLEncoder.encode(url, "utf-8"));
    }
}
