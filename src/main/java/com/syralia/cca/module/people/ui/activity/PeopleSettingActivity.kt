/*
 * Shows per-contact settings for the user whose id arrives in the "userId" intent extra: a remark
 * mobile number edited in another screen, three privacy switches, recommending the contact as a
 * card, blocking, and reporting. Switch changes go to PeopleViewModel, and the new state is only
 * stored locally when that view model's result LiveData reports code 0. The switches get their
 * starting state at the end of onCreate2, after every listener is attached.
 */
package com.syralia.cca.module.people.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.logging.JSONUtil
import com.syralia.cca.lib.message.bean.message.CardMessage
import com.syralia.cca.lib.message.bean.message.UserExtra
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.view.BottomMenuDialog
import com.syralia.cca.module.base.view.SettingItemView
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.viewmodel.PeopleViewModel
import kotlinx.android.synthetic.main.people_activity_setting.*

@Route(path = "/People/PeopleSettingActivity")
class PeopleSettingActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    private val viewModelLazy = viewModels<PeopleViewModel>()
    // Lazy, so the intent is read on first use. getStringExtra gives null when the extra is
    // absent.
    private val userIdLazy = lazy { intent.getStringExtra("userId") }
    private val viewModel by viewModelLazy
    private val userId by userIdLazy
    // Assigned inside onCreate2. The remark row's click handler reads it, which is safe because
    // taps come after onCreate2 returns.
    private lateinit var editRegister: ActivityResultLauncher<Intent>


    override fun getPageName(): String {
        return PeopleSettingActivity::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.people_activity_setting
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        viewModel.findUser(userId)?.let {
            findViewById<SettingItemView>(R.id.remarkMobileSiv).setContentText(it.mobile)
        }

        findViewById<SettingItemView>(R.id.remarkMobileSiv)
            .setOnClickListener {
                // FROM 3 tags the request, and the result callback checks for it. CONTENT carries
                // the number currently shown so the editor can start from it.
                editRegister.launch(Intent(this, EditContentActivity::class.java)
                    .putExtra("FROM", 3)
                    .putExtra("userId", userId)
                    .putExtra("CONTENT", remarkMobileSiv.contentText.text.toString())
                )
            }

        // The three privacy switches are bits of the friend's ugcArticleLimited (Contact.momentLimited):
        // 1 his moments hidden from me (as dismissing his article sets it), 2 mine hidden from him,
        // 4 his business hidden from me.
        noLookBusinessTaSiv.setCheckedListener {
            viewModel.switchMomentLimit(userId, 4, it)
        }
        invisibleTaMomentSiv.setCheckedListener {
            viewModel.switchMomentLimit(userId, 2, it)
        }
        noLookTaMomentSiv.setCheckedListener {
            viewModel.switchMomentLimit(userId, 1, it)
        }
        // Once the back-end has them, the bits the three switches show are stored.
        viewModel.momentLimitResult.observe(this) {
            if (it?.code == 0) {
                // The stored value is rebuilt from all three switches, not just the one that
                // changed. For example, the first and third switches on with the second off gives
                // 1 or 0 or 4 = 5.
                viewModel.updateMomentLimit(userId, (if (noLookTaMomentSiv.isSwitchChecked) 1 else 0) or
                        (if (invisibleTaMomentSiv.isSwitchChecked) 2 else 0) or
                        (if (noLookBusinessTaSiv.isSwitchChecked) 4 else 0))
            }
        }

        recommendSiv.setOnClickListener {
            // The filter bundle carries this contact's id under "filterUserId", alongside the
            // contact's own card.
            RouteNavigator.openSelectRecently(
                userIdFilter,
                buildCardBundle()
            )
        }

        blockSiv.setCheckedListener(object : SettingItemView.CheckedListener {
            override fun onChecked(checked: Boolean) {
                if (checked) {
                    // Turning block on is held back. The switch is reset to off at once and only
                    // set on again if the dialog is confirmed, so dismissing the dialog leaves the
                    // user unblocked.
                    blockSiv.setChecked(false)
                    BottomMenuDialog(this@PeopleSettingActivity)
                        .setTitleText(R.string.cca_add_blocklist_tip)
                        .hideList()
                        .setDeleteButton(R.string.base_sure) {
                            blockSiv.setChecked(true)
                            viewModel.switchBlockState(userId, true)
                        }.show()
                } else {
                    // Unblocking needs no confirmation.
                    viewModel.switchBlockState(userId, checked)
                }
            }
        })

        viewModel.blockStateResult.observe(this) {
            if (it?.code == 0) {
                // The blocked flag is taken from the switch's state when the result arrives.
                viewModel.updateUser(userId, findViewById<SettingItemView>(R.id.blockSiv).isSwitchChecked)
            }
        }

        reportSiv.setOnClickListener {
            RouteNavigator.openReport(1, userId)
        }

        editRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.takeIf {
                it.resultCode == RESULT_OK
            }?.data?.let { data ->
                val from = data.getIntExtra("FROM", 0)
                val content = data.getStringExtra("CONTENT")
                // Only the remark-mobile edit (FROM 3) updates a row. Other FROM values and
                // cancelled results are ignored.
                if (from == 3) {
                    findViewById<SettingItemView>(R.id.remarkMobileSiv).setContentText(content)
                }
            }
        }

        viewModel.findUser(userId)?.let {
            blockSiv.setChecked(it.isBlocked)
        }
        val limited = viewModel.momentLimit(userId)
        // Each switch tests one bit. A stored value of 5 turns on the first and third switches and
        // leaves the second off.
        noLookTaMomentSiv.setChecked(limited and 1 != 0)
        invisibleTaMomentSiv.setChecked(limited and 2 != 0)
        noLookBusinessTaSiv.setChecked(limited and 4 != 0)
    }

    private val userIdFilter: Bundle
        get() = bundleOf("filterUserId" to userId)

    private fun buildCardBundle(): Bundle {
        // The user row is read from the database on the thread that handles the click.
        val user = AppDatabase.getUserRepository().getUser(userId)
        val extra = UserExtra()
        extra.userName = user.userName
        // Both the extra and the card message use type 1, matching the personal card being sent.
        extra.type = 1

        val message = CardMessage()
        message.avatar = user.avatar
        message.id = userId
        message.type = 1
        message.name = user.nickName
        // The extra is sent as UTF-8 JSON bytes.
        message.extra = JSONUtil.toJson(extra).toByteArray()

        val bundle = Bundle()
        bundle.putParcelable("cardMessage", message)
        // The nickname is also passed separately as cardName, next to the parcelable message.
        bundle.putString("cardName", user.nickName)
        return bundle
    }
}
