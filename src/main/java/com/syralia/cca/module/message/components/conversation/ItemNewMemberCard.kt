/*
 * Shows a new-member card for the message's sender. bindData reads the sender's stored user record
 * and fills the avatar, name, profession and "position | company" line, hiding rows that have no
 * data. The divider and welcome button show only when userId differs from senderId. The welcome
 * button sends a fixed greeting through actionListener. onEvent calls bindData again on the main
 * thread for EventBus events of type 102, so the card refreshes in place.
 */
package com.syralia.cca.module.message.components.conversation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.message.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ItemNewMemberCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseItemView(context, attrs, defStyleAttr) {

    override fun initViews(context: Context?) {
        inflate(context, R.layout.message_conversation_new_member_card, this)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        // If no user record exists, the profile views keep their previous content. The visibility
        // and click setup below still runs.
        AppDatabase.getInstance().getUser(senderId)?.also {
            findViewById<ImageView>(R.id.avatarIv).loadAvatar(it.avatar)
            findViewById<TextView>(R.id.nameTv).text = it.name
            findViewById<TextView>(R.id.vocationTv).also { tv ->
                tv.text = it.professionInfo?.name
                tv.visibility = if (it.professionInfo?.name.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            findViewById<TextView>(R.id.descTv).also { tv ->
                tv.visibility = if (it.enterpriseInfo?.position.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                tv.text = (it.enterpriseInfo?.position ?: context.getString(R.string.unknown_job)) +

                        " | " + (it.enterpriseInfo?.name ?: context.getString(R.string.unknown_company))
            }
        }
        // The divider and welcome button are hidden on the viewer's own card.
        findViewById<View>(R.id.line2).visibility = if(userId == senderId) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.welcomeTv).visibility = if (userId == senderId) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.avatarIv).setOnClickListener {
            // The avatar opens the viewer's own profile when the message is theirs, otherwise the
            // sender's profile.
            if (isSentByMe) {
                RouteNavigator.openMyDetail()
            } else {
                RouteNavigator.openOthersDetail(senderId)
            }
        }

        findViewById<TextView>(R.id.welcomeTv).setOnClickListener {
            actionListener.sendText(ResourceUtils.getString(R.string.message_card_welcome_new_member))
        }
    }

    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCenter.EventMessage) {
        // Only type 102 triggers a rebind; every other event type is ignored.
        if (event.type == 102) {
            bindData()
        }
    }
}
