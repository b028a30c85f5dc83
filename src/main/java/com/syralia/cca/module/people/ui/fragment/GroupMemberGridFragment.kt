/*
 * Shows a group's members as a grid backed by a database cursor loader, with optional add and
 * remove tiles appended as footers. loadData sets the member tap handler and registers the loader.
 * Each time the cursor is delivered, the callback recounts members, decides which footers apply
 * from the commerce flag, the 500-member cap and room ownership, and shrinks the adapter's
 * maxCount so the footers fit. It then reports the counts to the host activity. Footer taps open
 * picker screens through whichever of the two known host activities holds the fragment.
 */
package com.syralia.cca.module.people.ui.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.constants.LoaderId
import com.syralia.cca.comp.database.loader.GroupMemberListQueries
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvp.ui.component.ListHelper
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.GroupMembersAdapter
import com.syralia.cca.module.people.bean.RoomMember
import com.syralia.cca.module.people.item.HomeMemberViewFactory
import com.syralia.cca.module.people.ui.activity.ChatSettingForGroupActivity
import com.syralia.cca.module.people.ui.activity.MoreGroupMemberActivity
import com.syralia.cca.module.people.ui.activity.SelectContactActivity
import com.syralia.cca.module.people.ui.activity.SelectGroupMemberActivity
import com.syralia.cca.module.people.viewmodel.GroupViewModel

/**
 * 群成员-网格布局
 */
class GroupMemberGridFragment: BaseListKtFragment<RoomMember>() {

    // 群 id
    private val roomId: String by FragmentArgsUtils.newExtraDelegateWithDefault(
        "roomId",
        "0")

    // 定制行数
    private val fixLinesCount: Int by FragmentArgsUtils.newExtraDelegateWithDefault("count",
        0)

    // 可选的 isCommerce 参数
    private val isCommerceArg: Boolean? by FragmentArgsUtils.newExtraDelegate("isCommerce")
    /**
     * Stays false unless the "isCommerce" argument is present, since loadData copies it over. When
     * true, neither footer is shown.
     */
    var commerce: Boolean = false

    private var canAddMember = false

    private var canDeleteMember = false

    /**
     * Grid span count is the screen width divided by the dimension's pixel size, truncated. For
     * example, 1080 px / 195 px gives 5 columns.
     */
    private val lineCount: Int by lazy { DisplayAndTextHelper.getScreenWidth() / ResourceUtils.getDimenPixelSize(context, R.dimen.dp_65).toInt() }

    private var memberCount: Int = 0

    /**
     * Number of footer tiles currently shown, from 0 to 2. It is reported to
     * ChatSettingForGroupActivity along with the member count.
     */
    private var footerCount = 0

    override val adapter: GroupMembersAdapter by lazy { GroupMembersAdapter(true) }

    override val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), lineCount, RecyclerView.VERTICAL, false)
    }

    override val viewModel: GroupViewModel by activityViewModels()

    private val footerViewForAdd: View by lazy {
        // The "count" extra is the number of free slots under the 500 cap, so 480 members gives
        // 20. If the host is neither known activity, the tap does nothing.
        HomeMemberViewFactory.createAddMemberView(requireContext()) {
            val intent = Intent(requireContext(), SelectContactActivity::class.java)
                .putExtra("withSel", true)
                .putExtra("count", 500 - memberCount)
                .putExtra("filterRoomId", roomId)
                .putExtra("addMember", true)

            (requireActivity() as? ChatSettingForGroupActivity)?.launchSubActivity(intent)
            (requireActivity() as? MoreGroupMemberActivity)?.launchFooterIntent(intent)

        }
    }

    private val footerViewForDel: View by lazy {
        HomeMemberViewFactory.createDelMemberView(requireContext()) {
            // Opens the member picker for this room, using the same host dispatch as the add tile.
            val intent = Intent(requireContext(), SelectGroupMemberActivity::class.java)
                .putExtra("roomId", roomId)
                .putExtra("FROM", 1)

            (requireActivity() as? ChatSettingForGroupActivity)?.launchSubActivity(intent)
            (requireActivity() as? MoreGroupMemberActivity)?.launchFooterIntent(intent)

        }
    }

    override fun loadData() {
        isCommerceArg?.let { commerce = it }

        // Tapping your own entry opens your own detail page. Any other member opens that user's
        // detail page.
        adapter.itemClickListener = { entity: RoomMember, _: View, _: Int ->
            AppConfigManager.getInstance().run {
                if (currentUserId == entity.userId) {
                    RouteNavigator.openMyDetail()
                } else {
                    RouteNavigator.openOthersDetail(entity.userId)
                }
            }
        }
        listHelper.initCursor(LoaderId.LOADER_MEMBER, {
            return@initCursor GroupMemberListQueries.createGroupMemberLoader(requireContext(), roomId, limit = if (fixLinesCount > 0) fixLinesCount else 0)
        }) { cursor ->
            adapter.removeAllFooterView()
            // Runs on every cursor delivery. The footers were just cleared, so adding them again
            // below does not create duplicates.
            memberCount = viewModel.countMembers(roomId)

            // Adding is offered only outside commerce mode and while the group has fewer than 500
            // members.
            canAddMember = !commerce && memberCount < 500
            canDeleteMember = !commerce && viewModel.isOwnerOfRoom(roomId)
            footerCount = (if (canAddMember) 1 else 0) + (if (canDeleteMember) 1 else 0)

            // With a fixed count, footers take slots from it. For example, a count of 10 with both
            // footers leaves room for 8 members plus 2 tiles. Without a fixed count, maxCount is
            // 0.
            adapter.maxCount = if (fixLinesCount > 0) fixLinesCount-footerCount else 0

            if (canAddMember) {
                // 添加群成员。
                adapter.addFooterView(footerViewForAdd)
            }

            // Added after the add tile, so the remove tile always comes last.
            if (canDeleteMember) {
                // 减少群成员。
                adapter.addFooterView(footerViewForDel)
            }

            (activity as? MoreGroupMemberActivity)?.setMemberCount(memberCount)
            (activity as? ChatSettingForGroupActivity)?.updateMemberCount(memberCount, footerCount)
        }

    }


    /**
     * Ignores isHeader and keyword, and just reloads the same member cursor.
     */
    override fun queryData(isHeader: Boolean, keyword: String?) {
        listHelper.reloadCursor(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
