/*
 * A ConstraintLayout card that shows one BusinessVO: a label line built from a place name and
 * tags, the content text, and an image grid or a video chosen by the data's type. The init block
 * inflates the layout into this view, and the child views are looked up lazily afterwards. The
 * style property decides which action icon shows (chat, more or select), and chat is also hidden
 * when the data's owner is the current SessionManager account. The click callbacks read
 * businessData at click time, so they report whatever setData stored last.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralia.cca.lib.base.view.setDebouncedClick
import com.syralia.cca.lib.base.view.setGone
import com.syralia.cca.lib.base.view.setVisible
import com.syralia.cca.lib.base.view.setVisibleOrGone
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.manager.SessionManager
import com.syralia.cca.module.base.view.NineImageView
import com.syralia.cca.module.biz.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that code and XML
 * inflation call.
 */
class BusinessContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val STYLE_CHAT = 0
        // 默认样式
        const val STYLE_DEFAULT = 1
        // 可更多
        const val STYLE_MORE = 2
        // 可选择
        const val STYLE_SELECT = 3

        // 内容最多显示3行，标签1行
        const val MODEL_MULTI_LINE = 0
        // 内容和标签不限行数
        const val MODEL_SINGLE_LINE = 1
    }

    /**
     * 普通样式、可选择、可更多等样式
     */
    var style: Int = STYLE_DEFAULT
        set(value) {
            field = value
            // Each style change re-checks all three action views, so at most one of more, select
            // and chat is visible.
            refreshActions()
        }

    /**
     * label顶部间距
     */
    var labelPaddingTop: Int = 0
        set(value) {
            field = value
            // The right padding comes from contentPaddingRight, so the label and the content share
            // one right inset.
            tvLabel.setPadding(tvLabel.paddingLeft, value, contentPaddingRight, tvLabel.paddingBottom)
        }

    /**
     * 显示内容右侧间距
     */
    var contentPaddingRight: Int = 0
        set(value) {
            field = value
            // This re-applies labelPaddingTop, so setting either property keeps the value the
            // other one set.
            tvLabel.setPadding(tvLabel.paddingLeft, labelPaddingTop, value, tvLabel.paddingBottom)
            tvContent.setPadding(tvContent.paddingLeft, tvContent.paddingTop, value, tvContent.paddingBottom)
        }

    /**
     * 内容行数限制模式
     */
    var model: Int = MODEL_MULTI_LINE
        set(value) {
            field = value
            // The video container gets the same model value, so its own line rules follow this
            // view.
            videoContainer.model = value
            tvContent.maxLines = if (value == MODEL_SINGLE_LINE) Int.MAX_VALUE else 3
            tvLabel.maxLines = if (value == MODEL_SINGLE_LINE) Int.MAX_VALUE else 1
        }

    /**
     * Holds the value from the latest setData call; updateChatVisibility and the chat and more
     * click lambdas read it.
     */
    private var businessData: BusinessVO? = null
    var onClickImage: ((ArrayList<String>, Int) -> Unit)? = null
        set(value) {
            field = value
            nineImageView.onClickImage = value
        }
    var onClickChat: ((BusinessVO?) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                tvChat.setDebouncedClick(null)
            } else {
                // The lambda reads the onClickChat field when clicked, so a later reassignment
                // takes effect without re-registering; null removes the listener.
                tvChat.setDebouncedClick {
                    onClickChat?.invoke(businessData)
                }
            }
        }
    var onClickSelect: (() -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                ivSelect.setDebouncedClick(null)
            } else {
                ivSelect.setDebouncedClick {
                    onClickSelect?.invoke()
                }
            }
        }
    var onClickMore: ((BusinessVO?) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                ivMore.setDebouncedClick(null)
            } else {
                ivMore.setDebouncedClick {
                    onClickMore?.invoke(businessData)
                }
            }
        }

    /**
     * The lazy lookups find views inflated in init, so the first access must happen after
     * construction.
     */
    private val tvChat by lazy { findViewById<TextView>(R.id.content_chat_tv) }
    private val tvLabel by lazy { findViewById<TextView>(R.id.label_tv) }
    private val tvContent by lazy { findViewById<TextView>(R.id.content_tv) }
    private val nineImageView by lazy { findViewById<NineImageView>(R.id.nine_image) }
    private val videoContainer by lazy { findViewById<BusinessVideoView>(R.id.video_container) }
    private val ivSelect by lazy { findViewById<ImageView>(R.id.content_select_iv) }
    private val ivMore by lazy { findViewById<ImageView>(R.id.content_more_iv) }

    init {
        inflate(context, R.layout.view_business_content, this)
    }

    /**
     * 更新聊天按钮是否显示，如果是自己则不显示
     */
    private fun updateChatVisibility() {
        val userId = businessData?.owner?.userId ?: null
        if (SessionManager.isCurrentAccount(userId)) {
            tvChat.setGone()
        } else {
            // Chat shows only when the owner is not the current account and style is STYLE_CHAT.
            tvChat.setVisibleOrGone(this.style == STYLE_CHAT)
        }
    }

    /**
     * 更新聊天、可选中等状态
     */
    private fun refreshActions() {
        updateChatVisibility()
        ivMore.setVisibleOrGone(this.style == STYLE_MORE)
        ivSelect.setVisibleOrGone(this.style == STYLE_SELECT)
    }

    /**
     * 更新 Label 标签
     */
    private val labelBuilder = StringBuilder()

    private fun setLabel(data: BusinessVO?) {
        // The builder is reused between calls, so it is cleared first to stop tags from earlier
        // data piling up.
        labelBuilder.clear()

        var cityName = ""
        // Takes the first non-blank of city, region and country, trimmed; for example, a city of "
        // " with region "North" gives "North".
        when {
            !data?.cityName?.trim().isNullOrEmpty() -> {
                cityName = data?.cityName?.trim().orEmpty()
            }
            !data?.regionName?.trim().isNullOrEmpty() -> {
                cityName = data?.regionName?.trim().orEmpty()
            }
            !data?.countryName?.trim().isNullOrEmpty() -> {
                cityName = data?.countryName?.trim().orEmpty()
            }
        }

        data?.tags?.forEach {
            val tagName = it.name?.trim()
            if (!tagName.isNullOrEmpty()) {
                // Each tag becomes "#name# ", and the trailing space is trimmed at the end.
                labelBuilder.append("#").append(tagName).append("# ")
            }
        }

        val labels = labelBuilder.toString().trim()

        // For example, city "Paris" with tags food and art gives "Paris | #food# #art#"; with no
        // tags it is just "Paris".
        val displayLabel = when {
            cityName.isEmpty() -> labels
            labels.isEmpty() -> cityName
            else -> "$cityName | $labels"
        }

        // The label is hidden when there is neither a place name nor a tag.
        tvLabel.visibility = if (displayLabel.isEmpty()) View.GONE else View.VISIBLE
        tvLabel.text = displayLabel
    }

    fun startVideo() {
        videoContainer.release()
    }

    fun pauseVideo() {
        videoContainer.pausePlayback()
    }

    fun stopVideo() {
        videoContainer.togglePlayback()
    }

    fun releaseVideo() {
        videoContainer.cancelPendingPause()
    }

    fun setData(data: BusinessVO?) {
        // Stored first, because updateChatVisibility reads businessData, not the parameter.
        businessData = data
        updateChatVisibility()
        setLabel(data)
        // A null selected flag, or null data, leaves the select icon unselected.
        ivSelect.isSelected = data?.selected ?: false
        tvContent.text = data?.content
        // Both media views are hidden first, so only the one matching the type reappears; type 1,
        // null or any other value leaves both hidden.
        videoContainer?.setGone()
        nineImageView?.setGone()
        when (data?.type) {
            1 -> {

            }

            2 -> {
                nineImageView?.setVisible()
                nineImageView?.setData(data.images)
            }

            3 -> {
                videoContainer?.setVisible()
                videoContainer?.setData(data)
            }
        }
    }

}
