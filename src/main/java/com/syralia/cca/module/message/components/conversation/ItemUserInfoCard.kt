/*
 * Shows a fuller user info card in a conversation list. bindData loads the user for targetId from
 * the local database and fills in the avatar, name, profession, an enterprise line and four
 * activity counts. A tap opens the other user's detail page. Event code 91, delivered on the main
 * thread, runs bindData again.
 */
package com.syralia.cca.module.message.components.conversation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.message.R
import kotlinx.android.synthetic.main.message_conversation_user_info_card.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ItemUserInfoCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseItemView(context, attrs, defStyleAttr) {


    override fun initViews(context: Context?) {
        inflate(context, R.layout.message_conversation_user_info_card, this)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        // When the user is not found, no view changes and only the click listener is set.
        AppDatabase.getReadSession().loadUser(targetId)?.let { user ->
            avatarIv.loadAvatar(user.avatar)
            nameTv.text = user.name
            vocationTv.text = user.professionInfo?.name
            // Profession is hidden when its info or name is null or empty.
            vocationTv.visibility = if (user.professionInfo?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
            // This line's visibility depends only on the enterprise name, not on the position.
            descTv.visibility = if (user.enterpriseInfo?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A missing position falls back to the unknown-job text. For example, a null position
            // with company "X" shows "<unknown job> | X".
            descTv.text = "${user.enterpriseInfo?.position ?: context.getString(R.string.unknown_job)} | ${user.enterpriseInfo?.name ?: context.getString(R.string.unknown_company)}"
            // Missing statistics show as 0 in each of the four counts.
            commerceCountTv.text = context.getString(R.string.commerce_count,user.userStatInfo?.countCommerce ?: 0)
            businessCountTv.text = context.getString(R.string.business_count,user.userStatInfo?.countBizOppt ?: 0)
            trendsCountTv.text = context.getString(R.string.trends_count,user.userStatInfo?.trendsCount ?: 0)
            enterpriseCountTv.text = context.getString(R.string.enterprise_count,user.userStatInfo?.countEnterprise ?: 0)
        }

        // The listener is set even when no user was loaded, so a tap still opens the detail page.
        setOnClickListener { RouteNavigator.openOthersDetail(targetId) }
    }


    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCenter.EventMessage) {
        when (event.code) {
            91 -> bindData()
        }
    }


}
