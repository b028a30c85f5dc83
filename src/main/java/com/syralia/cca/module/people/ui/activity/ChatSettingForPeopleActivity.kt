/*
 * Shows the per-contact settings for a one-to-one chat: do-not-disturb, block and pin switches,
 * plus clear-history, report and search actions. onCreate2 first attaches the switch listeners and
 * their LiveData result observers, then the button clicks, and finally reads the stored user to
 * set the starting switch states. Each toggle sends a request through PeopleViewModel. The
 * matching observer writes the new state into the stored user only when the result code is 0.
 */
package com.syralia.cca.module.people.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.view.BottomMenuDialog
import com.syralia.cca.module.base.view.SettingItemView
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.viewmodel.PeopleViewModel
import kotlinx.android.synthetic.main.people_activity_chat_setting_for_people.*

/**
 * 单聊私人设置
 *
 */
@Route(path = "/People/ChatSettingForPeopleActivity")
class ChatSettingForPeopleActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    // Read from the intent once, on first access; it is null if the extra was not passed.
    private val userIdLazy by lazy { intent.getStringExtra("userId") }

    private val viewModelLazy by viewModels<PeopleViewModel>()

    override fun onCreate2(savedInstanceState: Bundle?) {
        setupSwitches()
        setupButtons()
        bindUserState()
    }

    override fun getLayoutId(): Int = R.layout.people_activity_chat_setting_for_people

    private fun bindUserState() {
        val user = viewModel.findUser(userId)
        // If no user is found, all three switches keep their layout defaults.
        if (user != null) {
            blockSiv.setChecked(user.isBlocked)
            dndSiv.setChecked(user.dnd)
            topSiv.setChecked(viewModel.isTopUser(user.userId))
        }
    }

    private fun setupButtons() {
        // 清空聊天记录
        clearBt.setOnClickListener {
            BottomMenuDialog(this)
                    .setTitleText(R.string.message_manage_clear_content)
                    .setDeleteButton(R.string.message_manage_clear_sure) { viewModel.clearChatRecord(userId) }
                    .show()
        }

        // 举报
        reportSiv.setOnClickListener {
            RouteNavigator.openReport(1, userId)
        }

        // 搜索
        searchSiv.setOnClickListener {
            // The title passed on is null when the user cannot be found.
            RouteNavigator.openLocalSubSpecialSearch(ConversationType.ONE, userId, viewModel.findUser(userId)?.name)
        }
    }

    private fun setupSwitches() {
        dndSiv.setCheckedListener(object : SettingItemView.CheckedListener {
            override fun onChecked(checked: Boolean) {
                viewModel.switchNoDisturbMode(userId, checked)
            }
        })
        viewModel.noDisturbResult.observe(this, Observer {
            if (it.code == 0) {
                // Stores the switch's state at the moment the result arrives, not the value that
                // was requested.
                viewModel.updateUser(userId, notDisturb = dndSiv.isSwitchChecked())
            }
        })

        blockSiv.setCheckedListener(object : SettingItemView.CheckedListener {
            override fun onChecked(checked: Boolean) {
                if (checked) {
                    // Turning blocking on is undone at once and only applied after the dialog's
                    // confirm button is pressed. Closing the dialog leaves the user unblocked.
                    blockSiv.setChecked(false)
                    BottomMenuDialog(this@ChatSettingForPeopleActivity)
                            .setTitleText(R.string.mask_user_tip)
                            .hideList()
                            .setDeleteButton(R.string.base_sure, object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    blockSiv.setChecked(true)
                                    viewModel.switchBlockState(userId, true)
                                }
                            })
                            .show()
                } else {
                    // Unblocking is sent straight away, with no confirmation.
                    viewModel.switchBlockState(userId, checked)
                }
            }
        })
        viewModel.blockStateResult.observe(this, Observer {
            if (it.code == 0) {
                // Like the do-not-disturb observer, this saves the switch's state at the moment
                // the result arrives.
                viewModel.updateUser(userId, blocked = blockSiv.isSwitchChecked())
            }
        })

        topSiv.setCheckedListener(object : SettingItemView.CheckedListener {
            override fun onChecked(checked: Boolean) {
                viewModel.switchTopState(userId, checked)
            }
        })
        viewModel.topStateResult.observe(this, Observer {
            if (it.code == 0) {
                // Unlike the other switches, this one follows the server's returned data. A null
                // result unchecks it, while null is still passed as top to updateUser.
                topSiv.setChecked(it.data ?: false)
                viewModel.updateUser(userId, top = it.data)
            }
        })
    }

    // Getters that read through to the lazy delegates above.
    private val userId get() = userIdLazy
    private val viewModel get() = viewModelLazy

    override fun getPageName(): String = javaClass.simpleName
}
