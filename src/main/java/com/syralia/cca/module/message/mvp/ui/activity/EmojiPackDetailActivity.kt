/*
 * Shows one emoji package's resources in a four-column grid and lets the user download or remove
 * the package with the toolbar's right icon. The downloaded flag is set only by updateToolbarIcon,
 * which reads the local database. queryData then uses that flag to choose between a local query
 * and a remote detail query. Both queries answer through resourcesLiveData, which fills the list.
 * Event-bus messages with code 2110 refresh the icon and may close the screen or reload from local
 * storage.
 */
package com.syralia.cca.module.message.mvp.ui.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.view.LoadingDialog
import com.syralia.cca.module.base.view.ToolbarView
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.response.EmojiPackage
import com.syralia.cca.module.message.mvp.model.EmojiViewModel
import com.syralia.cca.module.message.mvp.ui.adapter.EmojiPackGirdAdapter
import com.syralia.cca.module.message.mvp.ui.dialog.EmojiDownloadDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.properties.Delegates
import androidx.lifecycle.Observer

class EmojiPackDetailActivity : BaseListWithSearchKtActivity<EmojiPackage.Resource>() {

    override val viewModel by viewModels<EmojiViewModel>()
    /**
     * Delegates.notNull throws if category is read before initData assigns it, so nothing may
     * touch category earlier.
     */
    private var category by Delegates.notNull<EmojiPackage.Category>()
    private val downloadDialog by lazy { EmojiDownloadDialog(this) }
    override val adapter by lazy { EmojiPackGirdAdapter(this) }
    override val layoutManager: RecyclerView.LayoutManager by lazy { GridLayoutManager(this, 4) }
    /**
     * Stays false until updateToolbarIcon runs, so the icon must be refreshed before the first
     * query for queryData to pick the right source.
     */
    private var downloaded = false

    override fun initData() {
        this.category = intent.getParcelableExtra<EmojiPackage.Category>("emojiPackage")
        toolbar.setTitle(category.name)
                .updateToolbarIcon()
                .setRightImage1ClickListener {
                    // Uses the flag as last refreshed. Removal refreshes the icon at once, while
                    // download refreshes it only in the completion callback.
                    if (downloaded) {
                        viewModel.removeEmoji(category.id)
                        toolbar.updateToolbarIcon()
                    } else {
                        viewModel.startDownload(category, downloadDialog) {
                            toolbar.updateToolbarIcon()
                        }
                    }
                }
                .setRightImage1Tint(false);
        setSearchVisible(false)
        // Retry reruns queryData, which again chooses the local or remote source by the current
        // flag.
        listHelper.setFailView(EmptyViewUtil.createFailedView(this) {
            queryData()
        })
        listHelper.setListRvParams(itemDecorationHeightdp = DisplayAndTextHelper.dpToPx(8), itemDecorationColorRes = R.color.base_gray_f5f5f5)
        viewModel.resourcesLiveData.observe(this, Observer {
            // Called for local queries too, where no loading dialog was shown.
            LoadingDialog.dismissLoading()
            if (it.code == 0) {
                // Caches the loaded resources on the category object. A null data list leaves the
                // resources null.
                category.resources = it.data?.toMutableList()
                listHelper.success(it.data, true)
            }
            // Any nonzero code, whether local or remote, shows the failure view instead of the
            // list.
            if (it.code != 0) {
                listHelper.fail(true)
            }
        })
    }

    override fun isEnabled(): Boolean = true

    override fun queryData(isLoadMore: Boolean) {
        if (downloaded) {
            viewModel.queryLocal(category.id);
        } else {
            // The dialog is cancelable and is closed by the resourcesLiveData observer when the
            // result arrives.
            LoadingDialog.showCancelable(this)
            viewModel.queryDetail(category.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEmojiPackage(event: EventCenter.EventMessage) {
        if (2110 != event.code) {
            return
        }
        // Any 2110 event closes the download dialog and re-reads the database for the icon,
        // whatever its data.
        downloadDialog.dismiss()
        toolbar.updateToolbarIcon()
        // Data 3 closes the screen, data 1 reloads resources from local storage, and other data
        // only refreshes the icon.
        if (event.data is Int && 3 == event.data) {
            finish()
        } else if (event.data is Int && 1 == event.data) {
            viewModel.queryLocal(category.id)
        }
    }

    /**
     * Shows the delete icon when the package's resources are stored locally, otherwise the download icon.
     */
    private fun ToolbarView.updateToolbarIcon(): ToolbarView {
        // A synchronous database read on the calling thread, run on every icon refresh.
        val resources = DatabaseManager.getEmojiDao().getResourcesByCatalogId(category.id)
        downloaded = resources.isNotEmpty()
        setRightImage1Res(if (downloaded) R.drawable.icon_emoji_pack_delete else R.drawable.icon_emoji_pack_download)
        return this
    }
}
