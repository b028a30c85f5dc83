/*
 * Lists the locally stored emoji package categories. Tapping an item opens EmojiPackDetailActivity
 * with the category under the "emojiPackage" extra. A child click removes the package only when
 * the clicked view's message_emoji_pack_status tag equals "delete". The screen doesn't reload
 * after removeEmoji itself; it reloads only when an event with code 2110 arrives.
 */
package com.syralia.cca.module.message.mvp.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.response.EmojiPackage
import com.syralia.cca.module.message.mvp.model.EmojiViewModel
import com.syralia.cca.module.message.mvp.ui.adapter.EmojiPackAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EmojiPackForMeActivity : BaseListWithSearchKtActivity<EmojiPackage.Category>() {

    override val viewModel: EmojiViewModel by viewModels()
    override val adapter by lazy { EmojiPackAdapter(this, true) }

    override fun initData() {
        toolbar.setTitleRes(R.string.manager_emoji_package_for_me)
        setSearchVisible(false)
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        listHelper.setAdapterListener({ category, _ ->
            startActivity(Intent(this, EmojiPackDetailActivity::class.java).putExtra("emojiPackage", category))
        }, { category, _, view ->
            if ("delete" == view.getTag(R.id.message_emoji_pack_status)) {
                viewModel.removeEmoji(category.id)
            }
        })
        // Nonzero codes are ignored, so the list keeps its previous contents.
        viewModel.categoriesLiveData.observe(this, Observer {
            if (it.code == 0) {
                listHelper.success(it.data, true)
            }
        })
    }

    override fun isEnabled(): Boolean = true

    override fun queryData(isLoadMore: Boolean) {
        // isLoadMore is ignored, and the whole category list is reloaded from local storage each
        // time.
        viewModel.getLocalAllCategories()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEmojiPackage(event: EventCenter.EventMessage) {
        if (2110 != event.code) {
            return
        }
        queryData()
    }
}
