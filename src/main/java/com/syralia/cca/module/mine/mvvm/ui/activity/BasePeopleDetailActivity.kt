/*
 * Hosts a person-detail screen whose content frame gets either a placeholder fragment or a feed
 * fragment, chosen once in setupView by the subclass's shouldShowEmptyHolder. An app bar offset
 * listener fades the toolbar's scroll alpha in or out as the bar scrolls past a dp threshold.
 * titleState makes each fade start only once per crossing of that threshold. An event-bus
 * subscriber forwards user-info updates to an overridable hook, and a lazily created map caches
 * views looked up by id.
 */
package com.syralia.cca.module.mine.mvvm.ui.activity

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.base.util.user_update.UserHelper
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.databinding.MineActivityCcaPeopleDetailBinding
import com.syralia.cca.module.mine.mvvm.ui.fragment.EmptyHolderFragment
import com.syralia.cca.module.mine.mvvm.ui.fragment.FeedContainerFragment
import com.syralia.cca.module.mine.mvvm.ui.viewmodel.PeopleViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BasePeopleDetailActivity : BaseMvvmActivity<MineActivityCcaPeopleDetailBinding, PeopleViewModel>() {

    /**
     * Read from the launching intent on first access; null when the extra is absent, which
     * showFeedContainer treats as the current user.
     */
    val userId: String? by lazy { intent.getStringExtra("userId") }
    val personal: ResponseUser? by lazy { intent.getParcelableExtra<ResponseUser>("personal") }

    enum class TitleState {
        SHOW, HIDE
    }

    /**
     * Starts as SHOW to match an unscrolled bar, and only the offset listener flips it.
     */
    private var titleState = TitleState.SHOW

    companion object {
        /**
         * Pixel distance computed once from 20 dp when the companion is loaded, shared by all
         * instances.
         */
        var scrollThreshold = DisplayAndTextHelper.dpToPx(20)

        const val animDuration = 150L
    }

    /**
     * Assigned at the start of setupView; Kotlin throws if it is read before that.
     */
    lateinit var userHelper: UserHelper

    override fun getBindingClass(): Class<MineActivityCcaPeopleDetailBinding> {
        return MineActivityCcaPeopleDetailBinding::class.java
    }

    override fun getViewModelClass(): Class<PeopleViewModel>? {
        return PeopleViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        userHelper = UserHelper(lifecycle)
        // The offset is zero when the bar is expanded and negative as it collapses, hence the abs.
        // When abs(offset) equals the threshold exactly, neither branch runs and titleState is
        // left as it is.
        vb.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) > scrollThreshold) {
                // Past the threshold the scroll alpha animates from 0 to 1, but only on the first
                // callback after crossing.
                if (titleState == TitleState.SHOW) {
                    animateTitleAlpha(true)
                    titleState = TitleState.HIDE
                }
            } else if (Math.abs(verticalOffset) < scrollThreshold) {
                if (titleState == TitleState.HIDE) {
                    animateTitleAlpha(false)
                    titleState = TitleState.SHOW
                }
            }
        }
        // Placeholder mode also clears the toolbar's scroll flags, while feed mode leaves them as
        // the layout defines them.
        if (shouldShowEmptyHolder()) {
            showEmptyHolder()
            setToolbarScrollFlags(false)
        } else {
            showFeedContainer()
        }
    }

    abstract fun shouldShowEmptyHolder(): Boolean

    private fun animateTitleAlpha(isTitleVisible: Boolean) {
        val valueAnimator = when (isTitleVisible) {
            true -> ValueAnimator.ofFloat(0.0F, 1.0F)
            false -> ValueAnimator.ofFloat(1.0F, 0.0F)
        }
        valueAnimator.duration = animDuration
        valueAnimator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            vb.toolbar.setScrollAlpha(animatedValue)

            // Only the last frame of the 1-to-0 animation hits 0 exactly, so the title is set to
            // white once the fade-out finishes.
            if (animatedValue == 0F) {
                // 切换置white
                vb.toolbar.titleTextView.setTextColor(ResourceUtils.getColor(R.color.white))
            }
        }
        valueAnimator.start()
    }

    private fun showEmptyHolder() {
        val fragment = EmptyHolderFragment()
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.contentFrame, fragment)
        ft.show(fragment)
        // Unlike commit(), this does not throw if the activity has already saved its state, but
        // the add can then be lost on restore.
        ft.commitAllowingStateLoss()
    }

    private fun showFeedContainer() {
        val fragment = FeedContainerFragment()
        val bundle = Bundle()
        // The bundle always carries "userId": either the intent's value or the id of the current
        // user looked up in the database.
        if (userId == null) {
            // 默认是当前用户自己
            val currentUser =
                AppDatabase.getUserRepository().getUser(AppConfigManager.getInstance().currentUserId)
            bundle.putString("userId", currentUser.userId)
        } else {
            bundle.putString("userId", userId)
        }
        fragment.arguments = bundle
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.contentFrame, fragment)
        ft.show(fragment)
        ft.commitAllowingStateLoss()
    }

    /**
     * true sets scroll with exit-until-collapsed and reassigns the params to the child, while
     * false sets the flags to 0 on the same params object.
     */
    private fun setToolbarScrollFlags(needScroll: Boolean) {
        val child = vb.appBarLayout.getChildAt(0)
        val layoutParams = child.layoutParams as AppBarLayout.LayoutParams
        if (needScroll) {
            layoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            child.layoutParams = layoutParams
        } else {
            layoutParams.scrollFlags = 0
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventUpdateUserInfo(event: EventCenter.EventMessage) {
        // Only events with code 51 reach the hook, and all other codes are ignored. MAIN thread
        // mode lets overrides touch views.
        if (51 == event.code) {
            onUserInfoUpdated()
        }
    }

    /**
     * Empty by default, so subclasses choose whether to react.
     */
    open fun onUserInfoUpdated() {

    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created on first use. A miss calls findViewById and stores the result, including
     * null, which still counts as a miss on the next call. Entries stay until clearViewCache.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById<View?>(id)
            viewCache!![id] = view
        }
        return view
    }

}
