/*
 * Shows and edits the settings of one group chat, identified by the "roomId" intent extra, with an
 * embedded member grid fragment above the setting rows. onCreate2 attaches the fragment, registers
 * the result launchers, wires observers and click listeners, binds whatever group data the view
 * model already has, then asks it to query the room. Switch rows call the view model, and the
 * matching LiveData observer writes the switch's current state back with updateRoom only when the
 * result code is 0. Results from the edit, member-selection and sub screens come back through the
 * launchers and update single rows in place. A code-0 member-count update rebinds the whole page,
 * and some other codes and bus events close it.
 */
package com.syralia.cca.module.people.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.network.RequestException
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.parseUserSelection
import com.syralia.cca.module.base.view.BottomMenuDialog
import com.syralia.cca.module.base.view.SettingItemView
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.ToolbarView
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.GroupMemberGridFragment
import com.syralia.cca.module.people.viewmodel.GroupViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/People/ChatSettingForGroupActivity")
class ChatSettingForGroupActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {
    /**
     * Nullable, since getStringExtra returns String?. It is passed on unchanged to every view
     * model and navigation call.
     */
    private val roomId by lazy { intent.getStringExtra("roomId") }

    private val viewModel: GroupViewModel by viewModels()

    /**
     * Number of member cells that fit across the screen, by integer division. For example, a 1080
     * px width with dp_65 at 195 px gives 5.
     */
    private val lineCount by lazy {
        DisplayAndTextHelper.getScreenWidth() / ResourceUtils.getDimen(this, R.dimen.dp_65).toInt()
    }

    /**
     * Pixel height of one grid row. updateMemberCount multiplies it by 1 to 3 rows.
     */
    private val fixLineHeight by lazy {
        ResourceUtils.getDimen(this, R.dimen.dp_83).toInt()
    }
    /**
     * Built once through FragmentFactory with its no-arg constructor. The same instance is placed
     * in the layout, refreshed by subRegister, and given its commerce flag in bindGroupInfo. Its
     * "count" argument is three rows' worth of cells, e.g. 5 * 3 = 15.
     */
    private val subFragment by lazy {
        val args = bundleOf("roomId" to roomId, "count" to lineCount * 3)
        val fragment = FragmentFactory.loadFragmentClass(classLoader, GroupMemberGridFragment::class.java.name)
            .getConstructor().newInstance()
        // Lets the bundle unmarshal with the fragment's own class loader.
        args.classLoader = fragment.javaClass.classLoader
        fragment.arguments = args
        fragment as GroupMemberGridFragment
    }
    /**
     * All three launchers must be registered while onCreate2 runs, because
     * registerForActivityResult cannot be called once the activity is started.
     */
    private lateinit var subRegister: ActivityResultLauncher<Intent>
    private lateinit var transferRegister: ActivityResultLauncher<Intent>
    private lateinit var updateRegister: ActivityResultLauncher<Intent>

