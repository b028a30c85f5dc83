/*
 * Shows another user's profile page: a business card plus a row of chat and add-friend buttons,
 * chosen by how the viewer relates to that user. setupView first shows an empty card and binds the
 * button listeners, then loads the user from the local database, from `personal`, or from
 * `userHelper` over LiveData. Each path stores the result in `otherUser` and calls showUserInfo.
 * showUserInfo picks a button layout and fills the card, and applyButtonType switches the
 * containers on or off. When a cached row exists, the page is drawn twice: once from that row,
 * then again after the fetch succeeds.
 */
package com.syralia.cca.module.mine.mvvm.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.bean.vo.BusinessCardVO
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.mine.R

/**
 * 对方信息
 *
 */
@Route(path = "/Mine/OthersDetailActivity")
class OthersDetailActivity : BasePeopleDetailActivity() {
    /**
     * The four button layouts; showUserInfo picks one and applyButtonType turns it into container
     * visibility.
     */
    enum class OthersDetailButtonType {
        CHAT_WITH_STRANGER,
        CHAT_WITH_STRANGER_QUICK,
        CHAT_WITH_MEMBER,
        CHAT_WITH_FRIEND
    }

    /**
     * The user being rendered; showUserInfo does nothing while this is null, and a successful
     * fetch replaces it with a fresh database read.
     */
    var otherUser: User? = null
    private var buttonType: OthersDetailButtonType = OthersDetailButtonType.CHAT_WITH_STRANGER


    /**
     * The three chat buttons open the same room conversation for userId and differ only in when
     * they are visible. Because applyButtonType sets visibility separately, the listeners can be
     * bound once, before any user data has loaded.
     */
    private fun bindClickListeners() {
        binding.quickChatContainer.setOnClickListener {
            RouteNavigator.openRoomConversation(userId)
        }

        binding.chatWithFriendContainer.setOnClickListener {
            RouteNavigator.openRoomConversation(userId)
        }

        binding.chatWithMemberContainer.setOnClickListener {
            RouteNavigator.openRoomConversation(userId)
        }

        binding.addToBeFriendContainer.setOnClickListener {
            RouteNavigator.openRequestApproval(userId)
        }
    }

    /**
     * Checks run in a fixed order: banned, then friend, then same cc, then the stranger quick-chat
     * setting. A banned user gets only the banned label, with no buttons or card. For example, a
     * non-friend with hasSameCc false and enableStrangerQuickChat true gets
     * CHAT_WITH_STRANGER_QUICK. The same user with a null userSetting falls back to
     * CHAT_WITH_STRANGER.
     */
    private fun showUserInfo() {
        if (otherUser != null) {
            val user = otherUser
            if (user!!.forbid) {
                binding.userBannedTv.visibility = View.VISIBLE
            } else {
                if (isFriend()) {
                    applyButtonType(OthersDetailButtonType.CHAT_WITH_FRIEND)
                } else {
                    if (user.hasSameCc) {
                        applyButtonType(OthersDetailButtonType.CHAT_WITH_MEMBER)
                    } else {
                        val userSetting = user.userSetting
                        if (userSetting != null) {
                            if (userSetting.enableStrangerQuickChat) {
                                applyButtonType(OthersDetailButtonType.CHAT_WITH_STRANGER_QUICK)
                            } else {
                                applyButtonType(OthersDetailButtonType.CHAT_WITH_STRANGER)
                            }
                        } else {
                            applyButtonType(OthersDetailButtonType.CHAT_WITH_STRANGER)
                        }
                    }
                }
                val vo = BusinessCardVO()
                vo.avatar = user.avatar
                vo.name = user.nickName
                vo.id = user.userName
                vo.gender = user.gender
                // An empty or null area leaves vo.location unset, so the card keeps its own
                // default.
                if (!user.area.isNullOrEmpty()) {
                    vo.location = user.area
                }
                // A missing enterprise, cc or profession block calls the matching unKnown* method,
                // so that card line is still filled.
                val enterpriseInfo = user.enterpriseInfo
                if (enterpriseInfo != null) {
                    vo.company = enterpriseInfo.name
                    vo.companyJob = enterpriseInfo.position
                } else {
                    vo.unKnownCompany()
                }
                val ccaInfo = user.ccaInfo
                if (ccaInfo != null) {
                    vo.commerce = ccaInfo.name
                    vo.commerceJob = ccaInfo.role
                    vo.commerceId = ccaInfo.id
                } else {
                    vo.unKnownCommerce()
                }
                val professionInfo = user.professionInfo
                if (professionInfo != null) {
                    vo.professionJob = professionInfo.name
                } else {
                    vo.unKnownVocation()
                }
                binding.businessCardView.setData(this, vo, true)
                // These two areas are hidden even when the card has company and commerce data.
                binding.commerceAreaView.visibility = View.GONE
                binding.companyAreaView.visibility = View.GONE
            }
        }
    }


