/*
 * A FrameLayout that creates image and text sticker views, places them and keeps a count of type 1
 * and type 2 stickers against a configured maximum. Each sticker reports gestures to a private
 * listener, which forwards them to the public OnStickerListener, brings a touched sticker to the
 * front and re-centers one dragged out of bounds. Stickers also register this view as their
 * IMGStickerPortrait.Callback, so their show, dismiss and remove events return here and keep the
 * selection and the count in step. A touch down on empty space dismisses the current selection.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.annotation.StringRes

import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.IMGStickerData
import com.syralia.utils.ResourceUtils

import imaging.sticker.listener.OnStickerListener

import me.kareluo.imaging.core.IMGText
import me.kareluo.imaging.core.sticker.IMGSticker
import me.kareluo.imaging.core.sticker.IMGStickerPortrait
import me.kareluo.imaging.view.IMGStickerView

class StickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), IMGStickerPortrait.Callback {
    /**
     * Counts only stickers of type 1 and 2, never text stickers (type 3); it goes down in
     * onRemove, never below zero, and is reset by removeAllStickers.
     */
    private var stickerCount = 0
    var onStickerListener: OnStickerListener? = null
    /**
     * Set only by showSticker when the sticker is already showing, and cleared by every
     * dismissSticker call.
     */
    private var selectedSticker: IMGStickerView? = null
    /**
     * The title fields are copied onto each sticker in attachSticker; a null icon or background
     * leaves that sticker's value untouched.
     */
    private var titleText: String? = null
    private var titleIcon: Int? = null
    private var titleBgRes: Int? = null
    var onMoveCenter: ((IMGStickerView) -> Unit)? = null
    var onShow: ((IMGStickerView) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    init {
        // Lets stickers draw outside their own bounds, for example while partly dragged past an
        // edge.
        clipChildren = false
    }

    private val internalListener = object : OnStickerListener {

        // Each content change is reported twice, as a content change and as an edit.
        override fun onStickerContentChanged(stickerView: IMGStickerView, info: IMGText?) {
            onStickerListener?.onStickerContentChanged(stickerView, info)
            onStickerListener?.onEdit(stickerView, info)
        }

        override fun onStickerTouchUp(stickerView: IMGStickerView, event: MotionEvent) {
            onStickerListener?.onStickerTouchUp(stickerView, event)
            onStickerListener?.onDragEnd(stickerView, event)
            // Move the sticker back to the center when it has been dragged (almost) out of bounds
            if (stickerView.y + stickerView.height - IMGStickerView.ANCHOR_SIZE <= 0
                || stickerView.y + IMGStickerView.ANCHOR_SIZE >= height ||
                stickerView.x + stickerView.width - IMGStickerView.ANCHOR_SIZE <= 0 ||
                stickerView.x + IMGStickerView.ANCHOR_SIZE >= width
            ) {
                // The halves of the sticker's size use integer division: in a 1080x1920 container
                // a 301x200 sticker gets x = 540 - 150 = 390 and y = 960 - 100 = 860.
                stickerView.x = width / 2f - stickerView.width / 2
                stickerView.y = height / 2f - stickerView.height / 2
                onMoveCenter?.invoke(stickerView)
            }
        }

        override fun onStickerTouchDown(stickerView: IMGStickerView, event: MotionEvent) {
            onStickerListener?.onStickerTouchDown(stickerView, event)
            onStickerListener?.onTouchDown(stickerView, event)
            // Removing and re-adding the sticker with its saved layout params makes it the last
            // child, so it draws on top of the others.
            val lp = stickerView.layoutParams
            removeView(stickerView)
            addView(stickerView, lp)
        }

        override fun onStickerMove(stickerView: IMGStickerView, event: MotionEvent) {
            onStickerListener?.onStickerMove(stickerView, event)
            onStickerListener?.onDragging(stickerView, event)
        }

        override fun onStickerDataChanged(stickerView: IMGStickerView, imgStickerData: IMGStickerData) {
            onStickerListener?.onStickerDataChanged(stickerView, imgStickerData)
        }

        override fun onStickerEdit(stickerView: IMGStickerView?) {
            onStickerListener?.onStickerEdit(stickerView)
            onStickerListener?.onEdit(stickerView, null)
        }

        override fun onStickerSelected(stickerView: IMGStickerView?) {
            onStickerListener?.onStickerSelected(stickerView)
        }

        override fun onStickerError(type: Int) {
            onStickerListener?.onStickerError(type)
            // Error 1 is the sticker limit (see addImageSticker).
            if (type == 1) onStickerListener?.onExceedMax(maxStickerCount)
        }
    }

    /**
     * Configures a new sticker, adds it centered with WRAP_CONTENT params, applies any saved
     * scale, rotation and flip, registers this view as its callback and shows it; a null sticker
     * is returned unchanged.
     */
    private fun attachSticker(
        stickerView: IMGStickerView?,
        x: Float,
        y: Float,
        data: IMGStickerData?,
    ): IMGStickerView? {
        if (stickerView != null) {
            stickerView.setHasTitle(false)
            stickerView.setTitleContent(titleText)
            if (titleIcon != null) {
                stickerView.setTitleStartIcon(titleIcon ?: 0)
            }
            if (titleBgRes != null) {
                stickerView.setTitleBgRes(titleBgRes ?: 0)
            }
            stickerView.setShowType(1)
            stickerView.setStickerData(data)
            stickerView.setOnStickerListener(internalListener)
            stickerView.tag = stickerView.hashCode()
            // Float.MAX_VALUE in either coordinate means no position was given; otherwise the
            // position is applied once on the first pre-draw, after layout, and the listener then
            // removes itself.
            if (x != Float.MAX_VALUE && y != Float.MAX_VALUE) {
                stickerView.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        stickerView.x = x
                        stickerView.y = y
                        stickerView.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                })
            }
            // Before layout the view's left and top are zero, so this translation shifts the
            // centered position by the current scroll offset.
            stickerView.x = scrollX.toFloat()
            stickerView.y = scrollY.toFloat()
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            addView(stickerView, layoutParams)
            if (data != null) {
                stickerView.setScale(data.scale)
                stickerView.rotation = data.rotate
                stickerView.setFlip(data.isFlip)
            }
            stickerView.registerCallback(this)
            stickerView.show()
        }
        return stickerView
    }

    /**
     * Dismisses the current selection first, which also fires onDismiss, then either records an
     * already showing sticker as selected or calls show() on it; onShow fires in both cases.
     */
    private fun showSticker(stickerView: IMGStickerView?) {
        if (stickerView != null) {
            dismissSticker(selectedSticker)
            if (stickerView.isShowing) {
                selectedSticker = stickerView
            } else {
                stickerView.show()
            }
            onShow?.invoke(stickerView)
        }
    }

    override fun <V> onShowing(v: V) where V : View?, V : IMGSticker {
        showSticker(v as? IMGStickerView)
    }

    /**
     * Dismisses the sticker, unregisters this callback, detaches it from any parent and lowers the
     * count for types 1 and 2; it always reports true.
     */
    override fun <V> onRemove(v: V): Boolean where V : View?, V : IMGSticker {
        if (v != null) {
            val sticker = v as? IMGStickerView
            dismissSticker(sticker)
            v.unregisterCallback(this)
            val parent = v.getParent()
            if (parent is ViewGroup) {
                parent.removeView(v)
            }
            if (sticker != null) {
                val type: Int = sticker.stickerType
                if (type == 2 ||
                    type == 1
                ) {
                    stickerCount--
                    if (stickerCount < 0) {
                        stickerCount = 0
                    }
                }
            }
        }
        return true
    }

    /**
     * Read once when the view is created; later changes to MediaConfig2 do not affect this view.
     */
    private var maxStickerCount = MediaConfig2.instance.maxStickerCount


    /**
     * The count is checked and raised before any view is created: with a maximum of 5 and 5
     * counted, a sixth call fires error 1, which reports onExceedMax(5), and returns null.
     */
    fun addImageSticker(
        source: Any?,
        type: Int = 2,
        x: Float = Float.MAX_VALUE,
        y: Float = Float.MAX_VALUE,
        data: IMGStickerData? = null,
    ): IMGStickerView? {
        if (type == 2 ||
            type == 1
        ) {
            if (stickerCount >= maxStickerCount) {
                internalListener.onStickerError(1)
                return null
            }
            ++stickerCount
        }
        val stickerView = StickerImageView(context)
        stickerView.stickerType = type
        stickerView.setStickerData(data)
        stickerView.setSource(source)
        return attachSticker(stickerView, x, y, data)
    }

    /**
     * Same as addImageSticker with type 1, so it counts toward the limit.
     */
    fun addSticker(source: Any?, x: Float, y: Float, data: IMGStickerData? = null) =
        addImageSticker(
            source = source,
            type = 1,
            x = x,
            y = y,
            data = data
        )


    /**
     * Text stickers use type 3, so they skip the limit check and the counter.
     */
    fun addTextSticker(source: Any?, x: Float, y: Float, data: IMGStickerData?): IMGStickerView? {
        val stickerView = StickerTextImageView(context)
        stickerView.stickerType = 3
        stickerView.setStickerData(data)
        stickerView.setSource(source)
        return attachSticker(stickerView, x, y, data)
    }


    /**
     * 清空所有sticker
     */
    fun removeAllStickers() {
        // Dismissing before removal lets onDismiss fire per child; the count is reset by hand
        // because removeAllViews does not go through onRemove.
        dismissAll()
        removeAllViews()
        stickerCount = 0
    }


    fun isSelectedSticker(stickerView: IMGStickerView): Boolean {
        return stickerView === selectedSticker
    }

    fun dismissAll() {
        val N = childCount
        // Each child is dismissed in turn, so onDismiss fires once per child.
        for (i in 0 until N) {
            val child = getChildAt(i)
            dismissSticker(child as IMGStickerView)
        }
        selectedSticker = null
    }

    /**
     * A null sticker returns without firing; otherwise the selection is cleared and onDismiss
     * fires even if the sticker was not showing or was not the selected one.
     */
    fun dismissSticker(stickerView: IMGSticker?) {
        if (stickerView == null) {
            return
        }
        if (stickerView.isShowing) {
            stickerView.dismiss()
        }
        selectedSticker = null
        onDismiss?.invoke()
    }

    override fun <V> onDismiss(stickerView: V) where V : View?, V : IMGSticker {
        dismissSticker(stickerView)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            // Only a touch down that reaches the container dismisses the selection; all events are
            // still passed to the default handling.
            MotionEvent.ACTION_DOWN -> {
                dismissSticker(selectedSticker)
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Only stickers added after this call receive the new title settings.
     */
    fun setTitleStrRes(@StringRes stringRes: Int, iconRes: Int, titleBg: Int) {
        titleText = ResourceUtils.getStringResource(stringRes)
        titleIcon = iconRes
        titleBgRes = titleBg
    }
}
