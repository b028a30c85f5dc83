/*
 * Declares the Retrofit endpoints the web module calls, each returning an RxJava Observable of a
 * QueryResult wrapper; BrowserModel reaches them through ApiHolder, and a request is made only
 * when a caller subscribes.
 */
package com.syralia.cca.module.web.api;

import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.web.bean.GreetingCardHtmlResponse;
import com.syralia.cca.module.web.bean.SiteValidation;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 模块内API
 */
public interface BrowserApi {

    /**
     * Takes no arguments; the token comes back as the String payload of the QueryResult.
     */
    @GET("/v1/openapi/operatetoken")
    Observable<QueryResult<String>> getOperateToken();

    /**
     * Sends the given RequestBody unchanged as the POST body, so the caller decides its content
     * type and encoding.
     */
    @POST("/v1/greetingCard/saveUserGreeting")
    Observable<QueryResult<GreetingCardHtmlResponse>> saveUserGreeting(@Body RequestBody requestBody);

    /**
     * 关注公众号
     *
     * @param id 公众号id
     * @return 关注结果
     */
    @PUT("/v1/official/favor/{official_id}")
    Observable<QueryResult<String>> favor(@Path("official_id") long id);

    /**
     * 取消关注公众号
     *
     * @param id 公众号id
     * @return 关注结果
     */
    @DELETE("/v1/official/favor/{official_id}")
    Observable<QueryResult<String>> unfavor(@Path("official_id") long id);

    /**
     * 验证url是否合法
     */
    @GET("/v1/url/verify")
    Observable<QueryResult<SiteValidation>> verifyUrl(@Query("url") String url);

    /**
     * 从网络获取分享信息
     *
     * @param type 类型
     */
    @GET("/v1/share/info/{type}")
    Observable<QueryResult<Share>> getShareInfo(@Path("type") String type);
}
