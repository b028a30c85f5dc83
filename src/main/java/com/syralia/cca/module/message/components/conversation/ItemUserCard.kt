/*
 * Shows the peer user's card in a conversation list. bindData loads the user for targetId from the
 * local database and fills in the avatar, the name, the follow state and the region, then wires
 * taps to open the profile or to follow. shouldRegisterEventBus opts the view into events, and the
 * main-thread onEvent calls bindData again for a few event codes, so the follow state can refresh
 * in place. setCardContent works apart from bindData and fills the shared-tag line from a JSON
 * list.
 */
package com.syralia.cca.module.message.components.conversation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.bean.PersonalTag
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.constants.UserRelation
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.umeng.channel.UmengAnalytics
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.UIUtil
import com.syralia.cca.module.message.R
import kotlinx.android.synthetic.main.message_conversation_user_card.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ItemUserCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseItemView(context, attrs, defStyleAttr) {


    override fun initViews(context: Context?) {
        inflate(context, R.layout.message_conversation_user_card, this)
    }

    override fun bindData() {
        val userBean = AppDatabase.getReadSession().loadUser(targetId)
        // If no user is stored, every view keeps whatever it showed before.
        if (userBean != null) {
            ImageLoader.loadCircleAvatar(context, userBean.avatar, R.drawable.default_avatar, peerAvatarIv)
            peerNameTv.text = userBean.name
            // 关系：1 已关注，2 好友
            val isFriends = UserRelation.FRIEND == userBean.userRelation
            val followPeer = UserRelation.FOLLOW == userBean.userRelation
            val isBlocked = userBean.isBlocked
            // 没关注、没好友或被拉黑时显示关注按钮
            followPeerBtn.visibility = if (!isFriends && !followPeer || isBlocked) View.VISIBLE else View.GONE
            followPeerStatusTv.visibility = if (!isFriends && !followPeer || isBlocked) View.GONE else View.VISIBLE
            // Status text is only set for a follow or friend relation; for a blocked user it may
            // be set but stays hidden.
            if (followPeer) {
                followPeerStatusTv.setText(R.string.already_attention)
            } else if (isFriends) {
                followPeerStatusTv.setText(R.string.already_friend)
            }
            // Area is preferred and only its first space becomes a dot, so "A B C" shows "A·B C";
            // the hometown fallback is shown as stored.
            var userRegion: String? = userBean.area
            if (userRegion == null) {
                userRegion = userBean.hometownName
            } else {
                userRegion = userRegion.replaceFirst(" ", "·")
            }
            peerAreaTv.text = userRegion
        }
        // Listeners are set even when the user is missing, and each rebind replaces the previous
        // ones.
        setOnClickListener {
            UmengAnalytics.trackEvent(context, "Message_UserCard_Homepage")
            RouteNavigator.onUserSelected(targetId)
        }
        followPeerBtn.setOnClickListener {
            UmengAnalytics.trackEvent(context, "Message_UserCard_Follow")
            AgencyWorkerRouter.watchWork(targetId, null)
        }
    }


    override fun shouldRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCenter.EventMessage) {
        // Only these codes reload the card; any other code is ignored.
        when (event.code) {
            74,
            80,
            92,
            93 -> bindData()
        }
    }

    fun setCardContent(content: String?) {
        // Null or empty content returns early, so the tag line keeps its earlier text.
        if (content.isNullOrEmpty())return
        val tags = JsonUtil.parseList(content, PersonalTag::class.java)
        if (tags.isNullOrEmpty()) {
            sameTagTv.setText(R.string.user_card_default_tip)
            return
        }
        val tagNames = ArrayList<String>()
        // Each tag is bracketed and joined with no separator, so tags "a" and "b" give "[a][b]".
        for (tag in tags) {
            tagNames.add("[${tag.name}]")
        }
        val clickName = TextUtils.join("", tagNames)
        // The joined names are highlighted at their last match in the formatted tip, in the accent
        // color, with a null listener.
        sameTagTv.text = UIUtil.createClickSpanLastMatch(context.getString(R.string.same_tag_tip, clickName), clickName, ResourceUtils.getColor(R.color.base_colorAccent), null)

    }
}
