/*
 * Shows a fixed menu of seven add or create options and opens a different screen or dialog for
 * each tapped row. initData fills the list and installs a click handler that chooses the target by
 * row position, so the order of items and the branches of the when must match. queryData observes
 * viewModel.actions and keeps the latest ResponseAction in responseAction. The second row reads
 * that value when tapped, and the fourth row asks the same view model whether it has data before
 * choosing a screen.
 */
package com.syralia.cca.module.people.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.bean.response.ResponseAction
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.network.ServerConfig
import com.syralia.cca.module.base.util.ConfirmDialogUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.PeopleAddListAdapter
import com.syralia.cca.module.people.bean.PeopleAddListItem
import com.syralia.cca.module.people.viewmodel.ConfigViewModel

/**
 * Registered with ARouter under this path, so the screen can be opened by route string.
 */
@Route(path = "/People/PeopleAddActivity")
class PeopleAddActivity: BaseListWithSearchKtActivity<PeopleAddListItem>() {

    override val adapter: PeopleAddListAdapter by lazy { PeopleAddListAdapter() }
    /**
     * Activity-scoped view model, shared by queryData, which caches its actions, and the fourth
     * row's hasData check.
     */
    override val viewModel: ConfigViewModel by viewModels()
    /**
     * Row order is the contract with the click handler: index 0 is the QR code row and index 6 is
     * create group. Inserting or reordering an entry shifts every later position in the when
     * below.
     */
    private val items = mutableListOf(
        PeopleAddListItem(
            R.drawable.icon_people_my_code,
            R.string.my_card_qr_code,
            R.string.my_card_qr_code_sub
        ),
        PeopleAddListItem(
            R.drawable.icon_people_create_commerce,
            R.string.create_commerce,
            R.string.create_commerce_sub,
            R.string.commerce_option,
            true
        ),
        PeopleAddListItem(
            R.drawable.icon_people_add_commerce,
            R.string.join_commerce,
            R.string.join_commerce_sub,
            0,
            true
        ),
        PeopleAddListItem(
            R.drawable.icon_people_add_invite,
            R.string.invite_member,
            R.string.invite_member_sub
        ),
        PeopleAddListItem(
            R.drawable.icon_people_add_by_id,
            R.string.add_friend_by_id,
            R.string.add_friend_by_id_sub,
            R.string.friend_group_option,
            true
        ),
        PeopleAddListItem(
            R.drawable.icon_people_add_phone,
            R.string.add_friend_by_phone,
            R.string.add_friend_by_phone_sub,
            0,
            true
        ),
        PeopleAddListItem(
            R.drawable.icon_people_create_group,
            R.string.create_group,
            R.string.create_group_sub
        )
    )
    /**
     * Stays null until viewModel.actions emits; only the second row reads it, at tap time, so an
     * early tap uses the fallback URL.
     */
    private var responseAction: ResponseAction? = null

    override fun initData() {
        toolbar.setTitleRes(R.string.title_add).setLeftImageVisible(true)
        setSearchVisible(false)
        // The list comes entirely from the in-memory items; nothing is fetched to build it.
        listHelper.success(items, true)

        // Dispatch is by position only; a position outside 0 to 6 matches no branch and does
        // nothing.
        listHelper.setAdapterListener({ _, position ->
            when (position) {
                0 -> {
                    RouteNavigator.openMyQrCode()
                }
                1 -> {
                    // Falls back to the default residence page when no action has been loaded
                    RouteNavigator.openWebUrl(responseAction?.ccJoinApply ?: (ServerConfig.webUrl + "/residence"))
                }
                2 -> {
                    val intent = Intent(this@PeopleAddActivity, AllCommerceActivity::class.java)
                    startActivity(intent)
                }
                3 -> {
                    // When hasData() is false, a dialog is shown instead; its confirm action
                    // routes to the all-commerce screen, and cancel just closes it.
                    if (viewModel.hasData()) {
                        val intent = Intent(this@PeopleAddActivity, MyCommerceActivity::class.java)
                        startActivity(intent)
                    } else {
                        ConfirmDialogUtils.showCustomDialog(
                            this@PeopleAddActivity,
                            R.string.you_have_no_cca,
                            cancelRes = R.string.base_back,
                            confirmRes = R.string.go_get_in
                        ) {
                            RouteNavigator.openAllCommerce()
                        }
                    }

                }
                4 -> {
                    val intent = Intent(this@PeopleAddActivity, PeopleForRemoteSearchActivity::class.java)
                    startActivity(intent)
                }
                5 -> {
                    val intent = Intent(this@PeopleAddActivity, LocalPhoneActivity::class.java)
                    startActivity(intent)
                }
                6 -> {
                    val intent = Intent(this@PeopleAddActivity, CreateGroupActivity::class.java)
                    startActivity(intent)
                }
            }

        })

    }

    /**
     * The refresh flag is not used. Each call registers an observer tied to this activity's
     * lifecycle, which copies every emitted value into responseAction.
     */
    override fun queryData(refresh: Boolean) {
        viewModel.actions.observe(this){
            responseAction = it
        }
    }
}
