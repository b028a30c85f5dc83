/*
 * Drives the chamber-of-commerce home screen on top of a shared base fragment. The toolbar shows
 * the selected commerce's name, a switch button that opens a wheel picker when the user belongs to
 * more than one commerce, and a manage button shown only when the loaded info grants management.
 * Commerce loading flows from loadCommerce into showCommerceList, which builds the picker. Picking
 * an entry stores its id in the view model and re-runs observeItems, which attaches the
 * commerce-info observer once; that observer updates the toolbar and join views and reloads
 * banners on each emission. Database changes, event-bus messages and resuming with an empty list
 * all trigger a fresh commerce load.
 */
package com.syralia.cca.module.biz.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.Commerce
import com.syralia.cca.comp.database.loader.DatabaseProviders
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.message.bean.message.CardMessage
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.share.Share
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.mvvm.viewmodel.BaseConfigViewModel
import com.syralia.cca.module.base.view.LoadingDialog
import com.syralia.cca.module.base.view.ShareDialog
import com.syralia.cca.module.base.view.SingleWheelDialogFragment
import com.syralia.cca.module.base.view.ToolbarView
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.activity.NewsListActivity
import com.syralia.cca.module.biz.activity.SubChamberOfCommerceActivity
import com.syralia.cca.module.biz.adapter.BaseChamberOfCommerceAdapter
import com.syralia.cca.module.biz.bean.ShortcutsVO
import com.syralia.cca.module.biz.dialog.COCManageBottomDialog
import com.syralia.cca.module.biz.viewmodel.ChamberOfCommerceViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChamberOfCommerceFragment : BaseChamberOfCommerceFragment<ChamberOfCommerceViewModel>() {

    private lateinit var toolbarView: ToolbarView

    /**
     * 公用配置ViewModel
     */
    private val configViewModel: BaseConfigViewModel by viewModels()

    /**
     * Stays null until a non-empty commerce list arrives, so switch clicks before then do nothing;
     * every non-empty list replaces it with a new instance.
     */
    private var wheelDialog: SingleWheelDialogFragment? = null

    /**
     * observeItems runs from onCreateView2, from every loadCommerce emission and from every picker
     * selection; this flag makes sure the commerce-info and actions observers are attached only
     * once per fragment instance.
     */
    private var cocInfoObserved = false

    override fun onMoreTypeThreeClick() {
        // Does nothing while no commerce is selected.
        val id = mViewModel.getCcId() ?: return
        RouteNavigator.openHotEventList(id)
    }

    override fun getViewModelClass(): Class<ChamberOfCommerceViewModel> {
        return ChamberOfCommerceViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coc
    }

    override fun onCreateView2(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        toolbarView = rootView.findViewById(R.id.toolbar)

        toolbarView.setLeftTextSize(18)
                .setLeftTextBold()
                .hideLeftImage()
                .setLeftClickListener {

                }
                .setRightImage1Res(R.drawable.top_ic_change)
                .setRightImage1ClickListener {
                    // Shows the picker only when it is not already added or visible, because
                    // adding the same fragment instance twice makes FragmentManager throw.
                    if (wheelDialog != null && !wheelDialog!!.isAdded && !wheelDialog!!.isVisible) {
                        wheelDialog?.show(childFragmentManager, "SingleWheelDialog")
                    }
                }
                .setRightImage1Tint(false)
                .setRightImage1Visible(false)
                .setRightImage2Res(R.drawable.top_ic_manage)
                .setRightImage2Visible(false)
                .setRightImage2ClickListener {
                    // Each click observes a new permission LiveData and shows a dialog on each
                    // emission; the super-admin flag falls back to false when the permission
                    // result is null.
                    configViewModel.getCommercePermission(mViewModel.getCcId()).observe(this, Observer {
                        COCManageBottomDialog(activity, mViewModel.getCcId(),
                                configViewModel.actions.value?.ccManagement,
                                it?.isSuperAdmin ?: false).show()
                    })
                }
                .setRightImage2Tint(false)

        super.onCreateView2(inflater, container, savedInstanceState)

        // In sub-commerce mode, this listener replaces the empty left-click listener set above so
        // the left image closes the host activity.
        if (mViewModel.isSubCommerce()) {
            toolbarView.setLeftImageVisible(true)
                    .setLeftClickListener {
                        requireActivity().finish()
                    }
        }

        // The adapter may be null, in which case no shortcut handling is installed; of all
        // shortcuts, only INVITE_MEMBER is acted on.
        commerceAdapter?.let {
            it.authorVisible = false
            it.setShortcutsListener(object : BaseChamberOfCommerceAdapter.ShortcutsClickListener {
                override fun onShortcutClick(shortcutsVO: ShortcutsVO<String>) {
                    if ("INVITE_MEMBER" == shortcutsVO.type) {
                        // Inviting does nothing until commerce info has loaded and a top activity
                        // exists.
                        mViewModel.getCocInfo().value?.let { cocInfo ->
                            if (BaseApplication.getTopActivity() != null) {
                                val cardMessage = CardMessage().apply {
                                    avatar = cocInfo.logo
                                    id = mViewModel.getCcId()?.toString()
                                    type = 3
                                    name = cocInfo.ccName
                                }
                                // The card travels in the second bundle given to the
                                // recent-contact picker, and the first bundle is left empty.
                                val params = Bundle()
                                params.putParcelable("cardMessage", cardMessage)
                                params.putString("cardName", cardMessage.name)
                                ShareDialog(BaseApplication.getTopActivity(), R.style.Base_Shard_Dialog)
                                        .setFriendListener(object : ShareDialog.ShareCallback {
                                            override fun onShareToFriend() {
                                                RouteNavigator.openSelectRecently(Bundle.EMPTY, params)
                                            }
                                        })
                                        .setShare(Share())
                                        .show()
                            }
                        }
                    }
                }
            })
        }

        // 监听数据库数据的变化
        DatabaseChangedObserver.newInstance(context).register(DatabaseProviders.CommerceProvider.COMMERCE_URI, lifecycle, object : DatabaseChangedObserver.OnChangeListener {
            override fun onDataChanged(uri: Uri?) {
                // Clears the selected id before reloading the commerce list. The registration is
                // bound to the fragment lifecycle.
                mViewModel.setCcId(null)
                observeCommerces()
            }
        })

        // 子商会页面显示加载框
        val currentActivity = activity
        // This loading dialog is dismissed by the first commerce-info emission in observeItems.
        if (currentActivity is SubChamberOfCommerceActivity) {
            LoadingDialog.showDialog(currentActivity, false)
        }

        observeItems()
    }

    override fun observeItems() {
        super.observeItems()
        if (cocInfoObserved) return
        cocInfoObserved = true

        // Each emission dismisses the loading dialog, relabels the toolbar, toggles the join views
        // and reloads banners.
        mViewModel.getCocInfo().observe(this, Observer { info ->
            LoadingDialog.dismissLoading()
            // hasManagement is nullable, so only an explicit true shows the manage button.
            toolbarView.setRightImage2Visible(info.hasManagement == true)

            if (mViewModel.isSubCommerce()) {
                toolbarView.setTitle(info.ccName)
            } else {
                toolbarView.setLeftText(info.ccName)
            }

           join_btn.apply {
               // Only an explicit false shows the join button; both null and true hide it.
               visibility = if (info.isJoin == false) View.VISIBLE else View.GONE
           }

            join_btn.setOnClickListener {
                RouteNavigator.openWebUrl(info.joinCCUrl)
            }

            join_bg_iv.apply {
                visibility = if (info.isJoin == false) View.VISIBLE else View.GONE
            }

            // Every info emission calls loadData, and each call attaches another banner observer.
            loadData()

            bannerView?.setDefBannerDesc(info.ccName)
        })

        // The manage click handler reads actions.value when it builds the dialog.
        configViewModel.actions.observe(this, Observer {

        })

    }

    /**
     * Looked up on every access through requireView, so it works only while the fragment's view
     * exists and throws otherwise.
     */
    private val join_btn: Button get() = requireView().findViewById(R.id.join_btn)

    private val join_bg_iv: ImageView get() = requireView().findViewById(R.id.join_bg_iv)

    override fun loadData() {
        mViewModel.loadBanners().observe(this, Observer {
            showBanners(it, R.layout.base_item_banner_overspread)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutTrigger(message: EventCenter.EventMessage) {
        when (message.code) {
            // Codes 40 and 34 clear the selection, the toolbar text and the list; every other code
            // is ignored.
            40, 34 -> {
                mViewModel.setCcId(null)
                toolbarView.setLeftText("")
                adapter?.setNewData(null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdate(message: EventCenter.EventMessage) {
        when (message.code) {
            51 -> {
                mViewModel.setCcId(null)
                observeCommerces()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A non-zero empty-view count means the list is showing its empty state, so resuming
        // retries the commerce load.
        if ((adapter?.emptyViewCount ?: 0) > 0) {
            observeCommerces()
        }
    }

    private fun observeCommerces() {
        // 游客模式不显示
        if (VisitorModeManager.isVisitor()) {
            return
        }

        // 独立模式不显示
        if (mViewModel.isSubCommerce()) {
            return
        }

        // Every call attaches another observer to the LiveData that loadCommerce returns; the
        // switch button appears only for more than one commerce.
        mViewModel.loadCommerce().observe(this, Observer {
            toolbarView.setRightImage1Visible(it.size > 1)
            showCommerceList(it)
            observeItems()
        })
    }

    private fun showCommerceList(commerces: List<Commerce>) {
        // An empty list leaves the previous picker untouched.
        if (commerces.isNotEmpty()) {
            wheelDialog = SingleWheelDialogFragment()
                    .setOnWheelListener(object : SingleWheelDialogFragment.OnWheelListener {
                        override fun onItemSelected(position: Int) {
                            // position indexes the list captured when this picker was built, and
                            // that list has the same order as the names passed to setItems.
                            val cc = commerces[position]
                            mViewModel.setCcId(cc.id)
                            mViewModel.updateSettingCommerce(cc.id.toString())
                            if (mViewModel.isSubCommerce()) {
                                toolbarView.setTitle(cc.name)
                            } else {
                                toolbarView.setLeftText(cc.name)
                            }
                            observeItems()

                            // Moves the chosen commerce to the front and rebuilds the picker; for
                            // example, picking C from [A, B, C] yields [C, A, B]. remove drops the
                            // first element equal to cc.
                            val newCommerces = commerces.toMutableList()
                            newCommerces.remove(cc)
                            newCommerces.add(0, cc)
                            showCommerceList(newCommerces)
                        }

                        override fun onDismiss() {}
                    })
                    .setItems(commerces.map { cc -> cc.name })
        }
    }

    override fun onMoreTypeFiveClick() {
        // Does nothing while no commerce is selected.
        val ccId = mViewModel.getCcId()  ?: return
        NewsListActivity.start(activity, ccId)
    }

    override fun onItemChildClicked(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        super.onItemChildClicked(adapter, view, position)
        when (view?.id) {
            R.id.more_announcemnet_tv -> {
                // Returns early when no commerce is selected.
                val ccId = mViewModel.getCcId() ?: return
                RouteNavigator.openAnnounceManagement(ccId, true)
            }
        }
    }

    override fun onMoreTypeSevenClick() {
        super.onMoreTypeSevenClick()
        // Unlike the other handlers, this one still navigates when no commerce is selected and
        // passes a null id.
        RouteNavigator.openCcBusiness(mViewModel.getCcId()?.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
