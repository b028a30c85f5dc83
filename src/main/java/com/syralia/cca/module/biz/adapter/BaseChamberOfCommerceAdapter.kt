/*
 * Renders a multi-type feed in which each MultiLayoutItem's view type picks both a layout
 * registered in init and a branch in convert, and that branch casts item.data to the matching
 * bean. The branches bind shortcut tiles, an announcement bulletin, section headers, a hot-event
 * carousel, hot-news rows and business cards. Clicks go to Router, to UriTurnRouter, to a notice
 * dialog, or to callbacks the host supplies. likeListener and chatListener are copied into views
 * at bind time, so they must be set before rows bind. The hot-event and shortcut listeners are
 * read only when a click happens.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.bean.media.ImageExt
import com.syralia.cca.comp.base.constants.OpenTypes
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.router.Router
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.util.ThumbnailDisplayRules
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.util.UriTurnRouter
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.CcaAnnouncement
import com.syralia.cca.module.biz.bean.HeaderVo
import com.syralia.cca.module.biz.bean.HotEventVO
import com.syralia.cca.module.biz.bean.HotNewsVO
import com.syralia.cca.module.biz.bean.MultiLayoutItem
import com.syralia.cca.module.biz.bean.ShortcutsVO
import com.syralia.cca.module.biz.view.BusinessItemView
import com.syralia.cca.module.biz.view.HorizontalScrollListView
import com.syralia.cca.module.biz.view.ShortcutsAreaView
import me.bakumon.library.view.BulletinView

/**
 * The base adapter is given null, so the list starts empty and rows come from the base adapter's
 * data methods.
 */
class BaseChamberOfCommerceAdapter(context: Context, originVisible: Boolean) : BaseMultiItemQuickAdapter<MultiLayoutItem<*>, BaseViewHolder>(null) {
    /**
     * Handed to every HotEventAdapter built for type 4 rows.
     */
    private val originVisible: Boolean
    private val context: Context

    /**
     * Copied into each type 8 BusinessItemView during convert, so reassigning it only affects rows
     * bound afterwards.
     */
    var likeListener: ((BusinessVO?) -> Unit)? = null

    var chatListener: ((BusinessVO?) -> Unit)? = null

    /**
     * 作者是否显示
     */
    var authorVisible: Boolean = false
    /**
     * Does nothing for a null item. The casts of item.data are unchecked, so a view type paired
     * with the wrong data class throws ClassCastException at bind time.
     */
    override fun convert(helper: BaseViewHolder, item: MultiLayoutItem<*>?) {
        item ?: return
        when (helper.itemViewType) {
            1 -> {
                val shortcutsList = item.data as List<ShortcutsVO<String>>
                // A new ChamberShortcutsAdapter is built on every bind. The click listener below
                // captures it so that getItem resolves the tapped position.
                val adapter = ChamberShortcutsAdapter(context)
                adapter.items = shortcutsList
                adapter.clickListener = (object : ShortcutsAreaView.ShortcutAdapter.OnItemClickListener {
                    override fun onItemClick(view: View?, pos: Int) {
                        val shortcuts = adapter.getItem(pos)
                        if (shortcuts != null) {
                            // The host listener is told about every non-null tap, before the
                            // visitor check, so it also hears taps that end in the sign-in
                            // redirect.
                            shortcutsListener?.onShortcutClick(shortcuts)
                            // "ALL_CC" is tested before the visitor check, which lets visitors
                            // open the full commerce list.
                            if ("ALL_CC" == shortcuts.type) {
                                Router.RouteNavigator.openAllCommerce()
                            } else {
                                val isVisitor = VisitorModeManager.isVisitor()
                                if (isVisitor) {
                                    Router.RouteNavigator.openSignIn(OpenTypes.openTypeOne)
                                    // Leaves onItemClick only, so no URL is opened for a visitor.
                                    return
                                }
                                val url = shortcuts.url
                                if (!url.isNullOrEmpty()) {
                                    // A url starting with "cca" is parsed and dispatched inside
                                    // the app. Any other non-empty url, such as one beginning
                                    // "https", opens in the web view.
                                    if (url.startsWith("cca")) {
                                        val uri = Uri.parse(url)
                                        UriTurnRouter.dispatchUri(uri)
                                    } else {
                                        Router.RouteNavigator.openWebUrl(url)
                                    }
                                } else {
                                    // A shortcut with a null or empty url shows a notice dialog
                                    // that has only a back button.
                                    CommonDialog(this@BaseChamberOfCommerceAdapter.context)
                                        .setContentRes(R.string.more_features_are_developing)
                                        .setContentTextSize(16f)
                                        .setContentBold()
                                        .setNegativeButtonRes(R.string.base_back)
                                        .setNegativeButtonTextColor(ResourceUtils.getColor(R.color.base_text_666666))
                                        .hideTitleBar()
                                        .hidePositiveButton()
                                        .show()
                                }
                            }
                        }
                    }
                })
                helper.getView<ShortcutsAreaView>(R.id.shortcuts_area_area_view).setAdapter(adapter)
            }
            2 -> {
                // Null titles are dropped before mapping so that announcementList and contentList
                // stay index-aligned. For [A "x", B null, C "y"] the lists are [A, C] and ["x",
                // "y"], and tapping position 1 opens C.url.
                val announcementList = (item.data as List<CcaAnnouncement>).filter { it.title != null }
                val contentList = announcementList.map { it.title }
                helper.getView<BulletinView>(R.id.bulletin_view).run {
                    // Clears the children from the previous bind before the new adapter is
                    // attached.
                    removeAllViews()
                    setAdapter(AnnouncementContentAdapter(mContext, contentList.filterNotNull().toMutableList()))
                    setOnBulletinItemClickListener { position ->
                        val announcement = announcementList[position]
                        Router.RouteNavigator.openWebUrl(announcement.url)
                    }
                    // Leaves the rebound bulletin not flipping.
                    stopFlipping()
                }
                // The "more" tap reaches the host through the base adapter's child-click listener.
                helper.addOnClickListener(R.id.more_announcemnet_tv)
            }

            3, 5, 7 -> {
                val title = item.data as HeaderVo
                // setGone shows the view when its flag is true and hides it otherwise. hasMore
                // true shows only more_tv, false shows only the tips, and null hides both.
                helper.setText(R.id.title_tv, title.title)
                    .setGone(R.id.more_tv, title.hasMore == true)
                    .setGone(R.id.no_more_tips_tv, title.hasMore == false)
                    .setText(R.id.no_more_tips_tv, title.noMoreTips)
                    .addOnClickListener(R.id.more_tv)
            }

            4 -> {
                val hotEventList = item.data as List<HotEventVO>

                // hot events
                val adapter: HorizontalScrollListView.Adapter<HotEventVO> = HotEventAdapter(mContext, originVisible)
                adapter.items = hotEventList
                adapter.itemClickListener = (object : HorizontalScrollListView.Adapter.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        // Indexes the list captured at this bind. A null hotEventListener ignores
                        // the tap.
                        hotEventListener?.onHotEventClick(hotEventList[position])
                    }
                })
                helper.getView<HorizontalScrollListView>(R.id.horizontalScrollListView).setAdapter(adapter)
            }

