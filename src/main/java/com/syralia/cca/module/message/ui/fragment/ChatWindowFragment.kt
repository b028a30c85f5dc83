/*
 * Shows one chat conversation, group or one-to-one, in a RecyclerView filled from a cursor loader
 * with id 11. onViewCreated builds the list, touch and layout listeners and the word animation
 * trigger, then starts the loader. onLoadFinished puts the cursor into the adapter, updates the
 * host ConversationActivity, jumps once to a requested unread message and follows the newest item.
 * setPaused and switchRoom restart the same loader. While suspended, finished loads are ignored.
 */
package com.syralia.cca.module.message.ui.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.lottie.LottieAnimationView
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.loader.MessageCursorLoaders
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.view.LoadingDialog2
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.ChatAdapter
import com.syralia.cca.module.message.components.conversation.TipAudioSwitchView
import com.syralia.cca.module.message.components.conversation.TipGroupSaveView
import com.syralia.cca.module.message.manager.WordAnimationTrigger
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity
import com.syralia.cca.module.message.utils.ChatCacheUtil
import com.syralia.cca.module.message.viewmodel.ChatViewModel

class ChatWindowFragment(val isRoom: Boolean, var roomId: String?, val userId: String?, var tableId: Long = -1L)
    : Fragment(R.layout.message_chat_window_fragment),
    LoaderManager.LoaderCallbacks<Cursor>, WordAnimationTrigger.TriggerHost {

    /**
     * Fixed at construction: roomId for groups, userId otherwise. Construction throws if the
     * chosen id is null.
     */
    private val targetId = (if (isRoom) roomId else userId) ?: throw IllegalStateException("invalid targetId")
    private val chatType = if (isRoom) ConversationType.GROUP else ConversationType.ONE

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Lazy, so the adapter is built on first use, after targetId has been set.
     */
    private val adapter: ChatAdapter by lazy { ChatAdapter(targetId, chatType, null) }
    /**
     * When true, the next load forces a scroll to the last item, and smoothScrollToPosition first
     * jumps near its target.
     */
    private var pendingScroll: Boolean = false
    private lateinit var wordAnimationTrigger: WordAnimationTrigger

    private val viewModel: ChatViewModel by activityViewModels()

    /**
     * Height from the last layout pass, or 0 before the first one. It is compared on each layout
     * to see whether the list shrank.
     */
    private var listHeight: Int = 0

    /**
     * Set by setPaused. onLoadFinished returns early while it is true.
     */
    private var suspended: Boolean = false

    private val distanceFromBottom: Int
        get() {
            val listRv = requireView().findViewById<RecyclerView>(R.id.listRv)
            // Pixels left below the viewport. For example, range 2000, extent 800 and offset 1200
            // give 0, which is the bottom.
            return listRv.computeVerticalScrollRange() - listRv.computeVerticalScrollExtent() - listRv.computeVerticalScrollOffset()
        }

    private val isAtBottom: Boolean
        get() = requireView().findViewById<RecyclerView>(R.id.listRv) != null && distanceFromBottom <= 0

    private fun smoothScrollToPosition(position: Int) {
        // Out-of-range targets are ignored. An empty adapter gives -1, so nothing scrolls.
        if (position < 0 || position > adapter.itemCount - 1) {
            return
        }

        // Jumps instantly to the item before the target, so the smooth scroll covers only one
        // item. For example, target 50 jumps to 49 first.
        if (pendingScroll && position > 1) {
            requireView().findViewById<RecyclerView>(R.id.listRv).scrollToPosition(position - 1)
        }

        val scroller = object : LinearSmoothScroller(requireContext()) {

            override fun getVerticalSnapPreference(): Int {
                // align the target item with the bottom of the list
                return LinearSmoothScroller.SNAP_TO_END
            }
        }
        scroller.targetPosition = position
        layoutManager.startSmoothScroll(scroller)
    }

    /**
     * Position of the requested unread message, or -1 when there is none. It is passed to
     * checkVisibleItems as a flag.
     */
    private var unreadPosition: Int = -1

    private fun updateGroupSaveTip() {
        // Only called for groups, where roomId is set.
        val roomId = roomId!!
        // Rooms whose id starts with "temp" count as already saved, so the tip is never shown for
        // them.
        val isTempRoom = roomId.startsWith("temp")
        val isRoomSaved = isTempRoom or ChatCacheUtil.isRoomNoticeSaved(roomId)
        val groupSaveView = requireView().findViewById<TipGroupSaveView>(R.id.conversationGroupSaveView)
        if (isRoomSaved) {
            groupSaveView.isGone = true
        }
        // The tip is shown only if the room is unsaved, the tip is not already visible and the
        // group DAO has no record for the room.
        val isRoomNoticeShowing = isRoomSaved or (groupSaveView.visibility == View.VISIBLE) or (AppDatabase.getGroupDao().find(roomId) != null)
        if (isRoomNoticeShowing) {
            return
        }
        groupSaveView.isVisible = true
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        // Loads finished while suspended are dropped. setPaused(false) restarts the loader to make
        // up for them.
        if (suspended) return

        when (loader.id) {
            11 -> {
                val cursor = data
                LoadingDialog2.getInstance().dismiss()
                adapter.swapCursor(cursor)

                // In one-to-one chats, the host is told whether there are 3 messages or fewer.
                if (!isRoom && activity is ConversationActivity) {
                    (activity as ConversationActivity).updateInputHint(cursor.count <= 3)
                }
                // The group save tip is only considered once a group has more than 30 messages.
                if (isRoom && data.count > 30 && activity is ConversationActivity) {
                    updateGroupSaveTip()
                }

                (activity as? ConversationActivity)?.refreshTitleIfEmpty()

                // A tableId above -1 asks for a one-time jump to that record. Resetting it to -1
                // stops later loads from jumping again.
                if (tableId > -1 && cursor.count > 0) {
                    unreadPosition = if (isRoom) {
                        AppDatabase.getEffectsRepo().getPositionOfSeq(roomId, tableId)
                    } else {
                        AppDatabase.getUserRepo().getPositionOfSeq(userId, tableId)
                    }
                    // Delayed 50 ms so the new cursor is laid out first. view? covers a view
                    // destroyed in the meantime.
                    Handler().postDelayed({
                        view?.findViewById<RecyclerView>(R.id.listRv)?.scrollToPosition(unreadPosition)
                    }, 50)
                    tableId = -1L
                }

                // Follows the newest item when the last item is showing, a scroll is pending, or
                // nothing lies below the viewport.
                if ((layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1
                                || pendingScroll
                                || isAtBottom
                                )
                ) {
                    smoothScrollToPosition(adapter.itemCount - 1)
                    pendingScroll = false
                }
            }
        }

        // Runs after every load, passing true only when no unread jump was set.
        wordAnimationTrigger.checkVisibleItems((unreadPosition == -1))
    }

    fun setPaused(paused: Boolean) {
        suspended = paused
        if (!paused) {
            // On resume, the user cache is cleared and, if the view exists, the loader is
            // restarted to reload current data.
            AppDatabase.getUserRepo().clearUserCache(BaseApplication.getAppContext())
            // Reload so cursors skipped while suspended are replaced with current data.
            if (view != null) {
                LoaderManager.getInstance(this).restartLoader(11, Bundle.EMPTY, this)
            }
        }
    }

    override fun getLottieView(): LottieAnimationView {
        return requireView().findViewById(R.id.lottieView)
    }

    fun resetAudioSwitch() {
        requireView().findViewById<TipAudioSwitchView>(R.id.conversationAudioSwitchView).showTip()
    }

    fun switchRoom(roomId: String) {
        this.roomId = roomId
        // The adapter gets the new id before the restart, because onCreateLoader reads roomId.
        // targetId keeps its original value.
        adapter.targetId = roomId
        LoaderManager.getInstance(this).restartLoader(11, Bundle.EMPTY, this)
    }

    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.listRv)
    }

    /**
     * id and args are ignored. The query is picked by isRoom and uses the current roomId or
     * userId.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return if (isRoom) {
            MessageCursorLoaders.loadGroupMessages(requireContext(), roomId!!)
        } else {
            MessageCursorLoaders.loadUserMessages(requireContext(), userId!!)
        }
    }

    override fun onDestroyView() {
        // Marks peer messages sent for the current user before the view is torn down.
        AppDatabase.getUserRepo().markPeerMessagesSent(AppConfigManager.getInstance().currentUserId)
        super.onDestroyView()
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Releases the old cursor when the loader is reset.
        adapter.swapCursor(null)
    }

    /**
     * Returns false so the touch listeners never consume the event, and the list still scrolls.
     */
    private fun dismissPanels(): Boolean {
        if (activity is ConversationActivity) {
            (activity as ConversationActivity).clearInput()
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutManager = LinearLayoutManager(activity)
        // Stacks items from the bottom, so short conversations sit next to the input.
        layoutManager.stackFromEnd = true
        val listRv = requireView().findViewById<RecyclerView>(R.id.listRv)

        listRv.layoutManager = layoutManager
        listRv.adapter = adapter
        listRv.setOnTouchListener { _, _ -> dismissPanels() }
        requireView().findViewById<ConstraintLayout>(R.id.matchWrap).setOnTouchListener { _, _ -> dismissPanels() }

        listRv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout callbacks can still arrive after the view is gone.
                if (this@ChatWindowFragment.view?.findViewById<RecyclerView>(R.id.listRv) == null) {
                    return
                }
                // Skipped on the first layout, when listHeight is 0, or when the list is empty.
                // While an unread jump is pending, a height change returns early without storing
                // the new height.
                if (listHeight != 0 && adapter.itemCount > 0) {
                    if (requireView().findViewById<RecyclerView>(R.id.listRv).height != listHeight) {
                        if (tableId > -1) {
                            return
                        }
                        // A shorter list scrolls to the last item, so the newest message stays in
                        // sight.
                        if (requireView().findViewById<RecyclerView>(R.id.listRv).height < listHeight) {
                            smoothScrollToPosition(adapter.itemCount - 1)
                        }
                    }
                }
                listHeight = requireView().findViewById<RecyclerView>(R.id.listRv).height
            }
        })

        // Turns off change animations, so changed rows are rebound without the cross-fade.
        if (listRv.itemAnimator is SimpleItemAnimator) {
            (listRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        wordAnimationTrigger = WordAnimationTrigger.create()
        wordAnimationTrigger.bind(this, lifecycle)
        // Starting a word animation clears the host's input, like touching the list does.
        wordAnimationTrigger.setAnimationListener(object : WordAnimationTrigger.EmptyAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                dismissPanels()
            }
        })

        if (isRoom) {
            // First listener: saves the room through the view model and hides the tip on a true
            // result. Second listener: records the notice as saved, so updateGroupSaveTip keeps it
            // hidden.
            requireView().findViewById<TipGroupSaveView>(R.id.conversationGroupSaveView).setListener(View.OnClickListener {
                viewModel.saveToAddressList(roomId!!).observe(viewLifecycleOwner, Observer {
                    if (it != null && it) {
                        requireView().findViewById<TipGroupSaveView>(R.id.conversationGroupSaveView).isVisible = false
                    }
                })
            }, View.OnClickListener {
                ChatCacheUtil.markRoomNoticeSaved(roomId)
            }
            )
        }

        // Started last, because onLoadFinished needs layoutManager and wordAnimationTrigger, which
        // are lateinit and set above.
        LoaderManager.getInstance(this).initLoader(11, Bundle.EMPTY, this)

    }


}
