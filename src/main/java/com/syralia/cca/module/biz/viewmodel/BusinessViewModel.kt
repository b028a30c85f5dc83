/*
 * Backs screens that list businesses and act on them: deleting one, toggling a like, opening a
 * chat with the owner, and turning list responses into LiveData results. Both network requests
 * made here run on the io scheduler and deliver on the main thread; each calls finishView before
 * the request and resetView on both success and error. Like changes are broadcast through
 * EventCenter with code 210001, and the companion's static handlers apply such events to
 * BusinessVO objects held by callers, so a like made in one place reaches the others.
 */
package com.syralia.cca.module.biz.viewmodel

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.constants.MsgType
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.agency.method.AgencyMethodRouter
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.manager.SessionManager
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.util.user_update.ListDataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.biz.ModuleCodes
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.api.CcaApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class BusinessViewModel : AbstractViewModel() {

  /**
   * Holds the offset from the most recent successful list response; failed loads leave it
   * unchanged.
   */
  var offset: String? = null
  /**
   * Emits the outcome of each list load, carrying the caller's isRefresh in both success and
   * failure results.
   */
  val businessList = MutableLiveData<ListDataResult<List<BusinessVO>>>()
  val refreshState = MutableLiveData<Boolean>()
  /**
   * Set to the new like state after a successful toggle in likeBusiness.
   */
  val likeStatus = MutableLiveData<Boolean>()
  /**
   * Set to true only when deleteBusiness gets a successful response; nothing here sets it to
   * false.
   */
  val deleteSuccess = MutableLiveData<Boolean>()

  override fun getLayoutId(): Int = ModuleCodes.TYPE_TWO

  /**
   * delete business
   * @param business the business
   */
  @SuppressLint("CheckResult")
  fun deleteBusiness(business: BusinessVO?) {
    finishView()
    // business?.id may be null when no business is passed; it goes to the API as is.
    CcaApiHolder.getApi().deleteBusiness(business?.id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          // A response that is not successful posts nothing, but resetView still runs.
          if (it.isSuccess) {
            deleteSuccess.value = true
          }
          resetView()
        },
        {
          // Network or other errors reset the view and show a generic error toast; deleteSuccess
          // stays untouched.
          resetView()
          ToastUtils.show(R.string.base_network_error)
        }
      )
  }

  /**
   * Error codes handled by the result check, pairs of code and message resource
   */
  protected fun handlerError(
    expectedCode: Pair<Int, Int>? = null
  ): MutableList<Pair<Int, Int>> {
    // Always starts with 1000012 paired with the deleted-business message; for example
    // handlerError(Pair(5000000, x)) returns two pairs, the extra pair last.
    val codes: MutableList<Pair<Int, Int>> = ArrayList<Pair<Int, Int>>()
    codes.add(Pair(1000012, R.string.business_was_deleted))
    expectedCode?.let { codes.add(it) }
    return codes
  }

  /**
   * True when bizUserId matches the current account according to SessionManager.
   */
  fun isBlankText(bizUserId: String?) = SessionManager.isCurrentAccount(bizUserId)

  /**
   * toggle the like state of a business
   * @param item the business
   */
  @SuppressLint("CheckResult")
  fun likeBusiness(item: BusinessVO?) {
    // The whole toggle runs only if performIfNotVisitor executes the block.
    VisitorModeManager.performIfNotVisitor {
      finishView()
      // A missing item falls back to an empty id, which logErrorCode then ignores.
      val tempId = item?.id ?: ""
      CcaApiHolder.getApi().likeBusiness(tempId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          {
            // Posts the mapped event for 1000012 or 5000000 before the success check, so those
            // codes are broadcast whatever isSuccess decides.
            logErrorCode(it.code, tempId)
            // The new state is the inverse of the item's local flag, not a value from the
            // response: a null or false like becomes true, and true becomes false.
            if (it.isSuccess(handlerError(Pair(5000000, R.string.business_detail_backlist_collect_tip)))) {
              val liked = item?.like ?: false
              val newLike = !liked
              // Only becoming liked shows a toast; unliking is silent.
              if (newLike) {
                ToastUtils.show(R.string.business_detail_collect_success)
              }
              item?.like = newLike
              likeStatus.value = newLike
              // Broadcasts the id and new state; onLikeEvent and onLikeEventInList consume this
              // code and update the flag and count on matching objects.
              EventCenter.post(
                210001,
                Pair<String?, Boolean>(tempId, newLike)
              )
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

  /**
   * Used for failed list requests: publishes a THROWABLE result with errorCode -1001 and keeps the
   * caller's isRefresh.
   */
  protected fun onLoadError(isRefresh: Boolean) {
    resetView()
    ToastUtils.show(R.string.base_network_error)
    businessList.value = ListDataResult(ResultType.THROWABLE, errorCode = -1001, isRefresh = isRefresh)
  }

  protected fun onListLoaded(
    it: QueryResult<ResponseFeed<BusinessVO>>,
    isRefresh: Boolean
  ) {
    // On success offset advances and the page is published; otherwise a FAILED result carries the
    // server code, and resetView runs in both cases.
    if (it.isSuccess) {
      offset = it.data.offset
      businessList.value = ListDataResult(result = it.data.list, isRefresh = isRefresh)
    } else {
      businessList.value = ListDataResult(ResultType.FAILED, errorCode = it.code, isRefresh = isRefresh)
    }
    resetView()
  }

  /**
   * Posts an event for result codes that mean the business was deleted or the operation was blocked
   */
  protected fun logErrorCode(code: Int, bizId: String?) {
    // Null or blank ids post nothing.
    if (bizId == null || bizId.trim().isEmpty()) {
      return
    }
    // Only 1000012 and 5000000 map to an event, 210005 and 210004 respectively; any other code
    // posts nothing.
    val throwableCode = when (code) {
      1000012 -> 210005
      5000000 -> 210004
      else -> null
    }
    if (throwableCode != null) {
      EventCenter.post(throwableCode, bizId)
    }
  }

  /**
   * go to chat with the business owner
   * @param item the business
   */
  fun toChat(item: BusinessVO?) {
    VisitorModeManager.performIfNotVisitor {
      val user = item?.owner
      val userId = user?.userId
      // Three cases: with a user id the local friend table decides; with no owner the result is
      // false; an owner without an id falls back to relationResp.friend.
      val isFriend = if (user != null && userId != null) {
        AppDatabase.userRepo().findFriend(userId) != null
      } else if (user == null) {
        false
      } else {
        user.relationResp?.friend == true
      }
      // Missing settings count as disabled.
      val enableStrangerQuickChat = user?.userSetting?.enableStrangerQuickChat ?: false

      // Any one of hasSameCc, friendship or stranger quick chat sends the business message and
      // opens the conversation; otherwise the approval request screen opens with the business.
      if (user?.hasSameCc == true || isFriend || enableStrangerQuickChat) {
        // Clears stored messages of type BUSINESS_PENDING before the new business message is sent.
        AppDatabase.getUserMessageRepository().deleteByTypes(MsgType.BUSINESS_PENDING)
        val bundle = Bundle().apply {
          putString("userId", user?.userId)
          putString("CONTENT", item?.toPendingMessageJson())
          putInt("TYPE", 10072)
          putBoolean("withConversation", false)
        }
        AgencyMethodRouter.sendMessageBundle(bundle)
        RouteNavigator.openRoomConversation(user?.userId)
      } else {
        RouteNavigator.openRequestApprovalWithBusiness(user?.userId, item)
      }
    }
  }

  /**
   * update like state for a business
   * @param businessId the business id
   * @param data the business
   * @param liked the like state
   */
  fun updateLike(businessId: String, data: BusinessVO, liked: Boolean) {
    applyLike(businessId, data, liked)
  }

  companion object {

    private fun applyLike(businessId: String?, business: BusinessVO?, liked: Boolean) {
      // Ignores a null business or a mismatched id, so an event for another business leaves this
      // object alone.
      if (business == null || businessId != business.id) {
        return
      }
      business.like = liked
      // For example totalLikes 4 and liked gives 5; null and liked gives 1; 0 and unliked gives
      // -1, which is clamped to 0 below.
      val total = if (liked) {
        business.totalLikes?.plus(1) ?: 1
      } else {
        business.totalLikes?.minus(1) ?: 0
      }
      business.totalLikes = if (total >= 0) total else 0
    }

    /**
     * on like event
     * @param eventMessage the received event
     * @param business the business to update
     * @param onDataChange called after the business was updated
     */
    fun onLikeEvent(
      eventMessage: EventCenter.EventMessage,
      business: BusinessVO?,
      onDataChange: (() -> Unit)?
    ) {
      if (eventMessage.code != 210001) {
        return
      }
      // Expects the Pair of id and like state posted by likeBusiness.
      val result: Pair<String, Boolean> =
        eventMessage.data as Pair<String, Boolean>
      applyLike(result.first, business, result.second)
      // onDataChange runs even when applyLike skipped the update because the id did not match.
      onDataChange?.invoke()
    }

    /**
     * on like event in list
     * @param eventMessage the received event
     * @param data the businesses to search
     * @param onDataChange called after a business was updated
     */
    fun onLikeEventInList(
      eventMessage: EventCenter.EventMessage,
      data: MutableList<BusinessVO>,
      onDataChange: (() -> Unit)?
    ) {
      if (eventMessage.code != 210001) {
        return
      }
      val businessId: String? =
        (eventMessage.data as Pair<String, Boolean>).first
      // Stops at the first item whose id matches, so later items with the same id are not updated.
      for (item in data) {
        if (businessId == item.id) {
          onLikeEvent(eventMessage, item, onDataChange)
          break
        }
      }
    }

    /**
     * on comment event
     * @param eventMessage the received event
     * @param data the businesses to search
     * @param onDataChange called after a business was updated
     */
    fun onCommentEvent(
      eventMessage: EventCenter.EventMessage,
      data: MutableList<BusinessVO>?,
      onDataChange: (() -> Unit)?
    ) {
      if (data == null) {
        return
      }
      // Only code 210002 is handled, with the business id as a String payload; a payload of
      // another type matches no item.
      if (eventMessage.code == 210002) {
        val businessId = eventMessage.data as? String
        val firstOrNull = data.firstOrNull { businessId != null && businessId == it.id }
        return firstOrNull?.run {
          // A null comment count becomes 1, otherwise it grows by one; onDataChange runs only when
          // an item matched.
          totalComments = totalComments?.plus(1) ?: 1
          onDataChange?.invoke()
        } ?: Unit
      }
    }
  }
}
