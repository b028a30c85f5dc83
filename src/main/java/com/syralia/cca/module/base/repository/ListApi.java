/*
 * Declares three Retrofit endpoints that return RxJava Observables wrapping a QueryResult: the
 * enterprise and CCA lists are paged through two path segments, and the profession list is a POST
 * with no arguments.
 */
package com.syralia.cca.module.base.repository;

import com.syralia.cca.comp.database.bean.Cca;
import com.syralia.cca.comp.database.bean.Enterprise;
import com.syralia.cca.comp.database.bean.ProfessionInfo;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.ResponseFeed;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ListApi {
    /**
     * 查询企业列表
     *
     * @return 企业列表
     */
    @GET("/v1/enterprise/findEnterpriseList/{pageSize}/{offset}")
    @NotNull
    Observable<QueryResult<ResponseFeed<Enterprise>>> getEnterpriseList(@Path("pageSize") int pageSize, @Path("offset") @Nullable String offset);


    /**
     * 查询CCA列表
     *
     * @return CCA列表
     */
    @GET("/v1/cc/findCommerceListByUserId/{pageSize}/{offset}")
    @NotNull
    Observable<QueryResult<ResponseFeed<Cca>>> getCcaList(@Path("pageSize") int pageSize, @Path("offset") @Nullable String offset);

    /***
     * 查询职业列表
     *
     * @return 职业列表
     */
    @POST("/v1/basic/profession/list")
    @NotNull
    Observable<QueryResult<List<ProfessionInfo>>> getProfessionList();

}
