/*
 * Helpers that end a screen with an OK result or pass a selection on to another screen. Selection
 * screens finish through finishWithUserResult, and the caller reads the extras back with
 * parseUserSelection. Share flows instead pass user ids or a room id to launchWithSelection, which
 * opens a route through RouteNavigator. A boolean flag extra, "finish_page" by default, lets
 * finishIfFlagged close each page in a stack as the result comes back.
 */
package com.syralia.cca.module.base.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearchKtActivity
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity

const val DEL_ROOM_KEY: String = "del_room"

/**
 * Does nothing unless the intent carries the tag as true. When this is not a for-result call, the
 * same intent is set as the OK result, so the flag also reaches this page's own caller.
 */
inline fun FragmentActivity.finishIfFlagged(tag: String = "finish_page", intent: Intent?, isForResult: Boolean = false) {
    if (null != intent && intent.getBooleanExtra(tag, false)) {
        if (!isForResult) {
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }
}

inline fun Intent.parseUserSelection(result:(
  userId: String?,
  userIds: ArrayList<String>?,
  roomId: String?,
  userName: String?,
  avatar: String?
) -> Unit) {
    // Keys match those written by finishWithUserResult; any extra that is absent reaches the
    // callback as null.
    val userId = getStringExtra("userId")
    val userIds = getStringArrayListExtra("userIds")
    val roomId = getStringExtra("roomId")
    val name = getStringExtra("name")
    val avatar = getStringExtra("avatar")
    result(userId, userIds, roomId, name, avatar)
}

inline fun FragmentActivity.finishWithResult(
    tag: String? = "finish_page",
    intent: Intent? = null
) {
    // A supplied intent is used as it is and tag is ignored; with no intent and a null tag, the
    // result is an empty intent.
    val result = intent ?: Intent().apply {
        if (tag != null) {
            putExtra(tag, true)
        }
    }
    setResult(Activity.RESULT_OK, result)
    finish()
}

inline fun FragmentActivity.finishWithUserResult(
    userId: String? = null,
    userIds: List<String>? = null,
    roomId: String? = null,
    name: String? = null,
    avatar: String? = null,
    isForward: Boolean? = null
) {
    val intent = Intent().apply {
        userId?.apply { putExtra("userId", this) }
        // Copied into an ArrayList because the intent API only takes that type.
        userIds?.apply { putStringArrayListExtra("userIds", ArrayList(this)) }
        roomId?.apply { putExtra("roomId", this) }
        name?.apply { putExtra("name", this) }
        avatar?.apply { putExtra("avatar", this) }
    }
    setResult(Activity.RESULT_OK, intent)
    finish()
}

inline fun FragmentActivity.launchWithSelection(
    userIds: ArrayList<String>? = null,
    roomId: String? = null,
    additionalData: Bundle?
) {
    // User ids win over the room id, and an empty list or string counts as absent. With userIds
    // empty and roomId "r1", the bundle holds only roomId; with neither, the result is
    // Bundle.EMPTY.
    val data = when {
        userIds?.isNotEmpty() == true -> bundleOf("userIds" to userIds)
        roomId?.isNotEmpty() == true -> bundleOf("roomId" to roomId)
        else -> Bundle.EMPTY
    }
    RouteNavigator.openTransferResult(this, 1129, data, additionalData)
}



/**
 * Forwards to whichever of the four list activity types this is; any other activity is left
 * unchanged.
 */
fun FragmentActivity.updateAvatars(TAvatar: List<String>? = null) {
    (this as? BaseListWithSearch2KtActivity<*>)?.updateAvatars(TAvatar)
    (this as? BaseListWithSearchKtActivity<*>)?.updateAvatars(TAvatar)
    (this as? BaseListInSearch2KtActivity<*>)?.updateAvatars(TAvatar)
    (this as? BaseListInSearchKtActivity<*>)?.updateAvatars(TAvatar)
}

/**
 * The pick a selection screen was opened for, handed back to its caller: the user and how to show
 * them.
 */
fun FragmentActivity.startConversation(userId: String?, nickName: String? = null, avatar: String? = null) {
    finishWithUserResult(userId = userId, name = nickName, avatar = avatar)
}

fun FragmentActivity.openChat(userId: String?, nickName: String? = null, avatar: String? = null) {
    startConversation(userId, nickName, avatar)
}

/** Hands a result page's intent back to this page's caller as it is. */
fun FragmentActivity.finishWithSelection(extra: Intent?) {
    finishWithResult(intent = extra)
}

/** Sends the share (extra) to the chosen users or room: opens the forward screen with them. */
fun FragmentActivity.finishWithSelection(userIds: ArrayList<String>? = null, roomId: String? = null, extra: Bundle?) {
    launchWithSelection(userIds, roomId, extra)
}

/** Sends the share to one recent group chat (PeopleForRecentlyFragment). */
fun FragmentActivity.finishWithShare(roomId: String, shareBundle: Bundle?) {
    launchWithSelection(null, roomId, shareBundle)
}

/** Finishes with an OK result carrying only the "finish_page" flag. */
fun FragmentActivity.finishWithDefaults() {
    finishWithResult()
}

/** A result intent carrying the pairs as extras. */
fun createIntent(vararg extras: Pair<String, Any?>): Intent = Intent().putExtras(bundleOf(*extras))
