/*
 * Shows a paged three-column grid of skins, lets the user download skins, select a usable one and
 * apply it with the toolbar's right button. The presenter fills the list through refreshData and
 * stores the paging cursor through setOffset. That offset is passed back for load-more and retry.
 * An item click either moves the selection to a usable skin or starts a download, whose progress
 * and completion come back through downloadCallback keyed by adapter position. mCurrentUsingSkin
 * and mCurrentSelectedSkin decide when the apply button is enabled, and applying writes the skin
 * id to the current user record.
 */
package com.syralia.cca.module.mine.mvp.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.agency.work.callback.ProgressCallback
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.lib.umeng.channel.UmengAnalytics
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.util.SkinValidator
import com.syralia.cca.module.base.view.CircleProgressBar
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.ToolbarView
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.bean.TempSkin
import com.syralia.cca.module.mine.bean.TempSkin.DownLoadState
import com.syralia.cca.module.mine.presenter.SkinPresenter
import com.syralia.cca.module.mine.mvp.ui.adapter.SyraliaSkinAdapter

@Route(path = "/Mine/SyraliaSkinActivity")
class SyraliaSkinActivity : BaseActivity<SkinPresenter>() {

    /**
     * This is the paging cursor set by the presenter. It stays null until setOffset is called, so
     * load-more does nothing before then.
     */
    private var offset: String? = null

    private lateinit var mAdapter: SyraliaSkinAdapter

    private val dataComponentView by lazy { findViewById<SimpleDataListComponentView<Any>>(R.id.dataComponentView) }

    private val toolbar by lazy { findViewById<ToolbarView>(R.id.toolbar) }

    private lateinit var mCurrentDownLoadSkin: TempSkin


    /**
     * Counts downloads in flight. It rises in downloadSkin and falls in onComplete, and the click
     * handler refuses new downloads once it reaches three.
     */
    private var downloadingCount = 0

    private lateinit var mCurrentUsingSkin: TempSkin
    private lateinit var mCurrentSelectedSkin: TempSkin

    override fun onCreate2(savedInstanceState: Bundle?) {
        AgencyWorkerRouter.cancelSkinWork()
        mAdapter = SyraliaSkinAdapter(this)
        presenter = SkinPresenter(this)
        toolbar.setRightEnabled(false)

        val emptyView = LayoutInflater.from(this).inflate(R.layout.base_no_data_list_layout, null)
        val failedView = LayoutInflater.from(this).inflate(R.layout.base_no_network_layout, null)

        // Retry repeats a refreshing load with whatever offset is stored.
        failedView.findViewById<TextView>(R.id.tv_try_again).setOnClickListener {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "ClickRetry")
            presenter.loadSkins(true, offset)
        }

