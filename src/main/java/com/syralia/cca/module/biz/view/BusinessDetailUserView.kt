/*
 * Shows the owner of a business entry as a clickable card with an avatar, a name, a position and
 * company line, a profession tag and four count lines. The init block inflates the layout and sets
 * up the tag list. setData then stores the owner in currentUser and fills every child view. Taps
 * on the card or on the tag list call openUserProfile with currentUser read at tap time, so they
 * follow the last setData call. The companion's bind functions take their target views as
 * parameters instead of reading this view's fields.
 */
package com.syralia.cca.module.biz.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.view.setVisibleOrGone
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.manager.SessionManager
import com.syralia.cca.module.base.util.StringUtils
import com.syralia.cca.module.base.view.AvatarView
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.base.view.recyclerview.HeaderFlexboxLayoutManager
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.TagAdapter

class BusinessDetailUserView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * A null count is shown as 0. The number is formatted by StringUtils.formatNumber and placed
     * into the resource string as its format argument.
     */
    private fun formatCountText(strRes: Int, num: Int?): String {
        val resStr = ResourceUtil.getString(strRes)
        return String.format(resStr, StringUtils.formatNumber((num ?: 0).toLong()))
    }

    /**
     * Holds the owner from the last setData call. It is null before any call, or when the data or
     * its owner is null, and taps then pass a null userId.
     */
    private var currentUser: User? = null

    /**
     * The lookup runs on first access, so it only works after the inflate in init has run.
     */
    private val ivAvatar by lazy {
        findViewById<AvatarView>(R.id.avatar_iv)
    }

    private val tvName by lazy {
        findViewById<TextView>(R.id.name_tv)
    }

    private val tvPost by lazy {
        findViewById<TextView>(R.id.post_tv)
    }

    private val tvCoceral by lazy {
        findViewById<TextView>(R.id.coceral_tv)
    }

    private val tvBusinessOpportunity by lazy {
        findViewById<TextView>(R.id.business_opportunity_tv)
    }

    private val tvDynamic by lazy {
        findViewById<TextView>(R.id.dynamic_tv)
    }

    private val tvCompany by lazy {
        findViewById<TextView>(R.id.company_tv)
    }

    private val tagsView by lazy {
        findViewById<RecyclerView>(R.id.tags)
    }

    /**
     * The same list instance is handed to the adapter on every bind; bindTags clears it and
     * refills it each time.
     */
    private val tags = mutableListOf<String>()

    private val adapter by lazy {
        TagAdapter()
    }

    init {
        // This must come before setupTagsView, which reads tagsView from the inflated layout.
        View.inflate(context, R.layout.view_business_detail_user, this)
        setupTagsView()

        setOnClickListener {
            openUserProfile(currentUser?.userId)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTagsView() {
        val layoutManager = HeaderFlexboxLayoutManager(context)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.alignItems = AlignItems.CENTER
        tagsView.layoutManager = layoutManager
        tagsView.setHasFixedSize(true)
        tagsView.adapter = adapter
        // ACTION_UP opens the profile just like a card click. Returning false leaves the event to
        // the RecyclerView's own handling.
        tagsView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                openUserProfile(currentUser?.userId)
            }
            false
        }
    }

    /**
     * With null data the name is empty, the post line is hidden, there are no tags and all four
     * counts read 0.
     */
    fun setData(data: BusinessVO?) {
        currentUser = data?.owner

        ivAvatar.loadAvatar(currentUser?.avatar)
        bindName(tvName, currentUser)
        bindPost(tvPost, data)
        bindTags(adapter, tags, currentUser)
        tvCoceral.text = formatCountText(R.string.business_detail_coceral, currentUser?.userStatInfo?.countCommerce)
        tvBusinessOpportunity.text = formatCountText(R.string.business_detail_business_opportunity, currentUser?.userStatInfo?.countBizOppt)
        tvDynamic.text = formatCountText(R.string.business_detail_dynamic, currentUser?.userStatInfo?.trendsCount)
        tvCompany.text = formatCountText(R.string.business_detail_company, currentUser?.userStatInfo?.countEnterprise)
    }

    companion object binder {
        fun bindName(tvName: TextView, user: User?) {
            // A trimmed, non-blank nickname is used first. Otherwise it falls back to userName,
            // then to an empty string. For example, nickName "  " with userName "u01" shows "u01".
            val nickName = user?.nickName?.trim().orEmpty().ifEmpty { user?.userName }.orEmpty()
            tvName.text = nickName
        }

        fun bindPost(tvPost: TextView, data: BusinessVO?) {
            val enterpriseName = data?.enterpriseInfo?.name?.trim().orEmpty()
            val position = data?.enterpriseInfo?.position?.trim().orEmpty()
            // For example, position "P" with company "E" gives "P | E". When only one is present
            // it is shown alone. When both are blank the view is set to GONE.
            val text = if (position.isEmpty()) {
                enterpriseName
            } else {
                if (enterpriseName.isEmpty()) position else "$position | $enterpriseName"
            }
            tvPost.setVisibleOrGone(text.isNotEmpty())
            tvPost.text = text
        }

        /**
         * There is at most one tag, the trimmed profession name; a blank or missing name leaves
         * the list empty.
         */
        fun bindTags(adapter: TagAdapter, tags: MutableList<String>, singleData: User?) {
            tags.clear()
            singleData?.professionInfo?.name?.trim()?.let {
                if (it.isNotEmpty()) {
                    tags.add(it)
                }
            }
            adapter.setNewData(tags)
        }

        fun openUserProfile(userId: String?) {
            // The current account opens its own detail screen; any other id goes to the others'
            // detail route.
            if (SessionManager.isCurrentAccount(userId)) {
                RouteNavigator.openMyDetail()
            } else {
                RouteNavigator.openOthersDetail(userId)
            }
        }
    }

}
