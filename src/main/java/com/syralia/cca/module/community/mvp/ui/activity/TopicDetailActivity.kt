/*
 * Shows one topic's detail page: a header filled from a Topic, and a TopicListFragment in
 * contentFrame that lists the topic's posts. onCreate2 reads the topic id from the intent and
 * creates the presenter. It then wires the share, follow, publish and scroll listeners and asks
 * the presenter to load the topic. Results come back through bindTopic, setFollowedState and
 * handleTopicError. The cached topic and followed fields are shared by the click handlers, so
 * follow and publish clicks do nothing until a load has set them.
 */
package com.syralia.cca.module.community.mvp.ui.activity

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.JSONUtil
import com.syralia.cca.lib.base.logging.Md5Utils
import com.syralia.cca.lib.message.bean.message.URLMessage
import com.syralia.cca.lib.message.bean.message.WowTopicExtra
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.network.FileDownloader
import com.syralia.cca.module.base.util.ImageUtils
import com.syralia.cca.module.base.util.NumberFormatter
import com.syralia.cca.module.base.util.Toolbar2
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.community.R
import com.syralia.cca.module.community.bean.Topic
import com.syralia.cca.module.community.feature.presenter.TopicDetailPresenter
import com.syralia.cca.module.community.mvp.ui.fragment.TopicListFragment
import com.syralia.cca.module.moment.bean.MomentDraft
import com.syralia.cca.module.moment.bean.TopicDraft
import com.syralia.cca.module.moment.mvp.ui.activity.PublishActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/Topic/TopicDetailActivity")
class TopicDetailActivity : BaseActivity<TopicDetailPresenter>() {

