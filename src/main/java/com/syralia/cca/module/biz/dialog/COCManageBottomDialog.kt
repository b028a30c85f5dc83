/*
 * Shows a bottom grid menu of management actions for one chamber and routes each tapped entry to
 * its screen. The menu items are set in initViews, and a role entry is appended in onCreate only
 * when hasManager is true. Every tap closes the dialog first; nothing else happens when ccId is
 * null. The stored chamber record is read on each tap to supply its name and to gate the web
 * management page.
 */
package com.syralia.cca.module.biz.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.router.Router
import com.syralia.cca.module.biz.R

/**
 * ccManagementUrl is a format template, and without it the chamber-management entry does nothing.
 */
class COCManageBottomDialog(context: Context, val ccId: Long?, private val ccManagementUrl : String? = null, private val hasManager: Boolean = false) : BottomGridMenuDialog(context) {

    override fun initViews() {
        super.initViews()
        // The type field of each MenuItem, not its position, selects the route, so reordering
        // entries keeps their actions.
        adapter.setNewData(arrayListOf(
                MenuItem(0, ResourceUtil.getString(R.string.member_manager), R.drawable.home_manage_member),
                MenuItem(1, ResourceUtil.getString(R.string.activity_management), R.drawable.home_manage_activity),
                MenuItem(2, ResourceUtil.getString(R.string.announcement_manage), R.drawable.home_manage_announcement),
                MenuItem(3, ResourceUtil.getString(R.string.payment_manage), R.drawable.home_manage_fee),
                MenuItem(4, ResourceUtil.getString(R.string.news_management), R.drawable.home_manage_news),
                MenuItem(5, ResourceUtil.getString(R.string.chamber_manage), R.drawable.home_manage_manage)
        ))

        adapter.onItemClickListener = object: BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, pos: Int) {
                // Dismissing comes first, so a tap that opens nothing still closes the menu.
                dismiss()
                ccId?.let {
                    // This lookup runs synchronously on each tap and may return null if the
                    // chamber is not stored locally.
                    val commerce= AppDatabase.getCommerceDao().getCommerce(it)
                    val item = adapter.getItem(pos) as MenuItem
                    when(item.type) {
                        // The chamber name may be passed as null when the local record is missing.
                        0 -> Router.RouteNavigator.openCommerceMembers(ccId, true, commerce?.name)
                        1 -> Router.RouteNavigator.openCcaEventManagement(it)
                        2 -> Router.RouteNavigator.openAnnounceManagement(it, false)
                        3 -> Router.RouteNavigator.openCommercePayNotice(it)
                        4 -> Router.RouteNavigator.openNewsManagement(it)
                        5 -> {
                            // Both the stored record and the template are required; if either is
                            // missing, the tap only closes the menu. For example, a template
                            // ending in %d with id 42 becomes "...42&needExit=true".
                            if(commerce != null && ccManagementUrl != null) {
                                // The management URL is a format template that takes the chamber id
                                val url = String.format(ccManagementUrl, it)
                                Router.RouteNavigator.openWebUrl("$url&needExit=true")
                            }
                        }
                        // Type 6 appears only when onCreate has appended the role entry.
                        6 -> Router.RouteNavigator.openRoleManage(it)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // addData appends, so the role entry follows the items already in the adapter at this
        // point.
        if(hasManager) {
            adapter.addData(MenuItem(6, ResourceUtil.getString(R.string.role_manage), R.drawable.home_manage_authorization))
        }
    }
}
