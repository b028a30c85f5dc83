/*
 * Builds the "mine" profile screen for the current user. On setup it fills a four-column menu
 * grid, wires its clicks to routes, loads the user card, and observes the shared CCA LiveData.
 * Both that observer and the fetch inside updateUserInfo write ccaList and then call
 * updateCcaSection, so the CCA block redraws with whichever result arrives last. updateUserInfo
 * reads the local user record and starts the network fetches, unless visitor mode is on, in which
 * case it hides the member-only views. An EventCenter message of type 51 reruns updateUserInfo, so
 * the card can refresh while the screen stays open.
 */
package com.syralia.cca.module.mine.mvvm.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Cca
import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.comp.database.constants.Gender
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmFragment
import com.syralia.cca.module.base.repository.CcaRepository
import com.syralia.cca.module.base.repository.EnterpriseRepository
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.bean.MyCenterBean
import com.syralia.cca.module.mine.databinding.MineFragmentCcaMineBinding
import com.syralia.cca.module.mine.mvp.ui.activity.SettingActivity
import com.syralia.cca.module.mine.mvvm.ui.adapter.MyCenterAdapter
import com.syralia.cca.module.mine.mvvm.viewmodel.CcaMineViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CcaMineFragment: BaseMvvmFragment<MineFragmentCcaMineBinding, CcaMineViewModel>() {


    /**
     * Created in setupView before initCenterMenu uses it; touching it any earlier throws an
     * uninitialized-property error.
     */
    private lateinit var mMyCenterAdapter: MyCenterAdapter
    /**
     * CCA列表
     */
    var ccaList: List<Cca>? = null
    /**
     * Nothing in this class reads or writes this property.
     */
    var currentName: String? = null

    override fun getBindingClass(): Class<MineFragmentCcaMineBinding> {
        return MineFragmentCcaMineBinding::class.java
    }
    override fun getViewModelClass(): Class<CcaMineViewModel>? {
        return CcaMineViewModel::class.java
    }

    /**
     * Delivered on the main thread because updateUserInfo touches views directly; every other
     * event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventUpdateUser(event: EventCenter.EventMessage){
        if(51 == event.type){
            updateUserInfo()
        }
    }
    override fun setupView(savedInstanceState: Bundle?) {
        vb.toolbar.setLeftClickListener {

        }
        mMyCenterAdapter = MyCenterAdapter()
        // Four spans, so a menu of six items fills one row of four and a second row of two.
        vb.rvCenter.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        vb.rvCenter.adapter = mMyCenterAdapter
        initCenterMenu()
        updateUserInfo()

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and never touch
        // a stale binding.
        CcaRepository.getCcaLiveData().observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            ccaList = it
            updateCcaSection()
        })
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * A null list and an empty list give the same state: hidden logo row, a prompt to join, and a
     * button that opens the full commerce list. Otherwise, with three CCAs for example, the tip is
     * the_num_of_cca formatted with 3, the button opens the user's own list, and each logo is
     * passed in order.
     */
    private fun updateCcaSection() {
        val ccas = ccaList
        if (ccas.isNullOrEmpty()) {
            vb.tvCcaTips.setText(R.string.get_more_chance);
            vb.threeClubView.visibility = View.GONE
            vb.tvCca.setText(R.string.apply_to_goin_cca)
            vb.tvCca.setOnClickListener {
                RouteNavigator.openAllCommerce()
            }
        } else {
            vb.threeClubView.visibility = View.VISIBLE
            vb.tvCcaTips.text = ResourceUtil.getString(R.string.the_num_of_cca).format(ccas.size);
            vb.tvCca.setText(R.string.my_cca)
            vb.tvCca.setOnClickListener {
                RouteNavigator.openMyCommerce()
            }
            // A missing logo becomes an empty string, so the logo list keeps one entry per CCA.
            vb.threeClubView.setClub(ccas.map { it.logo ?: "" })

        }
    }

    private fun initCenterMenu(){
        vb.clCardArea.setOnClickListener {
            RouteNavigator.openMyDetail()
        }
        // Items are told apart by their name string resource. An item whose nameRes matches none
        // of these cases does nothing when tapped.
        mMyCenterAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as MyCenterBean
            when (item.nameRes) {
                R.string.my_settings -> {
                    SettingActivity.launch(activity)
                }

                R.string.my_cards -> {
                    RouteNavigator.openMyQrCode()
                }

                R.string.my_enterprises -> {
                    RouteNavigator.openMyEnterprise()
                }

                R.string.my_applications -> {
                    RouteNavigator.openMyApplication(0)
                }

                R.string.my_collections -> {
                    RouteNavigator.openMyCollect()
                }

                R.string.my_chances -> {
                    RouteNavigator.openMyBusiness()

                }
            }

        }
    }

    /**
     * Call only after vb is bound, since every branch writes to views.
     */
    private fun updateUserInfo() {
        //非游客模式
        if(!VisitorModeManager.isVisitor()){

            EnterpriseRepository.fetchEnterprises(lifecycle) {
            }

            vb.clCcaArea.visibility = View.VISIBLE
            vb.lineTwo.visibility = View.VISIBLE
            vb.ivGender.visibility = View.VISIBLE

            CcaRepository.fetchCcas(lifecycle = lifecycle) {
                // A failed fetch clears ccaList, which puts the section back into its empty state
                // even if the LiveData had supplied a list earlier.
                ccaList = if (it.type == ResultType.SUCCESS) it.result else null
                updateCcaSection()
            }
            val myself = AppDatabase.getUserRepo().getUser(AppConfigManager.getInstance().currentUserId)
            vb.tvName.text = myself.nickName
            ImageLoader.load(activity, vb.ivAvatar, myself.avatar,
                R.drawable.default_avatar, DisplayAndTextHelper.dpToPx(4))
            vb.ivGender.setImageResource(if (myself.gender == Gender.MALE) R.drawable.cca_ic_man else R.drawable.cca_ic_female)


            val enterpriseInfo = myself.enterpriseInfo
            if (enterpriseInfo != null) {
                // The literal text "null" counts as no company, so the line stays blank rather
                // than showing "position | null".
                if(enterpriseInfo.name.isNullOrEmpty() || enterpriseInfo.name == "null"){
                    vb.tvJobAndCompany.setText("")
                }else{
                    vb.tvJobAndCompany.text = enterpriseInfo.position + " | " + enterpriseInfo.name
                }
            }else{
                vb.tvJobAndCompany.text = ""
            }
            val professionInfo = myself.professionInfo
            if (professionInfo != null) {
                vb.businessTagLayout.setBusinessTags(ArrayList<ProfessionInfo>().apply {
                    add(professionInfo)
                })
                // A name that is empty or the literal "null" hides the tag row.
                if(professionInfo.name.isNullOrEmpty() || professionInfo.name == "null"){
                    vb.businessTagLayout.visibility = View.GONE
                }else{
                    vb.businessTagLayout.visibility = View.VISIBLE
                    vb.businessTagLayout.setBusinessTags(ArrayList<ProfessionInfo>().apply {
                        add(professionInfo)
                    })
                }
            } else {
                vb.businessTagLayout.visibility = View.GONE
            }
        }else{ //游客模式
            vb.tvName.setText(R.string.login_country_location_unknow)
            vb.ivGender.visibility = View.GONE
            vb.businessTagLayout.setBusinessTags(null)
            vb.clCcaArea.visibility = View.GONE
            vb.lineTwo.visibility = View.GONE
            ImageLoader.load(getActivity(), vb.ivAvatar, null,
                R.drawable.default_avatar, DisplayAndTextHelper.dpToPx(4))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
