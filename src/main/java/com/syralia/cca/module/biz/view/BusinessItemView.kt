/*
 * A list-row view that shows one BusinessVO (owner avatar, name, post, tags, content, channel,
 * comment count and like state) and routes taps on it. setData stores the item in the data field,
 * and every click lambda reads that field at tap time, so handlers set before the data still
 * receive the current item. The style value, together with whether the owner is the signed-in
 * account, decides which of the chat, more and select controls appear. Tapping the row or a
 * content image opens the item's detail, and tapping the user area opens the owner's profile.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.view.setDebouncedClick
import com.syralia.cca.lib.base.view.setGone
import com.syralia.cca.lib.base.view.setVisibleOrGone
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.manager.SessionManager
import com.syralia.cca.module.base.util.StringUtils
import com.syralia.cca.module.base.view.AvatarView
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.base.view.recyclerview.HeaderFlexboxLayoutManager
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.TagAdapter

/**
 * @see R.layout.view_business_item
 */
class BusinessItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var data: BusinessVO? = null

    /**
     * The chat button is wired only while a handler is set, and a null handler clears its click.
     * The lambda reads onClickChat and data when tapped, not when assigned, so later setData calls
     * are reflected.
     */
    var onClickChat: ((BusinessVO?) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                tvChat.setDebouncedClick(null)
            } else {
                tvChat.setDebouncedClick { onClickChat?.invoke(data) }
            }
        }

    var onClickMore: ((BusinessVO?) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                ivMore.setDebouncedClick(null)
            } else {
                ivMore.setDebouncedClick { onClickMore?.invoke(data) }
            }
        }

    var onClickLike: ((BusinessVO?) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                tvLike.setDebouncedClick(null)
            } else {
                tvLike.setDebouncedClick { onClickLike?.invoke(data) }
            }
        }

    /**
     * Unlike the other handlers, this one passes no item; setData only mirrors data.selected onto
     * ivSelect.
     */
    var onClickSelect: (() -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                ivSelect.setDebouncedClick(null)
            } else {
                ivSelect.setDebouncedClick { onClickSelect?.invoke() }
            }
        }

    // 0 shows the chat button, 2 the more button, 3 the select box
    var style: Int = 0
        set(value) {
            field = value
            updateActionVisibility()
        }

    /**
     * Each lazy lookup runs on first use, which comes after inflate in init, so findViewById
     * resolves children of view_business_item.
     */
    private val useClickerView: View by lazy {
        findViewById(R.id.user_click)
    }

    private val ivAvatar: AvatarView by lazy {
        findViewById(R.id.avatar_iv)
    }

    private val tvChat: TextView by lazy {
        findViewById(R.id.chat_tv)
    }

    private val tvName: TextView by lazy {
        findViewById(R.id.name_tv)
    }

    private val tvPost: TextView by lazy {
        findViewById(R.id.post_tv)
    }

    private val tagsView: RecyclerView by lazy {
        findViewById(R.id.tags)
    }

    private val contentView: BusinessContentView by lazy {
        findViewById(R.id.business_content_view)
    }

    private val tvLook: TextView by lazy {
        findViewById(R.id.look_tv)
    }

    private val tvComment: TextView by lazy {
        findViewById(R.id.comment_tv)
    }

    private val tvLike: TextView by lazy {
        findViewById(R.id.like_tv)
    }

    private val ivMore: ImageView by lazy {
        findViewById(R.id.more_iv)

    }

    private val ivSelect: ImageView by lazy {
        findViewById(R.id.select_iv)
    }

    /**
     * A list kept across rows and handed to bindTags with the tag adapter on each setData call.
     */
    private val imageUrls = mutableListOf<String>()
    private val adapter: TagAdapter by lazy { TagAdapter() }

    /**
     * Inflation must come first, because setupTagsView and updateActionVisibility touch lazy views
     * that exist only after it.
     */
    init {
        inflate(context, R.layout.view_business_item, this)
        setupTagsView()

        // Runs here because the style initializer does not call its setter, so style 0's
        // visibility would otherwise never be applied.
        updateActionVisibility()

        useClickerView.setDebouncedClick {
            BusinessDetailUserView.binder.openUserProfile(data?.owner?.userId)
        }

        // Before setData, data is null, so the detail route gets a null id.
        setDebouncedClick {
            RouteNavigator.openBusinessDetail(data?.id)
        }

        contentView.onClickImage = { _, _ ->
            RouteNavigator.openBusinessDetail(data?.id)
        }
    }

    private fun setupTagsView() {
        // Turning off nested scrolling keeps the tag list from taking scroll gestures from the
        // scrolling parent that holds this row.
        tagsView.isNestedScrollingEnabled = false
        val manager = HeaderFlexboxLayoutManager(context).apply {
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.FLEX_START
        }
        tagsView.layoutManager = manager
        // The list's own size is declared independent of adapter content changes.
        tagsView.setHasFixedSize(true)
        tagsView.adapter = adapter
    }

    /**
     * For example, if the owner is the current account, chat stays hidden even with style 0;
     * otherwise style 0 shows it and styles 2 and 3 hide it.
     */
    private fun updateChatButton() {
        val userId = data?.owner?.userId
        val isCurrentAccount = SessionManager.isCurrentAccount(userId)
        if (isCurrentAccount) {
            tvChat.setGone()
        } else {
            tvChat.setVisibleOrGone(style == 0)
        }
    }

    private fun updateCommentText() {
        // A null item yields 0, so the text shows the formatted zero count.
        val totalComments = data?.totalComments ?: 0L
        tvComment.text = StringUtils.formatCount(totalComments)
    }

    private fun updateLikeState() {
        tvLike.isSelected = data?.like ?: false
    }

    private fun updateActionVisibility() {
        updateChatButton()
        ivMore.setVisibleOrGone(style == 2)
        ivSelect.setVisibleOrGone(style == 3)
    }

    /**
     * The item is stored first so that updateChatButton and later taps see it. Passing null resets
     * the row: the select and like controls are deselected and the comment count shows zero.
     */
    fun setData(data: BusinessVO?) {
        this.data = data

        val owner = data?.owner
        ivAvatar.loadAvatar(owner?.avatar)
        BusinessDetailUserView.binder.bindName(tvName, owner)
        BusinessDetailUserView.binder.bindPost(tvPost, data)
        BusinessDetailUserView.binder.bindTags(adapter, imageUrls, owner)

        ivSelect.isSelected = data?.selected ?: false

        contentView.setData(data)

        // The look text shows the item's channel, as in the my-business list.
        tvLook.text = data?.channelName
        updateCommentText()
        updateLikeState()
        updateChatButton()
    }
}
