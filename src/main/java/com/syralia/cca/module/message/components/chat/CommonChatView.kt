/*
 * A base FrameLayout for one chat message bubble that stores the message and conversation context,
 * lets a subclass draw the content, and shows a long-press popup menu at the last touch point.
 * bindData must run first, because it sets the lateinit fields that the companion checks and
 * showMenu read. bindData then starts handleContent in the lifecycle owner's coroutine scope.
 * dispatchTouchEvent records raw screen coordinates on every event, and showMenu later uses them
 * to place the menu. The menu is built with three lambdas that decide forwarding, ownership and
 * take-back.
 */
package com.syralia.cca.module.message.components.chat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.constants.SendStatus
import com.syralia.cca.comp.remote.util.MessageHelper
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.util.TimeHelper
import com.syralia.cca.module.message.action.TextInputCallback
import com.syralia.cca.module.message.bean.ChatMessageContentVo
import com.syralia.cca.module.message.components.conversation.SelectableTextView
import com.syralia.cca.module.message.widget.TextPopupWindow
import kotlinx.coroutines.launch

abstract class CommonChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * 判断当前消息是否可以进行撤回操作
         */
        private fun CommonChatView.canTakeBack(): Boolean {
            // 自己的消息且在撤回时间以内
            return myUserId == entity.fromUserId && !isRecallExpired() && entity.status in arrayOf(SendStatus.DELIVERED, SendStatus.READ, SendStatus.CLEARED)
        }

        /**
         * Forwarding is blocked for messages older than a week and for messages that are sending,
         * failed or cleared.
         */
        private fun CommonChatView.disableForward(): Boolean {
            return isOlderThanWeek() || entity.status in arrayOf(SendStatus.SENDING, SendStatus.FAIL, SendStatus.CLEARED)
        }

        /**
         * 判断消息是否已超过撤回时间
         */
        private fun CommonChatView.isRecallExpired(): Boolean {
            // The result is only the value MessageHelper.isRecallable gives for the message
            // timestamp; canTakeBack negates it.
            return MessageHelper.isRecallable(entity.timestamp)
        }

        /**
         * 判断消息是否是一周以前的
         */
        private fun CommonChatView.isOlderThanWeek(): Boolean {
            val now = TimeHelper.getInstance().serverTime
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000, a week in milliseconds, which fits in an Int,
            // so the subtraction is compared with the timestamp in that unit.
            return now - entity.timestamp > 7 * 24 * 60 * 60 * 1000
        }
    }

    // 鼠标触碰或点击屏幕的X,Y坐标值,用于设置长按弹出菜单的位置
    private var touchX = 0
    private var touchY = 0

    protected lateinit var entity: ChatMessageContentVo

    protected var fontSize: Int = 16

    protected var targetType: Int = ConversationType.ONE

    protected lateinit var myUserId: String

    protected lateinit var targetId: String

    protected var listener: TextInputCallback? = null

    protected lateinit var lifecycleOwner: LifecycleOwner

    private var menuPopup: PopupWindow? = null

    open var onDismiss: (() -> Unit)? = null

    /**
     * Coordinates are stored before the event goes to the children, so a long press handled by a
     * child still leaves its screen position here for showMenu.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchX = ev.rawX.toInt()
        touchY = ev.rawY.toInt()
        return super.dispatchTouchEvent(ev)
    }

    fun bindData(
            lifecycleOwner: LifecycleOwner,
            fontSize: Int,
            myUserId: String,
            targetId: String,
            chatType: Int,
            entity: ChatMessageContentVo,
            listener: TextInputCallback?) {
        this.lifecycleOwner = lifecycleOwner
        this.fontSize = fontSize
        this.myUserId = myUserId
        this.targetId = targetId
        this.targetType = chatType
        this.entity = entity
        this.listener = listener
        // The coroutine runs in lifecycleScope, so it is cancelled when the owner is destroyed,
        // and handleContent may suspend without blocking the caller.
        lifecycleOwner.lifecycleScope.launch {
            handleContent(entity.content)
        }
    }

    /**
     * 初始化具体消息View
     */
    abstract suspend fun handleContent(content: String?)

    fun dismissMenu() {
        menuPopup?.dismiss()
    }

    /**
     * 是否自己消息
     */
    protected fun isSelfMessage() = myUserId == entity.fromUserId

    /**
     * 显示自定义气泡
     */
    fun showMenu(anchorView: View) {
        // Any anchor that is not a SelectableTextView counts as fully selected.
        val fullSelect = if (anchorView is SelectableTextView) anchorView.isAllSelected() else true
        val textPopupWindow = TextPopupWindow(context, fullSelect)
        // The checks are passed as lambdas, so TextPopupWindow evaluates them against this view's
        // current entity and status.
        textPopupWindow.setParam(entity.msgType, { !disableForward() }, { isSelfMessage() }, { canTakeBack() })
        // The final true makes the popup focusable, so it takes key and back events while it is
        // shown.
        menuPopup = PopupWindow(textPopupWindow, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true)
        menuPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //点击外部可关闭弹窗
        menuPopup!!.isOutsideTouchable = true
        //弹窗内容可响应触摸
        menuPopup!!.isTouchable = true
        menuPopup!!.setOnDismissListener { onDismiss?.invoke() }
        //设置菜单显示的位置 (touchX,touchY)鼠标触碰或点击屏幕的X,Y坐标值
        Logger.log("点击位置：$touchX, $touchY")
        // A 0 spec is MeasureSpec.UNSPECIFIED, which lets the content report its natural size
        // before the popup is placed.
        textPopupWindow.measure(0, 0)
        val recorderLayoutWidth = textPopupWindow.measuredWidth
        val recorderLayoutHeight = textPopupWindow.measuredHeight
        // The menu is centred horizontally on the touch point and raised by twice its height; for
        // a touch at (500, 800) and a 200×60 menu it appears at (400, 680).
        menuPopup!!.showAtLocation(anchorView, Gravity.START or Gravity.TOP, touchX - recorderLayoutWidth / 2, touchY - 2 * recorderLayoutHeight)
    }

}
