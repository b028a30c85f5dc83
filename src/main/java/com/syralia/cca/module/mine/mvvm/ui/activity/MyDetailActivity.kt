/*
 * Shows the current user's own profile page. The intent is first given a userId extra, falling
 * back to the stored current user id, before the base setup runs. bindBusinessCard then builds a
 * business card from the locally stored User and requests the chamber and enterprise lists for
 * their area views. It runs again whenever getMyInfo reports success or onUserInfoUpdated fires,
 * which re-reads the database and re-issues both fetches. A publish button starts hidden, and its
 * click action depends on buttonType; the toolbar's right text opens the info editor.
 */
package com.syralia.cca.module.mine.mvvm.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.bean.vo.BusinessCardVO
import com.syralia.cca.module.base.manager.AppPreferences
import com.syralia.cca.module.base.repository.CcaRepository
import com.syralia.cca.module.base.repository.EnterpriseRepository
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.mine.R

@Route(path = "/Mine/MyDetailActivity")
class MyDetailActivity : BasePeopleDetailActivity() {

    /**
     * Reassigned on every bindBusinessCard; reading it before the first bind throws.
     */
    lateinit var user: User

    private var userInfoResult: MutableLiveData<DataResult<ResponseUser>>? = null
    /**
     * Holds the last state passed to updatePublishButton; the click handler reads it.
     */
    private var buttonType = MyDetailButtonType.INVISIBLE

    private fun initPublishButton() {
        binding.publishContainer.setOnClickListener {
            // Only EMPTY_COMMERCE_OPPORTUNITY navigates; every other state ignores the click.
            when (buttonType) {
                MyDetailButtonType.EMPTY_MOMENT -> {
                }
                MyDetailButtonType.EMPTY_COMMERCE_OPPORTUNITY -> RouteNavigator.openPublish()
                else -> {
                }
            }
        }
    }

    private fun bindBusinessCard() {

        // The user is re-read from the database on each call, so the card reflects the latest
        // stored profile.
        user = DatabaseManager.getUserRepository()
            .getUser(AppPreferences.getInstance()
                .currentUserId)
        val vo =
            BusinessCardVO()
        vo.avatar = user.avatar
        vo.name = user.nickName
        vo.id = user.userName
        vo.gender = user.gender
        // Location is copied only when area is non-empty; otherwise vo.location keeps its default.
        if (!user.area.isNullOrEmpty()) {
            vo.location = user.area
        }
        val enterprise = user.enterpriseInfo
        if (enterprise != null) {
            vo.company = (enterprise.name)
            vo.companyJob = enterprise.position
        } else {
            // Each missing sub-object is handled by its unKnown method on the VO instead of
            // leaving those fields unset.
            vo.unKnownCompany()
        }
        val cca = user.ccaInfo
        if (cca != null) {
            vo.commerce = (cca.name)
            vo.commerceJob = cca.role
        } else {
            vo.unKnownCommerce()
        }
        val profession = user.professionInfo
        if (profession != null) {
            vo.professionJob = profession.name
        } else {
            vo.unKnownVocation()
        }
        binding.businessCardView.setData(this, vo)

        // Both fetches are bound to this lifecycle. On any non-success result the area view
        // receives null, and a null result on success also passes null through the safe call.
        CcaRepository.fetchCcas(lifecycle = lifecycle) {

            if (it.type == ResultType.SUCCESS) {
                binding.commerceAreaView.setCommerce(it.result?.toMutableList())
            } else {
                binding.commerceAreaView.setCommerce(null)
            }
        }

        EnterpriseRepository.fetchEnterprises(lifecycle) {

            if (it.type == ResultType.SUCCESS) {
                binding.companyAreaView.setCompany(it.result)
            } else {
                binding.companyAreaView.setCompany(null)
            }
        }
    }

    private fun observeEnterprises() {
        // The company view can be set both here, through the shared LiveData, and by the fetch
        // callback in bindBusinessCard.
        EnterpriseRepository.enterprisesLiveData.observe(this, Observer {
            binding.companyAreaView.setCompany(it)
        })
    }

    private fun observeUserInfo() {
        userHelper.getMyInfo().observe(this, Observer {
            when (it.type) {
                ResultType.SUCCESS -> {
                    //更新成功
                    EventCenter.post(51)
                    bindBusinessCard()
                }
                else -> {
                }
            }
        })
    }

    private fun updatePublishButton(type: MyDetailButtonType) {

        when (type) {
            MyDetailButtonType.INVISIBLE -> {
                binding.publishContainer.visibility = View.GONE
            }
            MyDetailButtonType.EMPTY_COMMERCE_OPPORTUNITY -> {
                binding.publishContainer.visibility = View.VISIBLE
                binding.publishTv.setText(R.string.publish_commercial_opportunity)
            }
            MyDetailButtonType.EMPTY_MOMENT -> {
                binding.publishContainer.visibility = View.VISIBLE
                binding.publishTv.setText(R.string.publish_moment)
            }
            else -> {
            }
        }
        // Stored after the view change, so clicks act on the state currently shown.
        buttonType = type
    }

    private fun ensureUserIdExtra() {
        val userId = AppPreferences.getInstance().currentUserId
        // An empty Intent is created when none is set, so the extra can be written.
        if (intent == null) {
            intent = Intent()
        }
        val userIdFromIntent =
            intent.getStringExtra("userId")
        // A userId already supplied by the caller is kept; only a missing or empty one is
        // replaced.
        if (userIdFromIntent.isNullOrEmpty()) {
            intent.putExtra("userId", userId)
        }
    }


    override fun setupView(savedInstanceState: Bundle?) {
        // Runs before super.setupView, so the userId extra is present when the base setup runs.
        ensureUserIdExtra()
        super.setupView(savedInstanceState)
        binding.toolbar.setRightTextRes(R.string.album_edit)
            .setRightTextClickListener(RouterClickListener)
        binding.businessCardView.setQRcodeVisible(true)

        initPublishButton()

        observeEnterprises()

        updatePublishButton(MyDetailButtonType.INVISIBLE)


        // Binds from local data first; observeUserInfo then rebinds after each successful
        // getMyInfo result.
        bindBusinessCard()

        observeUserInfo()
    }


    override fun shouldShowEmptyHolder(): Boolean {
        return true
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * A singleton listener that holds no reference to the activity.
     */
    private object RouterClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            RouteNavigator.openMineInfo()
        }
    }

    enum class MyDetailButtonType {
        INVISIBLE,
        EMPTY_COMMERCE_OPPORTUNITY,
        EMPTY_MOMENT
    }

    override fun onUserInfoUpdated() {
        super.onUserInfoUpdated()
        // Rebinds after the base handling, so the card and both area views reload from the
        // database.
        bindBusinessCard()
    }

}