    /**
     * Each view is looked up on first access only, and every later read reuses that result.
     */
    private val mAppBarLayout: AppBarLayout by lazy {
        findViewById<AppBarLayout>(R.id.appBarLayout)
    }
    private val backgroundIv: ImageView by lazy {
        findViewById<ImageView>(R.id.background_iv)
    }
    private val containerCl: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.containerCl)
    }
    private val avatarIv: ImageView by lazy {
        findViewById<ImageView>(R.id.avatar_iv)
    }
    private val titleTv: TextView by lazy {
        findViewById<TextView>(R.id.title_tv)
    }
    private val numTv: TextView by lazy {
        findViewById<TextView>(R.id.num_tv)
    }
    private val followTv: TextView by lazy {
        findViewById<TextView>(R.id.follow_tv)
    }
    private val descriptionTv: TextView by lazy {
        findViewById<TextView>(R.id.description_tv)
    }
    private val publishIv: ImageView by lazy {
        findViewById<ImageView>(R.id.publishIv)
    }
    private val contentContainer: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.content_container)
    }
    //状态
    enum class ContainState {
        SHOW,
        HIDE
    }

    /**
     * Records which fade ran last, so that each crossing of the scroll threshold starts one
     * animation rather than one for every offset callback.
     */
    private var containState: ContainState = ContainState.SHOW
    /**
     * Stays null until setFollowedState first runs, and the follow click is ignored while it is
     * null.
     */
    private var followed: Boolean? = null
    /**
     * Holds 0 when the intent has no "topicId" extra, and is passed unchanged to the presenter and
     * to the list fragment.
     */
    private var topicId: Long = 0
    /**
     * Set only by bindTopic; the share, publish and event handlers read it and may see null.
     */
    private var topic: Topic? = null

    override fun isEnabled() = true

    override fun getPageName(): String? = null

    override fun getLayoutId() = R.layout.community_activity_topic

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTopicHead(event: EventCenter.EventMessage) {
        when (event.code) {
            //话题头部更新事件
            160001 -> {
                if (topic == null) {
                    presenter.loadTopicInfo(topicId)
                }
            }
        }
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        topicId = intent.getLongExtra("topicId", 0)
        presenter = TopicDetailPresenter(this)
        // The right toolbar button shares the topic. It builds a URLMessage from the topic's text
        // and a fixed link, then on a background coroutine tries to attach the topic icon as a
        // thumbnail before opening the recent-chat picker.
        resumeTask = Toolbar2.Builder()
                .setLightThemeColor(android.R.color.transparent)
                .setSearchIcon(R.string.str_topic)
                .setMargin(R.drawable.icon_white_share)
                .setRightClickListener { v ->
                    val extra = buildWowTopicExtra()
                    val urlMessage = URLMessage(topic?.content,
                            getString(R.string.update_version_tip),
                            "https://www.app.example/?dl=1&source_utm=topicmsg", "")
                    GlobalScope.launch {
                        withContext(Dispatchers.IO) {
                            try {
                                // Only icons whose path starts with "http" are downloaded; any
                                // other icon leaves the message without an imagePath.
                                if (topic?.icon?.startsWith("http") == true) {
                                    val file = FileDownloader(topic?.icon).downloadBlocking("image/*")
                                    // A missing or zero-length download is skipped. The thumbnail
                                    // is named by the MD5 of its bytes, so the same image always
                                    // maps to the same file name.
                                    if (file.exists() && file.length() != 0L) {
                                        val readFileBytes = ImageUtils.readFileBytes(file.absolutePath)
                                        val md5 = Md5Utils.md5(readFileBytes)
                                        val thumbnailFile = FileUtils2.getFile(activity, "${md5}.jpg")
                                        FileUtils2.writeFile(readFileBytes, thumbnailFile)
                                        AppDatabase.getAccount2().saveImage(readFileBytes, thumbnailFile.absolutePath, md5)
                                        urlMessage.imagePath = thumbnailFile.absolutePath
                                    }
                                }
                            } catch (e: Exception) {
                                // Any failure while downloading or saving is only printed, and
                                // sharing goes on without the image.
                                e.printStackTrace()
                            }
                            // These fields are set after the try block, so they apply whether or
                            // not the thumbnail step succeeded.
                            urlMessage.type = 4
                            urlMessage.extra = JSONUtil.toJson(extra).toByteArray()
                            val userMessage = Bundle().apply {
                                putInt("type", 10)
                                putParcelable("urlMessage", urlMessage)
                            }
                            // The first bundle carries the picker options, and the second carries
                            // the message payload built above.
                            RouteNavigator.openSelectRecently(Bundle().apply {
                                putBoolean("hasRoom", true)
                                putBoolean("withSel", true)
                            }, userMessage)
                        }
                    }
                }
                .useBackIcons()
                .buildForActivity(this)
        //在这里添加属性渐变动画
        mAppBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) > SCROLL_THRESHOLD && containState == ContainState.SHOW) {
                animateContainVisibility(false)
                containState = ContainState.HIDE
            } else if (abs(verticalOffset) < SCROLL_THRESHOLD && containState == ContainState.HIDE) {
                animateContainVisibility(true)
                containState = ContainState.SHOW
            }
        }
        followTv.setOnClickListener {
            // Copies the nullable field into a local and returns early while the follow state is
            // unknown; the label itself is not changed here.
            val followed = followed ?: return@setOnClickListener
            if (followed) {
                presenter.unfollowTopic(this.topicId)
            } else {
                presenter.followTopic(this.topicId)
            }
        }
        publishIv.setOnClickListener {
            // Does nothing until a topic is bound; otherwise it opens the publisher with a draft
            // that already carries this topic's id and text.
            topic?.let {
                val momentDraft = MomentDraft()
                val topicDraft = arrayListOf(TopicDraft(it.id, it.content))
                momentDraft.topicDrafts = topicDraft
                PublishActivity.start(this@TopicDetailActivity, momentDraft)
            }
        }
        // commitAllowingStateLoss lets the fragment be added even if the activity state was
        // already saved, at the cost of that transaction not being restored.
        supportFragmentManager.beginTransaction()
                .also {
                    TopicListFragment.newInstance(topicId).let { fragment ->
                        it.add(R.id.contentFrame, fragment)
                        it.show(fragment)
                    }
                }.commitAllowingStateLoss()
        presenter.loadTopicInfo(topicId)
    }

    /**
     * Returns null when no topic is bound. Otherwise it returns four language entries in a fixed
     * order, leaving content or description null wherever the topic lacks that translation.
     */
    private fun buildWowTopicExtra(): WowTopicExtra? {

        topic?.let {
            val wowTopicExtra = WowTopicExtra()
            wowTopicExtra.id = it.id
            wowTopicExtra.contents = arrayListOf(
                    WowTopicExtra.Contents().apply {
                        lang = "en-US"
                        content = it.contents?.en
                        description = it.descriptions?.en
                    }
                    ,
                    WowTopicExtra.Contents().apply {
                        lang = "km-KH"
                        content = it.contents?.km
                        description = it.descriptions?.km
                    }
                    ,
                    WowTopicExtra.Contents().apply {
                        lang = "th-TH"
                        content = it.contents?.th
                        description = it.descriptions?.th
                    }
                    ,
                    WowTopicExtra.Contents().apply {
                        lang = "zh-CN"
                        content = it.contents?.zh
                        description = it.descriptions?.zh
                    }
            )
            return wowTopicExtra
        }
        return null
    }

    fun bindTopic(topic: Topic?) {
        // The topic is stored before the null check, so binding null clears the cached topic for
        // the click handlers but leaves the views showing the old values.
        this.topic = topic
        if (topic == null) return
        // A topic whose content is "music" is shown as "#music".
        titleTv.text = "#${topic.content}"
        if (TextUtils.isEmpty(topic.description)) {
            descriptionTv.visibility = View.GONE
        } else {
            descriptionTv.visibility = View.VISIBLE
            descriptionTv.text = topic.description
        }
        setFollowedState(topic.followed)
        // This listener fires once and then removes itself. It sizes the blurred background to the
        // content container's measured height, which is known only after layout. Every bindTopic
        // call registers a new one-shot listener.
        contentContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                contentContainer.removeOnLayoutChangeListener(this)
                val layoutParams =
                    backgroundIv.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = contentContainer.height
                backgroundIv.layoutParams = layoutParams
                // The blur numbers and the tint color are passed unchanged to
                // ImageLoader.loadBlur.
                ImageLoader.loadBlur(
                    this@TopicDetailActivity,
                    topic.icon,
                    R.drawable.icon_default_topic_bg,
                    backgroundIv,
                    23,
                    4,
                    Color.parseColor("#3f707070")
                )
            }
        })
        ImageLoader.load(
            this,
            topic.icon,
            R.drawable.icon_default_topic_avatar,
            avatarIv
        )
        val string = ResourceUtil.getString(R.string.str_num_of_feeds)
        // The localized format string receives the use count after NumberFormatter has formatted
        // it.
        numTv.text = String.format(string, NumberFormatter.format(topic.useTimes))
        //活动不允许发moment
        if (topic.activityTopic == 0) {
            // The publish button is shown only when activityTopic is exactly 0; any other value
            // hides it.
            publishIv.visibility = View.VISIBLE
        } else {
            publishIv.visibility = View.GONE

        }
    }

    fun setFollowedState(followed: Boolean) {
        // The button is always made visible here. It is selected only when the topic is not
        // followed, so its selector styles the follow action differently from the
        // already-following label.
        followTv.visibility = View.VISIBLE
        if (followed) {
            followTv.setText(R.string.already_attention)
            followTv.isSelected = false
        } else {
            followTv.isSelected = true
            followTv.setText(R.string.follow)
        }
        // Stored last, so the next follow click sends the request opposite to the state shown.
        this.followed = followed
    }

    //话题已被删除时提示并关闭页面
    fun handleTopicError(code: Int) {
        // Any other error code is ignored, and the page stays open.
        if (code == 100008) {
            ToastUtils.show(R.string.topic_has_been_delete)
            finish()
        }
    }

    /**
     * 针对appbar 的属性变化动画
     * @param visible
     */
    private fun animateContainVisibility(visible: Boolean) {
        // Each fade starts from a fixed alpha rather than the view's current alpha: hiding always
        // runs 1 to 0, and showing runs 0 to 1.
        var animator: ObjectAnimator
        if (visible) {
            animator = ObjectAnimator.ofFloat(containerCl, "alpha", 0.0f, 1f)
        } else {
            animator = ObjectAnimator.ofFloat(containerCl, "alpha", 1f, 0.0f)
        }
        animator.duration = ANIMATION_DURATION
        animator.start()
    }

    companion object {
        //滚动阈值
        const val SCROLL_THRESHOLD = 300
        /**
         * Length in milliseconds of each header fade.
         */
        const val ANIMATION_DURATION = 300L
    }

}