            6 -> {
                val hotNewsVO = item.data as HotNewsVO
                // setVisible(false) keeps the author's space in the layout. A missing startTime is
                // formatted from 0L.
                helper.setText(R.id.title_tv, hotNewsVO.title)
                    .setText(R.id.author_tv, hotNewsVO.ccName)
                    .setVisible(R.id.author_tv, this.authorVisible)
                    .setText(R.id.date_tv, TimeUtils.formatTime(hotNewsVO.startTime?:0L, "yyyy/MM/dd"))

                // Cover image
                val coverIv = helper.getView<ImageView>(R.id.cover_iv)
                // The fixed cover size is passed to ThumbnailDisplayRules, which sizes coverIv
                // before the image loads.
                val ext = ImageExt()
                ext.width = HOT_NEWS_COVER_WIDTH
                ext.height = HOT_NEWS_COVER_HEIGHT
                ThumbnailDisplayRules.adjustThumbnailDisplayRules(coverIv, ext)
                // One drawable serves as both placeholder and error image. centerCrop fills the
                // adjusted view.
                val options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.img_tulie)
                    .error(R.drawable.img_tulie)
                    .dontAnimate()
                Glide.with(context)
                    .asDrawable()
                    .load(hotNewsVO.cover)
                    .apply(options)
                    .into(coverIv)
                // Replaced on every bind, so the click always opens the actionUrl of the row's
                // current item.
                helper.setOnClickListener(R.id.article_cl) {
                    Router.RouteNavigator.openWebUrl(hotNewsVO.actionUrl)
                }
            }

            8 -> {

                val businessVO = item.data as BusinessVO

                // The callbacks are assigned before setData.
                val businessItemView = helper.getView<BusinessItemView>(R.id.business_item_view)
                businessItemView.onClickChat = chatListener
                businessItemView.onClickLike = likeListener
                businessItemView.setData(businessVO)
            }
        }
    }

    /**
     * Read at click time, so it can be set after rows are bound.
     */
    private var hotEventListener: HotEventClickListener? = null

    fun setHotEventListener(listener: HotEventClickListener) {
        this.hotEventListener = listener
    }

    fun interface HotEventClickListener {
        fun onHotEventClick(hotEvent: HotEventVO)
    }

    private var shortcutsListener: ShortcutsClickListener? = null

    fun setShortcutsListener(listener: ShortcutsClickListener) {
        this.shortcutsListener = listener
    }

    fun interface ShortcutsClickListener {
        fun onShortcutClick(shortcutsVO: ShortcutsVO<String>)
    }

    companion object {
        /**
         * Width and height given to ImageExt for each hot-news cover.
         */
        private const val HOT_NEWS_COVER_WIDTH = 345
        private const val HOT_NEWS_COVER_HEIGHT = 186
    }

    /**
     * The numbers registered here are the keys that convert switches on. Types 3, 5 and 7 reuse
     * one header layout.
     */
    init {
        addItemType(1, R.layout.item_carefully_chosen_shortcuts) // 列表：快捷入口
        addItemType(
            2,
            R.layout.item_carefully_chosen_announcement
        ) // 列表：公告
        addItemType(
            3,
            R.layout.item_carefully_chosen_section_header
        ) // 列表：标题
        addItemType(4, R.layout.item_carefully_chosen_chamber_event) //列表： 热门活动
        addItemType(
            5,
            R.layout.item_carefully_chosen_section_header
        ) // 列表：标题
        addItemType(6, R.layout.item_hot_article) // 列表：热门资讯
        addItemType(
            7,
            R.layout.item_carefully_chosen_section_header
        ) // 列表：标题
        addItemType(8, R.layout.item_business) //列表：商业动态
        this.context = context
        this.originVisible = originVisible
        // Overrides the false default, so the author is shown unless the host changes it.
        this.authorVisible = true
    }
}
