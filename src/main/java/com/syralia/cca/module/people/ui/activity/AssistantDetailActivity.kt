/*
 * Shows an assistant contact's avatar and nickname, and lets the user clear its chat history or
 * preview its avatar. Every PeopleViewModel call is keyed by the userId extra from the launching
 * intent: one lookup fills the views, and another runs when the avatar is tapped.
 */
package com.syralia.cca.module.people.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.view.BottomMenuDialog
import com.syralia.cca.module.base.view.SettingItemView
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.viewmodel.PeopleViewModel

@Route(path = "/People/AssistantDetailActivity")
class AssistantDetailActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    private val viewModel: PeopleViewModel by viewModels()

    /**
     * Read once on first use, and null when the intent has no userId; it is passed on unchanged.
     */
    private val userId by lazy { intent.getStringExtra("userId") }

    override fun getLayoutId() = R.layout.people_activity_assistant_detail

    override fun onCreate2(savedInstanceState: Bundle?) {
        val user: User? = viewModel.findUser(userId)
        // When no user is found, the avatar and name keep the layout's defaults.
        user?.let { user ->
            findViewById<ImageView>(R.id.avatarIv).run {
                this.loadAvatar(user.avatar)
            }
            findViewById<TextView>(R.id.nameTv).run {
                text = user.nickName
            }
        }
        findViewById<SettingItemView>(R.id.clearSiv).run {
            // The dialog shows only a title and a delete button, and chat records are cleared only
            // when that button is pressed.
            setOnClickListener {
                BottomMenuDialog(this@AssistantDetailActivity)
                        .setTitleText(R.string.contact_will_delete_offical_msg)
                        .hideList()
                        .setDeleteButton(R.string.contact_clear_msg_content) { viewModel.clearChatRecord(userId) }.show()
            }
        }

        // The user is looked up again when tapped, so if none is found a null avatar goes to the
        // preview.
        findViewById<ImageView>(R.id.avatarIv).setOnClickListener { RouteNavigator.openPreview(viewModel.findUser(userId)?.avatar, 999, true) }
    }

    override fun getPageName(): String = javaClass.simpleName
}