    override fun isEnabled(): Boolean {
        return true
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        // Puts the grid into the memberListRv container. commitAllowingStateLoss avoids an
        // exception if state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.memberListRv, subFragment).commitAllowingStateLoss()
        subRegister = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                subFragment.refreshData()
            }
        }

        transferRegister = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data ?: return@registerForActivityResult
                // Only the picked member's id and nickname are used. A confirmation dialog must be
                // accepted before transferOwner runs.
                data.parseUserSelection { userId, _, _, userNickName, _ ->
                    BottomMenuDialog(this@ChatSettingForGroupActivity)
                        .setTitleText(getString(R.string.message_transf_master, userNickName))
                        .setDeleteButton(R.string.base_sure, View.OnClickListener {
                            viewModel.transferOwner(roomId, userId, userNickName)
                        }).show()
                }
            }
        }

        initObservers()

        initClickListeners()

        // Fills the rows from cached data first. It returns early when nothing is cached, and the
        // query below triggers a rebind through memberCountData.
        bindGroupInfo()

        viewModel.queryRoomInfo(roomId)
    }

    private fun initObservers() {

        // Null values and codes other than the four below are ignored. Code 0 means the room data
        // can be bound, and 52001 only reveals the bannedWrap row.
        viewModel.memberCountData.observe(this) {
            if (null != it && it == 0) {
                bindGroupInfo()
            } else if (null != it && 52002 == it) {
                finish()
            } else if (null != it && 51001 == it) {
                finish()
            } else if (null != it && 52001 == it) {
                findViewById<LinearLayout>(R.id.bannedWrap).visibility = View.VISIBLE
            }
        }

        // Any emission, whatever its value, broadcasts event 71 and closes the page.
        viewModel.switchResultData.observe(this) {
            EventCenter.sendEvent(71)
            finish()
        }

        // Code 0 closes the page. 52014 gets its own string, and any other code is mapped to a
        // message by RequestException.
        viewModel.changeNameResultData.observe(this) {
            if (it.code == 0) {
                finish()
            }

            if (it.code != 0) {
                if (52014 == it.code) {
                    val tip: String = getString(R.string.base_err_group_transfer_locked, it)
                    ToastUtils.showToastText(tip)
                } else {
                    ToastUtils.showToast(RequestException.getMessageRes(it.code))
                }
            }
        }

        // Handles EditContentActivity results for both editable rows, told apart by the "FROM"
        // extra that was sent when launching.
        updateRegister = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data ?: return@registerForActivityResult

                val from = data.getIntExtra("FROM", 0)
                val content = data.getStringExtra("CONTENT")

                if (from == 1) {
                    findViewById<SettingItemView>(R.id.nameSiv).setContentText(content)
                } else if (from == 2) {
                    // The nickname row re-reads the display name from the view model instead of
                    // using the returned CONTENT.
                    findViewById<SettingItemView>(R.id.nickNameSiv).setContentText(viewModel.getMemberDisplayName(roomId))
                }
            }
        }

        // Turning blocking on needs confirmation in a dialog. Turning it off calls the view model
        // at once.
        findViewById<SettingItemView>(R.id.blockSiv).setCheckedListener {
            if (it) {
                BottomMenuDialog(this)
                    .setTitleText(R.string.message_mask_room)
                    .hideList()
                    .setDeleteButton(R.string.base_sure, View.OnClickListener {
                        viewModel.switchGroupBlockState(roomId)
                    }).show()
            } else {
                viewModel.switchGroupBlockState(roomId)
            }
        }

        // Writes blocked from the switch as it reads when the result arrives, not from the value
        // the call was made with.
        viewModel.operationResultData.observe(this) {
            if (it.code == 0) {
                viewModel.updateRoom(roomId, blocked = findViewById<SettingItemView>(R.id.blockSiv).isSwitchChecked())
            }
        }

        findViewById<SettingItemView>(R.id.dndSiv).setCheckedListener {
            viewModel.switchGroupNoDisturbMode(roomId)
        }

        viewModel.modifyResultData.observe(this) {
            if (it.code == 0) {
                viewModel.updateRoom(roomId, dnd = findViewById<SettingItemView>(R.id.dndSiv).isSwitchChecked())
            }
        }

        findViewById<SettingItemView>(R.id.saveSiv).setCheckedListener {
            viewModel.switchSaveState(roomId, it)
        }

        viewModel.inviteResultData.observe(this) {
            if (it.code == 0) {
                viewModel.updateRoom(roomId, visible = findViewById<SettingItemView>(R.id.saveSiv).isSwitchChecked())
            }
        }

        // The four switch rows follow one pattern. The view model call sends the change, and the
        // paired observer below stores the switch state locally only on code 0.
        findViewById<SettingItemView>(R.id.topSiv).setCheckedListener {
            viewModel.switchGroupTopState(roomId, it)
        }

        viewModel.createRoomResultData.observe(this) {
            if (it.code == 0) {
                // The top switch's state goes into the saved argument of updateRoom.
                viewModel.updateRoom(roomId, saved = findViewById<SettingItemView>(R.id.topSiv).isSwitchChecked())
            }
        }

    }

    private fun initClickListeners() {
        // Hands the commerce flag, set by bindGroupInfo, to the full member list screen.
        findViewById<TextView>(R.id.lookMoreTv).setOnClickListener {
            startActivity(Intent(this@ChatSettingForGroupActivity, MoreGroupMemberActivity::class.java)
                    .putExtra("roomId", roomId).putExtra("isCommerce", subFragment.commerce))
        }

        findViewById<SettingItemView>(R.id.nameSiv).setOnClickListener {
            // Only the owner can open the name editor. For others the click does nothing, and
            // bindGroupInfo hides their arrow.
            if (viewModel.isOwnerOfRoom(roomId)) {
                updateRegister.launch(Intent(this, EditContentActivity::class.java)
                        .putExtra("FROM", 1)
                        .putExtra("roomId", roomId)
                        .putExtra("CONTENT", findViewById<SettingItemView>(R.id.nameSiv).contentText.text.toString()))
            }
        }

        // Set here from the ownership check on roomId, and set again in bindGroupInfo once group
        // data is bound.
        findViewById<SettingItemView>(R.id.transferSiv).setVisibility(if (viewModel.isOwnerOfRoom(roomId)) View.VISIBLE else View.GONE)

        findViewById<SettingItemView>(R.id.transferSiv).setOnClickListener {
            transferRegister.launch(Intent(this@ChatSettingForGroupActivity, SelectGroupMemberActivity::class.java)
                    .putExtra("roomId", roomId).putExtra("FROM", 2))
        }

        // Runs openRoom(roomId) only after the dialog's confirm button is pressed.
        findViewById<SettingItemView>(R.id.clearSiv).setOnClickListener {
            BottomMenuDialog(this)
                .setTitleText(R.string.message_manage_clear_content)
                .setDeleteButton(R.string.message_manage_clear_sure, View.OnClickListener {
                    viewModel.openRoom(roomId)
                }).show()
        }

        findViewById<Button>(R.id.deleteBt).setOnClickListener {
            // An owner cannot leave directly. Confirming sends them to the same member picker as
            // the transfer row, with FROM 2, while other members confirm and call quitRoom.
            if (viewModel.isOwnerOfRoom(roomId)) {
                BottomMenuDialog(this)
                    .setTitleText(R.string.message_transf_disable)
                    .setDeleteButton(R.string.base_sure, View.OnClickListener {
                        transferRegister.launch(Intent(this@ChatSettingForGroupActivity, SelectGroupMemberActivity::class.java)
                                .putExtra("roomId", roomId).putExtra("FROM", 2))
                    }).show()
            } else {
                BottomMenuDialog(this)
                    .setTitleText(R.string.message_manage_will_delete)
                    .setDeleteButton(R.string.base_sure, View.OnClickListener {
                        viewModel.quitRoom(roomId)
                    }).show()
            }
        }

        findViewById<SettingItemView>(R.id.qrCodeSiv).setOnClickListener {
            RouteNavigator.openGroupQrCode(roomId)
        }

        findViewById<SettingItemView>(R.id.reportSiv).setOnClickListener {
            val group = viewModel.getRoomGroup(roomId)
            // The third argument is true only when a cached group exists and its type is 2.
            RouteNavigator.openReportWithCommerce(2, roomId, group != null && group.type == 2)
        }

        findViewById<SettingItemView>(R.id.nickNameSiv).setOnClickListener {
            updateRegister.launch(Intent(this, EditContentActivity::class.java)
                    .putExtra("FROM", 2)
                    .putExtra("roomId", roomId)
                    .putExtra("CONTENT", findViewById<SettingItemView>(R.id.nickNameSiv).contentText.text.toString()))
        }

        findViewById<SettingItemView>(R.id.searchSiv).setOnClickListener {
            val group = viewModel.getRoomGroup(roomId)
            RouteNavigator.openLocalSubSpecialSearch(ConversationType.GROUP, roomId, group?.groupName)
        }

        // The owner always gets the announcement screen, with the third argument true when none
        // exists yet. Others get it read-only if one exists, otherwise a toast.
        findViewById<SettingItemView>(R.id.announcementSiv).setOnClickListener {
            val group = viewModel.getRoomGroup(roomId)
            val hasAnnouncement = group?.hasAnnouncement ?: false
            if (viewModel.isOwnerOfRoom(roomId)) {
                RouteNavigator.openGroupAnnouncement(this, 1, !hasAnnouncement, roomId)
            } else if (hasAnnouncement) {
                RouteNavigator.openGroupAnnouncement(this, 1, false, roomId)
            } else {
                ToastUtils.showToast(R.string.ga_havent_set)
            }
        }
    }

    /**
     * Reads only cached group data through the view model and makes no request. It can run more
     * than once: at startup and after each code-0 member count.
     */
    private fun bindGroupInfo() {
        val group = viewModel.getRoomGroup(roomId) ?: return

        findViewById<SettingItemView>(R.id.announcementSiv).setContentText(if (group.hasAnnouncement) R.string.ga_check else R.string.ga_unset)

        findViewById<SettingItemView>(R.id.nameSiv).setContentText(group.groupName)

        findViewById<SettingItemView>(R.id.blockSiv).setChecked(group.isBlocked)

        findViewById<SettingItemView>(R.id.dndSiv).setChecked(group.isDnd)

        findViewById<SettingItemView>(R.id.saveSiv).setChecked(group.isVisible())

        findViewById<SettingItemView>(R.id.topSiv).setChecked(viewModel.isRoomSettingOn(roomId))

        findViewById<SettingItemView>(R.id.nickNameSiv).setContentText(viewModel.getMemberDisplayName(roomId))

        // The title shows the group's total user count in parentheses. updateMemberCount later
        // rewrites it with the real total.
        findViewById<ToolbarView>(R.id.toolbar).setTitle(getString(R.string.message_manage_groups) + "(" + group.totalUser + ")")

        val isOwner = viewModel.isOwnerOf(group)

        findViewById<SettingItemView>(R.id.transferSiv).setVisibility(if (isOwner) View.VISIBLE else View.GONE)

        findViewById<SettingItemView>(R.id.reportSiv).setVisibility(if (isOwner) View.GONE else View.VISIBLE)

        findViewById<SettingItemView>(R.id.nameSiv).setArrowVisible(isOwner)

        subFragment.commerce = group.type == 2

        // Must stay after the owner-based visibility lines above, since type 2 hides entries
        // regardless of ownership. subFragment.commerce is set from the same test.
        if (group.type == 2) {
            findViewById<SettingItemView>(R.id.nameSiv).setVisibility(View.GONE)
            findViewById<SettingItemView>(R.id.announcementSiv).setVisibility(View.GONE)
            findViewById<SettingItemView>(R.id.qrCodeSiv).setVisibility(View.GONE)
            findViewById<SettingItemView>(R.id.nickNameSiv).setVisibility(View.GONE)
            findViewById<SettingItemView>(R.id.saveSiv).setVisibility(View.GONE)
            findViewById<Button>(R.id.deleteBt).setVisibility(View.GONE)
            findViewById<SettingItemView>(R.id.transferSiv).setVisibility(View.GONE)
        }
    }

    /**
     * Sizes the grid container to the rows needed, with at most three. The local lineCount holds
     * rows, not cells per row. For example, with 5 cells per row, 8 members and 1 admin give 9 / 5
     * = 1.8, so 2 rows.
     */
    fun updateMemberCount(realTotal: Int, adminTotal: Int) {
        findViewById<ToolbarView>(R.id.toolbar).setTitle("${getString(R.string.message_manage_groups)}($realTotal)")
        val lineCount = (realTotal + adminTotal) * 1.0f / lineCount
        val multiplier = if (lineCount <= 1) {
            1
        } else if (lineCount <= 2) {
            2
        } else {
            3
        }

        val memberLp = findViewById<FrameLayout>(R.id.memberListRv).layoutParams as LinearLayout.LayoutParams
        memberLp.height = fixLineHeight * multiplier
        findViewById<FrameLayout>(R.id.memberListRv).layoutParams = memberLp

        // "More" appears only when the members need more than three full rows, e.g. more than 15
        // with 5 per row. Exactly 15 gives 3.0 and keeps it hidden.
        findViewById<TextView>(R.id.lookMoreTv).visibility = if (lineCount > 3) View.VISIBLE else View.GONE
    }

    /**
     * EventBus delivers this on the main thread. Codes 2088 and 2089 close the page, 2090 marks
     * the announcement as unset, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateAnnouncement(event: EventCenter.EventMessage) {
        when (event.code) {
            2088 -> {
                finish()
            }
            2089 -> {
                finish()
            }
            2090 -> {
                findViewById<SettingItemView>(R.id.announcementSiv).setContentText(R.string.ga_unset)
            }
        }
    }

    override fun getPageName(): String {
        return ChatSettingForGroupActivity::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.people_activity_chat_setting_for_group
    }

    /**
     * Public entry point for starting a sub screen through subRegister, so that a RESULT_OK reply
     * refreshes the member grid.
     */
    fun launchSubActivity(intent: Intent) {
        subRegister.launch(intent)
    }

    /**
     * Runs for every result that reaches the activity, after super has passed launcher results to
     * their callbacks. A result code of 2 closes the page, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 2) {
            finish()
        }
    }
}
