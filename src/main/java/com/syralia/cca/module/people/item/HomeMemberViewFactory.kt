/*
 * Both methods inflate the same recently-item layout, swap its avatar for an add or a delete icon
 * and send clicks on the whole row to the given callback; they share no state.
 */
package com.syralia.cca.module.people.item

import android.content.Context
import android.graphics.Color
import android.view.View
import com.syralia.cca.module.base.util.LayoutCreateUtil
import com.syralia.cca.module.people.R
import kotlinx.android.synthetic.main.people_item_home_recently.view.*

object HomeMemberViewFactory {

    fun createAddMemberView(context: Context, click: () -> Unit): View {
        val view = LayoutCreateUtil.create(context, R.layout.people_item_home_recently)
        // Clearing the background leaves only the icon set next visible in the avatar slot; the
        // delete variant does the same.
        view.avatarIv.setBackgroundColor(Color.TRANSPARENT)
        view.avatarIv.setImageResource(R.drawable.ic_member_add)
        view.setOnClickListener { click() }
        return view
    }

    fun createDelMemberView(context: Context, click: () -> Unit): View {
        val view = LayoutCreateUtil.create(context, R.layout.people_item_home_recently)
        view.avatarIv.setBackgroundColor(Color.TRANSPARENT)
        view.avatarIv.setImageResource(R.drawable.ic_member_del)

        view.setOnClickListener { click() }
        return view
    }
}
