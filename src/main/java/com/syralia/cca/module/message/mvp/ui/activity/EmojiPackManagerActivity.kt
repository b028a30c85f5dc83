/*
 * Shows a list of emoji package categories loaded through EmojiViewModel, with the search bar
 * hidden. Tapping a row opens its detail screen, and tapping a row's status view either starts a
 * download or removes the package. initData sets up the toolbar, the empty and failure views, the
 * adapter callbacks and the LiveData observer. queryData starts viewModel.query, and the observer
 * passes each result to listHelper as a success or a failure. An EventBus event with code 2110
 * closes the shared download dialog and replaces the adapter's list with the catalog read from the
 * emoji database.
 */
package com.syralia.cca.module.message.mvp.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.comp.database.DatabaseHelper
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.view.LoadingDialog
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.response.EmojiPackage
import com.syralia.cca.module.message.mvp.model.EmojiViewModel
import com.syralia.cca.module.message.mvp.ui.adapter.EmojiPackAdapter
import com.syralia.cca.module.message.mvp.ui.dialog.EmojiDownloadDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EmojiPackManagerActivity : BaseListWithSearchKtActivity<EmojiPackage.Category>() {

    override val viewModel: EmojiViewModel by viewModels<EmojiViewModel>()

    private val searchEnabled: Boolean = true
    /**
     * The dialog is created on first use and the same instance is passed to every startDownload
     * call, so the 2110 event can dismiss it.
     */
    private val downloadDialog by lazy { EmojiDownloadDialog(this)}

    override fun initData() {
        toolbar.setTitleRes(R.string.manager_emoji_package)
                .setRightTextRes(R.string.mine_app_name)
                .setRightTextClickListener { startActivity(Intent(this@EmojiPackManagerActivity, EmojiPackForMeActivity::class.java)) }
        setSearchVisible(false)
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        listHelper.setFailView(EmptyViewUtil.createFailedView(this) { queryData() })

        listHelper.setAdapterListener( { category: EmojiPackage.Category, _: Int ->
            val intent = Intent(this, EmojiPackDetailActivity::class.java)
            intent.putExtra("emojiPackage", category)
            startActivity(intent)
        }, { category: EmojiPackage.Category, _: Int, view: View ->
            if ("download" == view.getTag(R.id.message_emoji_pack_status)) {
                viewModel.startDownload(category, downloadDialog)
            } else if ("delete" == view.getTag(R.id.message_emoji_pack_status)) {
                viewModel.removeEmoji(category.id)
            }
        })

        viewModel.categoriesLiveData.observe(this, Observer {
            // The loading dialog is dismissed on every result, so a spinner shown by
            // queryData(true) closes on failure as well as on success.
            LoadingDialog.dismissLoading()
            if (it.code == 0) {
                val data = it.data
                listHelper.success(data)
            }
            if (it.code != 0) {
                val code = it.code
                // A failed result shows the fail view, and its retry calls queryData() again.
                listHelper.fail()
            }
        })

    }


    /**
     * showLoading only controls the cancelable spinner, because the list itself is updated by the
     * observer in initData.
     */
    override fun queryData(showLoading : Boolean) {
        if (showLoading) {
            LoadingDialog.showCancelable(this)
        }
        viewModel.query()
    }

    override val isScrollEnabled: Boolean
        get() = searchEnabled


    override fun isEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateEmojiPackage(event: EventCenter.EventMessage) {
        // 2110: emoji packages changed, reload them from the database
        if (event.code == 2110) {
            downloadDialog.dismiss()
            // The list is refreshed straight from the database, bypassing the view model and
            // listHelper.
            adapter.emojiList = DatabaseHelper.getEmojiDatabase().queryAllCatalog()
            adapter.notifyDataSetChanged()
        }
    }

    override val adapter : EmojiPackAdapter by lazy {
        EmojiPackAdapter(this, false)
    }
}
