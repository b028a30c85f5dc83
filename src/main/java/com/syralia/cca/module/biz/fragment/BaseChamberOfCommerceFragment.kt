/*
 * Shows the chamber-of-commerce list in a swipe-refresh RecyclerView and sends its clicks to a
 * view model whose class the subclass supplies. onCreateView2 builds the adapter and its
 * listeners, then the view model, and then calls the parent. A pull to refresh runs observeItems,
 * which fills the adapter from the view model and shows an empty view when nothing comes back,
 * while loadData fills the banners. Comment and like events from EventBus are applied to the view
 * model's items and the list is redrawn.
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.bean.Banner
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.mvp.ui.fragment.BannerSupportFragment
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.BaseChamberOfCommerceAdapter
import com.syralia.cca.module.biz.bean.MultiLayoutItem
import com.syralia.cca.module.biz.view.EmptyCommerceView
import com.syralia.cca.module.biz.viewmodel.BaseChamberOfCommerceViewModel
import com.syralia.cca.module.biz.viewmodel.BusinessViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 商会列表的父fragment，其中包含商会列表的展示逻辑已经点赞，评论等接口的回调处理
 * **/
abstract class BaseChamberOfCommerceFragment<T : BaseChamberOfCommerceViewModel> : BannerSupportFragment<ListContract.BasePresenter2<*, *>>() {

    /**
     * Set in onCreateView2 from getViewModelClass(). Reading it before then throws, which is why
     * the adapter callbacks only touch it when they are invoked.
     */
    protected lateinit var mViewModel: T
    protected var commerceAdapter: BaseChamberOfCommerceAdapter? = null
    private lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Works together with visitor mode to decide whether a pull actually reloads; see the refresh
     * listener.
     */
    protected open fun canRefresh(): Boolean = true

    abstract fun getViewModelClass(): Class<T>

    override fun onCreateView2(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {

        val activity = requireContext()
        commerceAdapter = BaseChamberOfCommerceAdapter(activity, isHeaderEnabled())

        commerceAdapter?.chatListener = { vo -> mViewModel.toChat(vo) }
        // 注册点赞按钮的点击监听器
        commerceAdapter?.likeListener = { vo -> mViewModel.likeBusiness(vo) }
        commerceAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val multiVO = adapter.getItem(position) as MultiLayoutItem<*>
            // Only the more_tv child maps an item type to a hook: types 3, 5 and 7 each have one,
            // and other types fall through. For example, a more_tv tap on a type 5 item calls
            // onMoreTypeFiveClick, and then onItemChildClicked still runs.
            if (view.id == R.id.more_tv) {
                when (multiVO.type) {
                    3 -> onMoreTypeThreeClick()
                    5 -> onMoreTypeFiveClick()
                    7 -> onMoreTypeSevenClick()
                }
            }
            onItemChildClicked(adapter, view, position)
        }
        // 注册点击热点消息的监听器
        commerceAdapter?.setHotEventListener(ActionUrlListener())

        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = commerceAdapter
        commerceAdapter?.bindToRecyclerView(recyclerView)

        refreshLayout = rootView.findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener {
            // Reloads unless refresh is enabled and the user is a visitor. When canRefresh() and
            // isVisitor() are both true, the spinner is just stopped and nothing is requested.
            if (!canRefresh() || !VisitorModeManager.isVisitor()) {
                observeItems()
                super@BaseChamberOfCommerceFragment.onRefresh()
            } else {
                refreshLayout.isRefreshing = false
            }
        }

        // The inherited adapter field points at the same instance as commerceAdapter.
        adapter = commerceAdapter

        // Scoped to this fragment, so the same view model instance is returned for the fragment's
        // lifetime.
        mViewModel = ViewModelProvider(this).get(getViewModelClass())

        super.onCreateView2(inflater, container, savedInstanceState)
    }

    /**
     * 加载商会的列表
     */
    protected open fun observeItems() {
        // Each call registers another observer with this fragment as lifecycle owner. The returned
        // list replaces the adapter's data rather than being appended to it.
        mViewModel.loadData().observe(this, Observer { businessVO ->
            // 加载到返回的列表数据之后
            // 1. 下拉刷新布局停止刷新
            // 2. 加载完列表之后，判断adapter的数据是否存在或是否长度为0，如果没有数据，则显示一个空视图占位
            commerceAdapter?.setNewData(businessVO)
            refreshLayout.isRefreshing = false
            // Also true when commerceAdapter is null; the empty view is set only when the list comes back
            // empty.
            if (commerceAdapter?.data.isNullOrEmpty()) {
                setupEmptyView()
            }
        })
    }

    protected open fun onMoreTypeThreeClick() {}

    protected open fun onItemChildClicked(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {}

    protected open fun onMoreTypeFiveClick() {}

    protected open fun onMoreTypeSevenClick() {}

    /**
     * 设置空视图的展示，然后设置空视图中的点击事件
     */
    private fun setupEmptyView() {
        // A new EmptyCommerceView is built and set each time a load returns no items. Its button,
        // if the layout has one, opens the full commerce list.
        commerceAdapter?.emptyView = EmptyCommerceView(context)
        val emptyView = commerceAdapter?.emptyView
        if (emptyView != null) {
            val emptyButton = emptyView.findViewById<Button>(R.id.button)
            emptyButton?.setOnClickListener(EmptyButtonClickListener)
        }
    }

    override fun onDestroy2() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBannerEventPrefix(): String {
        return ""
    }

    override fun getLayoutMode(): Int {
        return 1
    }

    override fun loadData() {
        mViewModel.loadBanners().observe(this, Observer<List<Banner>> { banners -> setBanners(banners) })
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun providePageName(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.base_swipe_refresh_recyclerview_layout
    }

    override fun onPause2() {
    }

    protected open fun isHeaderEnabled(): Boolean {
        return false
    }

    /**
     * EventBus matches subscribers by parameter type, so each EventMessage reaches both this
     * handler and the like handler, on the main thread. The helper is given the view model's items
     * and a callback that redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusinessComment(event: EventCenter.EventMessage) {
        BusinessViewModel.onCommentEvent(event, mViewModel.getBusinessItems()) { commerceAdapter?.notifyDataSetChanged() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLikeBusiness(event: EventCenter.EventMessage) {
        BusinessViewModel.onLikeEventInList(event, mViewModel.getBusinessItems()) { commerceAdapter?.notifyDataSetChanged() }
    }
}