        dataComponentView.withAdapter(mAdapter)
                .withEmptyView(emptyView)
                .withFailedView(failedView)
                .withLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
                .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                    override fun onLoadMore() {
                        // Load-more only asks for the next page once an offset exists.
                        offset?.let { presenter.loadSkins(false, it) }
                    }
                })
                .init()
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = mAdapter.data[position] as TempSkin
            val tempSkinPosition = mAdapter.findSelectedPosition()
            // Local, default and downloaded skins are selectable, and tapping the already selected
            // position does nothing. The button is enabled only when the tapped skin differs from
            // the one in use. For example, picking skin B enables it, and tapping back on the
            // in-use skin A disables it again.
            if (item.isLocal || item.isDefault || item.downloadState == DownLoadState.Downloaded) {
                if (tempSkinPosition != position) {
                    if (item.id == mCurrentUsingSkin.id) {
                        toolbar.setRightEnabled(false)
                    } else {
                        toolbar.setRightEnabled(true)
                    }
                    mAdapter.clearSelection()
                    item.isSelected = true
                    mAdapter.notifyDataSetChanged()
                    mCurrentSelectedSkin = item
                }
            } else {
                // Only NotExist items start a download, so taps on an item already Downloading are
                // ignored. With three downloads running, a fourth tap shows a toast and leaves the
                // item unchanged.
                if (item.downloadState == DownLoadState.NotExist) {
                    if (downloadingCount >= 3) {
                        ToastUtils.show(R.string.str_download_3_skin)
                        return@OnItemClickListener
                    }
                    item.downloadState = DownLoadState.Downloading
                    // Only the most recently started download is remembered; onComplete
                    // auto-selects a finished skin only if it is this one.
                    mCurrentDownLoadSkin = item
                    downloadSkin(item, position)
                }
            }

        }

        // Both start as the presenter's current skin, so the apply button stays disabled until a
        // different usable skin is chosen.
        mCurrentSelectedSkin = presenter.currentSkin
        mCurrentUsingSkin = presenter.currentSkin
        toolbar.setRightTextClickListener {
            // Id 0 is applied without a repository lookup. Any other id must exist in the skin
            // repository, otherwise a failure toast is shown and the id is passed to
            // SkinValidator.
            if (mCurrentSelectedSkin.id == 0L) {
                presenter.applySkin(0)
                val user = AppDatabase.getUserRepository().getUser(AppConfigManager.getInstance().currentUserId)
                user.mySkinId = 0
                // After applying, the selected skin becomes the one in use, so selecting it again
                // keeps the button disabled.
                mCurrentUsingSkin = mCurrentSelectedSkin
                toolbar.setRightEnabled(false)
                AppDatabase.getUserRepository().updateUser(user)
                EventCenter.post(170002)
                ToastUtils.show(R.string.change_success)
            } else {
                val skin = AppDatabase.getSkinRepository().getSkin(mCurrentSelectedSkin.id)
                if (skin != null) {
                    presenter.applySkin(skin.id)
                    val user = AppDatabase.getUserRepository().getUser(AppConfigManager.getInstance().currentUserId)
                    user.mySkinId = skin.id
                    mCurrentUsingSkin = mCurrentSelectedSkin
                    toolbar.setRightEnabled(false)
                    AppDatabase.getUserRepository().updateUser(user)
                    EventCenter.post(170002)
                    ToastUtils.show(R.string.change_success)
                } else {
                    ToastUtils.show(R.string.str_use_failed)
                    SkinValidator.Companion.handleMissingSkin(mCurrentSelectedSkin.id)
                }
            }
        }

        toolbar.setRightEnabled(false)

        // The first load is a refresh, sent while the offset is still null.
        presenter.loadSkins(true, offset)
    }

    override fun getLayoutId() = R.layout.mine_activity_syralia_skin

    fun refreshData(isRefresh: Boolean, data: List<TempSkin>?) {
        dataComponentView.setData(isRefresh, data)
    }

    fun setOffset(offset: String) {
        this.offset = offset
    }

    override fun getPageName(): String? {
        return null
    }

    private fun downloadSkin(skin: TempSkin, position: Int) {
        val downloadedIv = mAdapter.getViewByPosition(position, R.id.downloadedIv) as ImageView
        val shadowView = mAdapter.getViewByPosition(position, R.id.shadowView) as View
        val progressBar = mAdapter.getViewByPosition(position, R.id.progressbar) as CircleProgressBar

        // Hides the downloaded indicator and shows the shadow and progress overlay on the tapped
        // row.
        downloadedIv.visibility = View.GONE
        shadowView.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        // Passes the position along so each callback can find this row's views again.
        AgencyWorkerRouter.observeSkinProgress(
            skin.id, skin.androidFileUrl, skin.androidfileMd5, position, downloadCallback
        )
        downloadingCount++
    }

    /**
     * 注意：
     * 获取 ViewHolder 中的控件需要根据当前所处页面的位置来获取
     */
    private val downloadCallback = object : ProgressCallback {
        // 下载进度
        override fun onProgress(
            id: Long, progress: Int, position: Int,
        ) {
            // The as? casts yield null when the row's views are not available, and the progress
            // update is then skipped.
            val progressBar = mAdapter.getViewByPosition(position, R.id.progressbar) as? CircleProgressBar
            Logger.log("skin_problem-----Skin Activity progress=$progress")
            progressBar?.progress = progress
        }

        // 下载完成
        override fun onComplete(id: Long, success: Boolean, position: Int) {
            val imageView = mAdapter.getViewByPosition(position, R.id.downloadedIv) as? ImageView
            val shadowView = mAdapter.getViewByPosition(position, R.id.shadowView)
            val progressBar = mAdapter.getViewByPosition(position, R.id.progressbar) as? CircleProgressBar
            shadowView?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            // The download state is stored on the item itself, so it persists whether or not the
            // row's views were found.
            val skin = mAdapter.getItem(position)!!
            if (success) {
                imageView?.visibility = View.GONE
                skin.downloadState = DownLoadState.Downloaded
                Logger.log("skin_problem------下载成功回调了")
            } else {
                // On failure the item goes back to NotExist so the user can tap it to retry, and
                // the indicator hidden at the start is shown again.
                imageView?.visibility = View.VISIBLE
                skin.downloadState = DownLoadState.NotExist
                ToastUtils.show(R.string.resource_download_failed)
                Logger.log("skin_problem------下载失败回调了")
            }

            downloadingCount--
            if (success) {
                // Only the latest download takes the selection. For example, if A is started, then
                // B, and A finishes first, A becomes Downloaded but the selection does not move.
                if (mCurrentDownLoadSkin.id == skin.id) {
                    mAdapter.clearSelection()
                    skin.isSelected = true
                    toolbar.setRightEnabled(true)
                    mCurrentSelectedSkin = skin
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
