/*
 * Drives a business detail screen: it fetches one business record, pages through its comments,
 * toggles likes on comments and posts new comments or replies. Every network call runs on the io
 * scheduler, delivers on the main thread, logs the response code against businessId and calls
 * resetView on both success and error, so businessId must be set before any request method runs.
 * Results reach the UI through LiveData fields. The paging offset carries state from one
 * queryCommentList call to the next, and replyComment decides whether postComment sends a reply or
 * a top-level comment.
 */
package com.syralia.cca.module.biz.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.util.user_update.ListDataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.CommentVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class BusinessDetailViewModel : BusinessViewModel() {

    /**
     * Sent with every request and every logErrorCode call in this class.
     */
    var businessId: String? = null

    val commentsResult = MutableLiveData<ListDataResult<List<CommentVO>>>()

    val business = MutableLiveData<BusinessVO>()

    var cursor: String? = null

    val likeState = MutableLiveData<Boolean>()

    /**
     * When set with a non-null id, postComment attaches the reply fields. Nothing in this class
     * clears it, so the caller must reset it to go back to top-level comments.
     */
    var replyComment: CommentVO? = null

    @SuppressLint("CheckResult")
    fun loadDetail() {
        CcaApiHolder.getApi().getBusinessDetail(businessId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            logErrorCode(it.code, businessId)
                            // Only a successful response replaces business. The code 5000000 and
                            // its tip string are handed to isSuccess together.
                            if (it.isSuccess(5000000, R.string.business_detail_backlist_tip)) {
                                business.value = it.data
                            }
                            resetView()
                        },
                        {
                            // A thrown error leaves business unchanged and shows the generic
                            // network error toast.
                            resetView()
                            ToastUtils.show(R.string.base_network_error)
                        }
                )
    }

    /**
     * 点赞回复
     */
    @SuppressLint("CheckResult")
    fun likeComment(vo: CommentVO?) {
        // The whole block, including finishView and the request, runs only when VisitorModeManager
        // allows it for the current user.
        VisitorModeManager.performIfNotVisitor {
            finishView()

            CcaApiHolder.getApi().likeReply(vo?.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        logErrorCode(it.code, businessId)
                        if (it.isSuccess(handlerError(5000000 to R.string.business_detail_backlist_like_comment_tip))) {
                            // The new state is the inverse of the local flag, with a null vo or a
                            // null liked read as false. For example, liked=true becomes false and
                            // an unliked comment becomes true. The response body is not read for
                            // the state.
                            val liked = (vo?.liked ?: false).not()
                            vo?.liked = liked
                            // The triple of business id, comment id and new state is posted under
                            // event 210003, and refreshState receives the same boolean.
                            val value = Triple(businessId, vo?.id, liked)
                            refreshState.value = liked
                            EventCenter.post(210003, value)
                        }
                        resetView()
                    },
                    {
                        resetView()
                        ToastUtils.show(R.string.base_network_error)
                    }
                )
        }
    }

    @SuppressLint("CheckResult")
    fun queryCommentList(isRefresh: Boolean = true, loadSuccess: (()->Unit)? = null) {
        // Each page asks for 20 items. A refresh drops the offset so the first page is fetched,
        // while a load-more sends the offset saved from the last successful page.
        val jsonObject = JsonObject()
        jsonObject.addProperty("limit", 20)
        if (isRefresh) {
            offset = null
        }
        if (null != offset) {
            jsonObject.addProperty("offset", offset)
        }
        CcaApiHolder.getApi().queryComments(businessId, RequestBodyFactory.jsonBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            logErrorCode(it.code, businessId)
                            if (it.isSuccess(handlerError(5000000 to R.string.business_detail_backlist_tip))) {
                                // The offset returned by the server is kept for the next page. On
                                // failure the old offset stays, so retrying a load-more asks for
                                // the same page.
                                offset = it.data.offset
                                // isRefresh is carried in every result, success or not, so the
                                // observer can tell which kind of load produced it.
                                commentsResult.value = ListDataResult(ResultType.SUCCESS, it.data.list, errorCode = 0, isRefresh = isRefresh)
                                // loadSuccess runs only on a successful page, never on FAILED or
                                // on a thrown error.
                                loadSuccess?.invoke()
                            } else {
                                commentsResult.value = ListDataResult(ResultType.FAILED, null, errorCode = it.code, isRefresh = isRefresh)
                            }
                            resetView()
                        },
                        {
                            resetView()
                            ToastUtils.show(R.string.base_network_error)
                            // Thrown errors report THROWABLE with no error code, while server-side
                            // failures report FAILED together with the response code.
                            commentsResult.value = ListDataResult(ResultType.THROWABLE, null, isRefresh = isRefresh)
                        }
                )
    }

    @SuppressLint("CheckResult")
    fun postComment(content: String) {
        finishView()
        val jsonObject = JsonObject()
        jsonObject.addProperty("content", content)
        // Reply fields are added only when replyComment and its id are both non-null; otherwise a
        // plain comment is sent.
        if (null != replyComment && null != replyComment?.id) {
            jsonObject.addProperty("replyCommentId", replyComment?.id)
            jsonObject.addProperty("replyCommentUserId", replyComment?.commentUser?.userId)
        }
        CcaApiHolder.getApi().updateComment(businessId, RequestBodyFactory.jsonBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            logErrorCode(it.code, businessId)
                            if (it.isSuccess(handlerError(5000000 to R.string.business_detail_backlist_comment_tip))) {
                                // A successful post sets likeState to true and posts businessId
                                // under event 210002, using an empty string when businessId is
                                // null.
                                likeState.value = true
                                EventCenter.post(210002, businessId ?: "")
                                // 发送成功
                                if (replyComment?.id.isNullOrEmpty().not()) {
                                    ToastUtils.show(R.string.business_detail_reply_hint)
                                } else {
                                    ToastUtils.show(R.string.business_detail_comment_hint)
                                }
                            }
                            resetView()
                        },
                        {
                            resetView()
                            ToastUtils.show(R.string.base_network_error)
                        }
                )
    }

}
