package com.syralia.cca.module.message.ui.activity

import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.loader.DatabaseProviders
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver
import com.syralia.cca.comp.router.navigation.Router
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.menu.PopupMenuHelper
import com.syralia.cca.module.base.mvp.ui.activity.SensorActivity
import com.syralia.cca.module.base.view.ToolbarView
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.manager.MsgAudioPlayManager
import com.syralia.cca.module.message.ui.fragment.ChatInputFragment
import com.syralia.cca.module.message.ui.fragment.ChatWindowFragment
import com.syralia.cca.module.message.utils.MessageUtils
import com.syralia.cca.module.message.viewmodel.ChatViewModel

/**
 * 聊天Activity
 * 会传递指定的信息过去
 */
class ChatActivity : SensorActivity<ListContract.BasePresenter2<*, *>>(), DatabaseChangedObserver.OnChangeListener {
    private var userId: String? = null
    private var roomId: String? = null

    private lateinit var inputFragment: ChatInputFragment
    private lateinit var chatWindowFragment: ChatWindowFragment

    private var isRoom = false

    private val viewModel: ChatViewModel by viewModels()
    private val toolbar by lazy { findViewById<ToolbarView>(R.id.toolbar) }

    override fun onCreate2(savedInstanceState: Bundle?) {
        val name = intent.getStringExtra("name")
        userId = intent.getStringExtra("userId")
        roomId = intent.getStringExtra("roomId")
        isRoom = intent.getBooleanExtra("isRoom", false)
        // -1 when the intent carries no tableId.
        val windowTableId = intent.getLongExtra("tableId", -1L)
        // One of userId or roomId is required. Otherwise the activity finishes before any fragment
        // is created.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(roomId)) {
            finish()
            return
        }

        val pair =
            if (isRoom) MessageUtils.getGroupName(roomId, name) else MessageUtils.getDisplayName(userId, name)

        // The right image is hidden only for rooms whose id starts with "temp". When isRoom is
        // true, roomId is expected to be non-null.
        toolbar.setTitle(pair).setRightImage1Visible(!isRoom || !roomId!!.startsWith("temp"))
        inputFragment = ChatInputFragment(isRoom, roomId, userId)
        chatWindowFragment = ChatWindowFragment(isRoom, roomId, userId, windowTableId)

        // Does not throw if the state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_wrap, chatWindowFragment)
            .replace(R.id.input_wrap, inputFragment).commitAllowingStateLoss()

        if (isRoom) {
            viewModel.queryRoomInfo(roomId!!)
        }

        // The observer is bound to the lifecycle. The direct call below fills the unread label at
        // once instead of waiting for the first change.
        DatabaseChangedObserver.newInstance(this).observe(DatabaseProviders.MessageListProvider.MESSAGE_LIST_URI, lifecycle, this)
        onDataChanged(DatabaseProviders.MessageListProvider.MESSAGE_LIST_URI)

        viewModel.notifyTargets(isRoom, userId, roomId)
    }

    /**
     * Proximity sensor actions apply only while a voice message is playing.
     */
    override fun isCoverActionEnabled(): Boolean {
        return MsgAudioPlayManager.getInstance().isPlaying
    }

    /**
     * Covering the sensor switches playback to the voice-call stream.
     */
    override fun onCovered() {
        MsgAudioPlayManager.getInstance().setStreamTypeAndPlay(AudioManager.STREAM_VOICE_CALL)
    }

    override fun onSensorStopped() {
        MsgAudioPlayManager.getInstance().resetAll()
    }

    /**
     * Returns to the music stream only if playback is still running on the voice-call stream.
     */
    override fun onUncovered() {
        if (isCoverActionEnabled() && MsgAudioPlayManager.getInstance().streamType == AudioManager.STREAM_VOICE_CALL) {
            MsgAudioPlayManager.getInstance().setStreamTypeAndPlay(AudioManager.STREAM_MUSIC)
        }
    }

    override fun isHideKeyboardOnTouch() = false

    override fun getLayoutId() = R.layout.message_activity_conversation

    override fun getPageName(): String? {
        return null
    }

    override fun onDestroy() {
        inputFragment.reportInputState()
        if (isRoom) {
            AppDatabase.getChatDatabase().onLeaveRoom(roomId)
        } else {
            // The conversation is deleted only when a matching record exists and
            // canDeleteConversation allows it.
            val conversationExt = AppDatabase.getConversationDatabase().queryConversation(userId, 10064)
            if (conversationExt != null && AppDatabase.getConversationDatabase().canDeleteConversation(userId)) {
                Router.deleteConversation(0L, userId, ConversationType.ONE)
            }
        }
        AppDatabase.getChatDatabase().onLeaveChat(BaseApplication.getAppContext())
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Every pause reports inactive with empty ids. onResume reports active with the current
        // ids.
        viewModel.sendStatusEvent(false, "", "")
        val targetId = if (isRoom) roomId else userId
        // Every pause marks the conversation read, using 2 for rooms and 1 for users.
        MessageUtils.markConversationReadById(targetId, if (isRoom) ConversationType.GROUP else ConversationType.ONE)
        handleUncovered()
    }

    override fun onResume() {
        super.onResume()
        PopupMenuHelper.linkHandled = false
        viewModel.sendStatusEvent(true, roomId, userId)
        AgencyWorkerRouter.startMessageWork()
    }

    override fun onDataChanged(uri: Uri?) {
        val count = viewModel.queryMessageCount(isRoom, roomId, userId)
        // Shows the unread label with the count in parentheses, or nothing when the count is zero.
        val countStr = if (count > 0) resources.getString(R.string.message_conver_unread) + "(" + count + ")" else ""
        toolbar?.setLeftText(countStr)
    }

}
