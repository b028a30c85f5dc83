/*
 * Declares the media editor's HTTP endpoints for Retrofit. Each call returns an RxJava Observable
 * that makes the request only when subscribed. List calls wrap their data in QueryResult, and
 * reports answer with a bare QueryCode. The paths begin with a slash, so Retrofit resolves them
 * from the root of the base URL's host and drops any path the base URL has.
 */
package com.syralia.cca.network.mediaeditor

import com.syralia.cca.comp.mediaeditor.bean.FrameData
import com.syralia.cca.comp.mediaeditor.bean.PropData
import com.syralia.cca.comp.mediaeditor.bean.ResponseFilter
import com.syralia.cca.comp.mediaeditor.bean.ResponseFilterCategory
import com.syralia.cca.comp.mediaeditor.bean.ResponseMusicCategory
import com.syralia.cca.comp.mediaeditor.bean.ResponseMusicList
import com.syralia.cca.comp.mediaeditor.bean.ResponsePageData
import com.syralia.cca.module.base.bean.QueryCode
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.media.ui.bean.VideoAlbum
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The media editor's server calls: the material lists of the editor panels (photo frames, props,
 * filters, video albums, music) and the usage reports.
 */
interface MediaEditorApi {

    /** Video albums, one page: body {offset, limit}. */
    @POST("/v1/media/album/list")
    fun getVideoAlbums(@Body body: RequestBody): Observable<QueryResult<ResponsePageData<VideoAlbum>>>

    @GET("/v1/media/filter/category")
    fun getFilterCategories(): Observable<QueryResult<List<ResponseFilterCategory>>>

    /**
     * categoryId is a non-null Long here, so the parameter is always sent, unlike the String ids
     * of frames and props.
     */
    @GET("/v1/media/filter/list")
    fun getFiltersByCategory(@Query("categoryId") categoryId: Long): Observable<QueryResult<List<ResponseFilter>>>

    @GET("/v1/media/frame/category")
    fun getFrameCategories(): Observable<QueryResult<List<FrameData>>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null categoryId sends the
     * request without that parameter.
     */
    @GET("/v1/media/frame/list")
    fun getFramesByCategory(@Query("categoryId") categoryId: String?): Observable<QueryResult<List<FrameData>>>

    @GET("/v1/media/prop/category")
    fun getPropCategories(): Observable<QueryResult<List<PropData>>>

    /**
     * type is always sent; only categoryId can drop out when null.
     */
    @GET("/v1/media/prop/list")
    fun getPropsByCategory(@Query("categoryId") categoryId: String?, @Query("type") propsType: Int): Observable<QueryResult<List<PropData>>>

    /**
     * Music categories page through query parameters, with offset sent as text, while the music
     * list pages through the request body.
     */
    @GET("/v1/media/music/category")
    fun getMusicCategories(@Query("limit") limit: Int, @Query("offset") offset: String): Observable<QueryResult<ResponseMusicCategory>>

    /** Music of one category, one page: body {catagoryId, limit, offset}. */
    @POST("/v1/media/music/list")
    fun getMusicList(@Body body: RequestBody): Observable<QueryResult<ResponseMusicList>>

    /** A material was downloaded (type 1: effect category). */
    @POST("/v1/media/download/report")
    fun reportDownload(@Query("type") type: Int, @Query("id") id: Long): Observable<QueryCode>

    @POST("/v1/media/frame/select")
    fun reportFrameStatisticsOf(@Query("id") id: String): Observable<QueryCode>

    /**
     * Nullable ids here, as in reportFrameUsage, are left out of the request when null.
     */
    @POST("/v1/media/prop/use")
    fun reportPropUsage(@Query("id") id: String?): Observable<QueryCode>

    @POST("/v1/media/prop/interact")
    fun reportPropInteraction(@Query("id") id: String?): Observable<QueryCode>

    @POST("/v1/media/frame/use")
    fun reportFrameUsage(@Query("id") id: String?): Observable<QueryCode>
}