    /**
     * Reads friendship from the stored row, not from otherUser. A missing row or a null
     * relationResp counts as not a friend.
     */
    private fun isFriend(): Boolean {
        val user = DatabaseManager.getUserDao().getUser(userId)
        return user != null && user.relationResp != null && user.relationResp.friend
    }

    /**
     * userId!! throws if userId is null, and a null LiveData means nothing is observed. Result
     * types other than SUCCESS are ignored, so the page keeps whatever it already shows.
     */
    private fun observeUserInfo() {
        val userInfo = userHelper.getUserInfo(userId!!)
        userInfo?.observe(this, Observer<DataResult<ResponseUser>> { result ->
            when (result.type) {
                ResultType.SUCCESS -> {

                    // The payload in result is not used; the user is read back from the database.
                    // If no row is found, otherUser becomes null and showUserInfo leaves the page
                    // unchanged.
                    otherUser = DatabaseManager.getUserDao().getUser(userId)

                    if (otherUser != null && otherUser!!.forbid) {
                        binding.userBannedTv.visibility = View.VISIBLE
                    } else {
                        showUserInfo()
                    }
                }
                else -> {}
            }
        })

    }

    /**
     * Every branch sets all five containers, so switching from one layout to another leaves no
     * stale button visible. The add-friend button shows in every layout except CHAT_WITH_FRIEND,
     * and the publish container is always hidden.
     */
    private fun applyButtonType(type: OthersDetailButtonType) {
        when (type) {
            OthersDetailButtonType.CHAT_WITH_STRANGER -> {
                //陌生人
                binding.chatWithFriendContainer.visibility = View.GONE
                binding.chatWithMemberContainer.visibility = View.GONE
                binding.quickChatContainer.visibility = View.GONE
                binding.addToBeFriendContainer.visibility = View.VISIBLE
                binding.publishContainer.visibility = View.GONE
            }

            OthersDetailButtonType.CHAT_WITH_STRANGER_QUICK -> {
                binding.chatWithFriendContainer.visibility = View.GONE
                binding.chatWithMemberContainer.visibility = View.GONE
                binding.quickChatContainer.visibility = View.VISIBLE
                binding.addToBeFriendContainer.visibility = View.VISIBLE
                binding.publishContainer.visibility = View.GONE
            }

            OthersDetailButtonType.CHAT_WITH_MEMBER -> {
                binding.chatWithFriendContainer.visibility = View.GONE
                binding.chatWithMemberContainer.visibility = View.VISIBLE
                binding.quickChatContainer.visibility = View.GONE
                binding.addToBeFriendContainer.visibility = View.VISIBLE
                binding.publishContainer.visibility = View.GONE
            }

            OthersDetailButtonType.CHAT_WITH_FRIEND -> {
                binding.chatWithFriendContainer.visibility = View.VISIBLE
                binding.chatWithMemberContainer.visibility = View.GONE
                binding.quickChatContainer.visibility = View.GONE
                binding.addToBeFriendContainer.visibility = View.GONE
                binding.publishContainer.visibility = View.GONE
            }

            else -> {

            }
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)
        // The toolbar's right icon opens the people-setting page for the same userId.
        binding.toolbar.setTitleRes(R.string.others_main_page).setRightImage1Res(R.drawable.icon_more)
            .setRightImage1ClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    RouteNavigator.openPeopleSetting(userId)
                }
            })
        binding.businessCardView.setQRcodeVisible(false)
        // Shows an empty card straight away, so the layout is filled before any data source
        // answers.
        binding.businessCardView.setData(this,BusinessCardVO().empty())
        bindClickListeners()
        val user = DatabaseManager.getUserDao().getUser(userId)
        if (user == null) {
            // With no cached row, the page fetches only when `personal` is null. Otherwise it
            // converts `personal` into a new User and saves it, so later visits take the cached
            // path. This branch does not start a fetch.
            if (personal == null) {
                observeUserInfo()
            } else {
                val user = User()
                personal!!.parseUser(user)
                otherUser = user
                DatabaseManager.getUserDao().saveUser(user)
                showUserInfo()
            }

        } else {
            //数据库中有数据 先用db数据显示 再拉取网络数据覆盖db 再用db刷新UI
            otherUser = user
            showUserInfo()
            observeUserInfo()
        }
    }

    override fun shouldShowEmptyHolder(): Boolean {
        return false
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
