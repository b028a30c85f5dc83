/*
 * Shows one business post with its comment thread. The intent's businessId goes into
 * BusinessDetailViewModel, which loads the detail and pages the comments, and LiveData observers
 * push the results into a header view and a sticky-grouped comment list. The header holds the
 * user, content and review texts, is inflated once and is added to the adapter as its header row.
 * Every comment's groupName is rewritten by updateCommentCount with the formatted total, and the
 * sticky decoration reads it back as its title. Main-thread EventBus handlers update the cursor,
 * the delete hint and the like states, and lifecycle callbacks forward to the content view's video
 * calls.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.gavin.com.library.PowerfulStickyDecoration
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.ClickUtils
import com.syralia.cca.lib.base.view.setDebouncedClick
import com.syralia.cca.lib.base.view.setGone
import com.syralia.cca.lib.base.view.setVisible
import com.syralia.cca.lib.base.view.setVisibleOrGone
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.StringUtils
import com.syralia.cca.module.base.util.TextCopyUtil
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.BottomMenuDialog
import com.syralia.cca.module.base.view.InputView
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.dialog.InputDialog
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.BusinessCommentAdapter
import com.syralia.cca.module.biz.bean.CommentVO
import com.syralia.cca.module.biz.databinding.ActivityBusinessDetailBinding
import com.syralia.cca.module.biz.view.BusinessContentView
import com.syralia.cca.module.biz.view.BusinessDetailUserView
import com.syralia.cca.module.biz.viewmodel.BusinessDetailViewModel
import com.syralia.cca.module.biz.viewmodel.BusinessViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/Biz/BusinessDetailActivity")
class BusinessDetailActivity : BaseMvvmActivity<ActivityBusinessDetailBinding, BusinessDetailViewModel>() {
    /**
     * These four header child views are bound in initRecyclerView from headerView and stay null
     * until then, so every use goes through a safe call.
     */
    private var userView: BusinessDetailUserView? = null
    private var contentView: BusinessContentView? = null
    private var reasonTv: TextView? = null
    private var checkTv: TextView? = null

    /**
     * A bottom menu with a single copy item, so position 0 in showCommentMenu is that item. Being
     * lazy, it is built on the first long press, or in onDestroy if it was never shown.
     */
    private val commentReportDialog by lazy {
        val items: ArrayList<BottomMenuDialog.MenuItem2> = ArrayList()
        items.add(BottomMenuDialog.MenuItem2(ResourceUtil.getString(R.string.copy_comment), BottomMenuDialog.MenuItem2.TYPE_NORMAL, "", 0))
        BottomMenuDialog(this).setItems(items)
    }

    /**
     * It is inflated once; initRecyclerView hides it and adds it as the adapter header, and the
     * business observer makes it visible.
     */
    private val headerView by lazy {
        layoutInflater.inflate(R.layout.view_business_detail_header, null)
    }

    /**
     * Praise taps go straight to viewModel.likeComment; the shown like count is changed in
     * onEventLikeBusinessComment.
     */
    private val mAdapter by lazy {
        BusinessCommentAdapter().apply {
            praiseListener = { item -> viewModel.likeComment(item) }
        }
    }

    /**
     * This is built when the activity is constructed, but its listener only reads mAdapter while
     * the list lays out. Because setCacheEnable(true) keeps group views, updateCommentCount must
     * call clearCache for a new title to show.
     */
    private val stickyDecoration: PowerfulStickyDecoration = PowerfulStickyDecoration.Builder.init(object : com.gavin.com.library.listener.PowerGroupListener {
        // An empty list still yields the empty title, so the bar shows above the empty view. Index
        // equal to the data size gives null, for example i = 3 with three comments; otherwise the
        // item's groupName is returned.
        override fun getGroupName(i: Int): String? {
            if (mAdapter.data.isEmpty()) {
                return ResourceUtil.getString(R.string.business_detail_all_comment_empty_title)
            }
            if (mAdapter.data.size == i) {
                return null
            }
            val vo: CommentVO? = mAdapter.getItem(i)
            return vo?.groupName
        }

        // With a non-empty list and i equal to the size, the title and line are made invisible but
        // keep their space, so the bar height stays the same.
        override fun getGroupView(i: Int) = layoutInflater.inflate(R.layout.item_business_detail_suspend_comment, null, false).apply {
            val tvTitle: TextView = findViewById(R.id.all_comment_tv)
            tvTitle.text = getGroupName(i)
            val line: View = findViewById(R.id.all_comment_line)
            val stub = mAdapter.data.isNotEmpty() && mAdapter.data.size == i
            line.visibility = if (stub) View.INVISIBLE else View.VISIBLE
            tvTitle.visibility = if (stub) View.INVISIBLE else View.VISIBLE
        }

    }).setGroupHeight(DisplayAndTextHelper.dpToPx(42))
            .setGroupBackground(0)
            .setDivideColor(0)
            .setDivideHeight(0)
            .setCacheEnable(true)
            .setHeaderCount(1)
            .setOnClickListener(com.gavin.com.library.listener.OnGroupClickListener { _, _ -> })
            .build()

    /**
     * Both quick reply and send dismiss the dialog first and then post the text. The at and names
     * arguments are not used, and the reply target is read from viewModel.replyComment.
     */
    private val mInputDialog by lazy {
        InputDialog(this).apply {
            setQuickReplyListener {
                dismiss()
                viewModel.postComment(it)
            }

            setSendListener(object : InputView.SendListener {
                override fun onSend(content: String, at: String?, names: String?) {
                    dismiss()
                    viewModel.postComment(content)

                }

            })
        }
    }


    override fun getBindingClass(): Class<ActivityBusinessDetailBinding> = ActivityBusinessDetailBinding::class.java

    override fun getViewModelClass(): Class<BusinessDetailViewModel> = BusinessDetailViewModel::class.java

    override fun setupView(savedInstanceState: Bundle?) {
        // businessId must be set before either load call. initRecyclerView runs before
        // observeData, so the header views and adapter exist when the first result arrives.
        viewModel.businessId = intent?.getStringExtra("businessId")
        initRecyclerView()
        setListener()
        observeData()
        loadComments(true, null)
        viewModel.loadDetail()

    }

    /**
     * The comment menu is dismissed before the window goes away.
     */
    override fun onDestroy() {
        commentReportDialog.dismiss()
        contentView?.startVideo()
        super.onDestroy()
    }

    private fun initRecyclerView() {
        vb.dataComponentView.withAdapter(mAdapter)
                .addItemDecoration(stickyDecoration)
                .withAutoDisableLoadMore(false)
                .withPlaceholder(true)
                .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                    override fun onLoadMore() {
                        // The next page is requested only while viewModel.offset is non-null.
                        if (viewModel.offset != null) {
                            loadComments(false, null)
                        }
                    }
                })
                .init()

        // Only the header row contains business_detail_content_view, so findViewById finds nothing
        // on comment rows. When the header scrolls off, the video is paused; when it comes back,
        // stopVideo is called.
        vb.dataComponentView.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                val holder: BusinessContentView? = view.findViewById(R.id.business_detail_content_view)
                if (holder != null) {
                    contentView?.pauseVideo()
                }
            }

            override fun onChildViewAttachedToWindow(view: View) {
                val holder: BusinessContentView? = view.findViewById(R.id.business_detail_content_view)
                if (holder != null) {
                    contentView?.stopVideo()
                }
            }
        })

        // The header stays gone until the business observer receives a non-null value.
        headerView.setGone()
        mAdapter.addHeaderView(headerView)
        val emptyView: View = layoutInflater.inflate(R.layout.base_no_data_list_layout, null)
                .apply {
                    findViewById<TextView>(R.id.tv_nothing).setText(R.string.business_detail_all_comment_empty)
                }

        // The empty view starts disabled and is enabled by the comments observer after a
        // successful load leaves no data. setHeaderAndEmpty(true) keeps the header shown together
        // with it.
        mAdapter.setEmptyView(emptyView)
        mAdapter.isUseEmpty(false)
        mAdapter.setHeaderAndEmpty(true)

        userView = headerView.findViewById(R.id.business_detail_user_view)
        contentView = headerView.findViewById(R.id.business_detail_content_view)
        reasonTv = headerView.findViewById(R.id.reason_tv)
        checkTv = headerView.findViewById(R.id.check_tv)

        contentView?.model = BusinessContentView.MODEL_SINGLE_LINE
        // Image taps open the preview at the tapped index of the same image list.
        contentView?.onClickImage = { images, position ->
            RouteNavigator.openImagePreviewPaths(this@BusinessDetailActivity, 0, images, position)
        }

        // The tap is ignored in visitor mode; otherwise it opens a reply to the tapped comment.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            VisitorModeManager.performIfNotVisitor {
                showCommentReplyDialog(adapter.getItem(position) as CommentVO?)
            }
        }

        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            val vo: CommentVO? = adapter.getItem(position) as CommentVO?
            showCommentMenu(vo)
            // Returning true consumes the long press even when showCommentMenu returns without
            // showing anything.
            true
        }

    }

    /**
     * 显示菜单
     */
    private fun setMenuVisible(visible: Boolean) {
        // The menu and its divider line are toggled together.
        vb.menuView.setVisibleOrGone(visible)
        vb.menuViewLine.setVisibleOrGone(visible)
    }

    /**
     * 刷新数据
     */
    private fun refreshComments() {
        mAdapter.notifyDataSetChanged()
    }


    private fun observeData() {
        // The refresh flag tells the list view whether to replace or append. updateCommentCount
        // runs after every result so that newly loaded comments also get the group title.
        viewModel.commentsResult.observe(this, Observer { result ->
            val success = ResultType.SUCCESS == result.type
            vb.dataComponentView.setData(success, result.isRefresh, result.result)

            if (success) {
                mAdapter.isUseEmpty(mAdapter.data.isEmpty())
            }

            updateCommentCount(viewModel.business.value?.totalComments)
        })

        viewModel.likeState.observe(this, Observer {
            // The cached total is raised by one and written back into the business value, for
            // example 9 becomes 10. The list is then reloaded, and position 1 is the first row
            // below the header.
            val count: Long = (viewModel.business.value?.totalComments ?: 0L) + 1
            viewModel.business.value?.totalComments = count
            updateCommentCount(count)

            loadComments(true) {
                vb.dataComponentView.recyclerView.smoothScrollToPosition(1)
            }
        })

        viewModel.business.observe(this, Observer { business ->
            if (business == null) {
                showDeleteHint()
                return@Observer
            }

            headerView.setVisible()
            userView?.setData(business)
            contentView?.setData(business)
            updateCommentCount(business.totalComments)
            vb.collectIv.isSelected = business.like ?: false
            // A null rejectReason is formatted as an empty string.
            reasonTv?.text = String.format(ResourceUtil.getString(R.string.business_status_reason_failure), business.rejectReason ?: "")

            // Everything is hidden first, then each status rule shows only its own controls. The
            // rules check different approvalStatus values, so at most one of them acts.
            hideEditControls()
            applyApprovedState(business)
            applyPendingState(business)
            applyEditVisibility(business)
        })

        viewModel.likeStatus.observe(this, Observer {
            vb.collectIv.isSelected = it
        })

        viewModel.refreshState.observe(this, Observer {
            refreshComments()
        })


    }

    /**
     * 加载评论
     */
    private fun loadComments(refresh: Boolean, callback: (() -> Unit)?) {
        viewModel.queryCommentList(refresh, callback)
    }

    private fun setListener() {
        vb.commentOwnerTv.setDebouncedClick { showCommentReplyDialog(null) }
        vb.commentIv.setDebouncedClick { showCommentReplyDialog(null) }
        vb.collectIv.setDebouncedClick { viewModel.likeBusiness(viewModel.business.value) }
        vb.chatTv.setDebouncedClick { viewModel.toChat(viewModel.business.value) }
        vb.editTv.setDebouncedClick {
            RouteNavigator.openPublishWithData(viewModel.business.value)
        }

        vb.deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
            }

        })

        // 应用访客模式到所有需要限制的入口控件
        VisitorModeManager.applyToView(vb.commentOwnerTv)
        VisitorModeManager.applyToView(vb.commentIv)
        VisitorModeManager.applyToView(vb.collectIv)
        VisitorModeManager.applyToView(vb.chatTv)
        VisitorModeManager.applyToView(vb.editTv)
    }

    /**
     * 可编辑
     */
    private fun applyEditVisibility(business: BusinessVO?) {
        if (business == null) {
            return
        }

        // The edit button and reason text appear only for approvalStatus 2 when isBlankText is
        // true for the owner's userId.
        val selfPublish = viewModel.isBlankText(business.owner?.userId)
        if (business.approvalStatus == 2 && selfPublish) {
            vb.editTv.setVisible()
            reasonTv?.setVisible()
        }
    }

    /**
     * 审核通过样式
     */
    private fun applyApprovedState(business: BusinessVO?) {
        if (business == null || business.approvalStatus != 1) {
            return
        }

        // For status 1 the menu is shown. When selfPublish is true, only commentOwnerTv shows;
        // otherwise the comment, collect and chat buttons show.
        setMenuVisible(true)
        val selfPublish: Boolean = viewModel.isBlankText(business.owner?.userId)
        vb.commentIv.setVisibleOrGone(!selfPublish)
        vb.collectIv.setVisibleOrGone(!selfPublish)
        vb.chatTv.setVisibleOrGone(!selfPublish)
        vb.commentOwnerTv.setVisibleOrGone(selfPublish)
    }

    /**
     * 审核中样式
     */
    private fun applyPendingState(business: BusinessVO?) {
        if (business == null || business.approvalStatus != 0) {
            return
        }

        val selfPublish: Boolean = viewModel.isBlankText(business.owner?.userId)
        // For status 0, checkTv shows only when selfPublish is true.
        checkTv?.setVisibleOrGone(selfPublish)
    }

    private fun showCommentMenu(comment: CommentVO?) {
        // No menu is shown for a null comment or when isBlankText is true for the commenter's
        // userId.
        if (comment == null || viewModel.isBlankText(comment.commentUser?.userId)) {
            return
        }

        // The click handler is replaced on every call so that it captures the comment just
        // pressed.
        commentReportDialog.setOnItemClick { _, _, position ->
            if (0 == position) {
                TextCopyUtil.copyText(this@BusinessDetailActivity, comment.content)
                ToastUtils.showToast(R.string.base_already_copy)
            }
        }

        // An open menu is dismissed first, so show() always starts fresh.
        if (commentReportDialog.isShowing) {
            commentReportDialog.dismiss()

        }
        commentReportDialog.show()
    }

    /**
     * 隐藏编辑
     */
    private fun hideEditControls() {
        setMenuVisible(false)
        vb.editTv.setGone()
        reasonTv?.setGone()
        checkTv?.setGone()
        vb.commentOwnerTv.setGone()
    }

    /**
     * 显示删除提示
     */
    private fun showDeleteHint() {
        vb.deleteView.setVisible()
        vb.deleteView.setTip(R.string.business_detail_delete_hint)
    }

    private fun showCommentReplyDialog(comment: CommentVO?) {
        // Fast repeat taps are dropped before any state changes.
        if (ClickUtils.isFastClick()) {
            return
        }

        // Replies are blocked when the business visibility is 0.
        if (viewModel.business.value?.visibility == 0) {
            return
        }

        // Setting this before posting decides the reply target; null means a comment on the
        // business itself, as the owner and comment buttons pass.
        viewModel.replyComment = comment
        val hint = comment?.commentUser?.nickName
        if (!mInputDialog.isShowing) {
            mInputDialog.show()
        }

        // A null or blank nickname falls back to the default hint.
        if (null == hint || hint.trim().isEmpty()) {
            mInputDialog.resetHint()
        } else {
            mInputDialog.setHint(hint)
        }

    }

    /**
     * 更新评论数
     */
    private fun updateCommentCount(total: Long?) {
        // A null total counts as 0. The title is written into every loaded comment, the list is
        // redrawn, and the sticky cache is cleared so cached group views are rebuilt.
        val format = StringUtils.formatCount(total ?: 0L)
        val total2 = String.format(ResourceUtil.getString(R.string.business_detail_all_comment), format)
        mAdapter.data.forEach { vo: CommentVO ->
            vo.groupName = total2
        }
        refreshComments()
        stickyDecoration.clearCache()
    }



    override fun finish() {
        super.finish()
        contentView?.startVideo()
    }


    //===================================事件===================================

    /**
     * 需要刷新游标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusinessBackList(messageEvent: EventCenter.EventMessage) {
        // Only events with code 210004 pass. Non-string data sets the cursor to null.
        if (210004 != messageEvent.code) {
            return
        }

        val queryCursor: String? = messageEvent.data as? String
        viewModel.cursor = queryCursor

    }

    /**
     * 业务删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusinessDelete(messageEvent: EventCenter.EventMessage) {
        if (210005 != messageEvent.code) {
            return
        }

        // A non-string payload becomes null, which matches only when businessId is also null.
        val businessId: String? = messageEvent.data as? String
        if (businessId != viewModel.businessId) {
            return
        }
        showDeleteHint()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLikeBusiness(messageEvent: EventCenter.EventMessage) {
        // Matching and updating are delegated to BusinessViewModel.onLikeEvent; the callback
        // re-reads the like flag, where null counts as false.
        BusinessViewModel.onLikeEvent(messageEvent, viewModel.business.value) {
            vb.collectIv.isSelected = viewModel.business.value?.like ?: false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLikeBusinessComment(messageEvent: EventCenter.EventMessage) {
        if (210003 != messageEvent.code) {
            return
        }

        // The payload is cast to a Triple of businessId, commentId and liked.
        val likeResult = messageEvent.data as Triple<String, String, Boolean>
        val businessId: String = likeResult.first
        val commentId: String = likeResult.second
        val liked: Boolean = likeResult.third

        if (businessId != viewModel.businessId) {
            return
        }

        // Only the first comment with a matching id is updated, then the method returns.
        mAdapter.data.forEach {
            if (it.id == commentId) {
                it.liked = liked
                var count = it.totalLikes ?: 0L
                // The count moves one step with the new state and is clamped at zero. For example,
                // a null count being unliked gives -1, which becomes 0.
                count = if (liked) ++count else --count
                //保证数量不为负数
                if (count < 0) {
                    count = 0
                }
                it.totalLikes = count
                refreshComments()
                return
            }
        }
    }
    
    /**
     * The content view's video is paused whenever the activity pauses.
     */
    override fun onPause() {
        super.onPause()
        contentView?.pauseVideo()
    }

    /**
     * On resume, stopVideo is called rather than a resume call.
     */
    override fun onResume() {
        super.onResume()
        contentView?.stopVideo()
    }

    /**
     * Once the activity stops, the video is released.
     */
    override fun onStop() {
        super.onStop()
        contentView?.releaseVideo()
    }

    override fun isEnabled(): Boolean = true
}
