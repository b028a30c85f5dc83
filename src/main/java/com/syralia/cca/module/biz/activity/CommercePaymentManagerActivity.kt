/*
 * Shows the payment notices for one commerce entity, identified by the ccId intent extra, in a
 * list screen whose search bar is hidden. queryData marks the list as loading and asks
 * PayManageViewModel for a page. The notices LiveData then passes each result to listHelper as a
 * success or a failure. Tapping a notice opens its actionUrl. A footer button opens a fee-creation
 * URL built from the view model's actions.
 */
package com.syralia.cca.module.biz.activity

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter.EventMessage
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.PaymentNoticeAdapter
import com.syralia.cca.module.biz.bean.PaymentNotice
import com.syralia.cca.module.biz.viewmodel.PayManageViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商场支付消息Activity
 */
@Route(path = "/Biz/commercePayNoticeActivity")
class CommercePaymentManagerActivity : BaseListWithSearch2KtActivity<PaymentNotice>() {

    override fun isEnabled(): Boolean = true

    override val isFilterable: Boolean
        get() = true

    override val adapter: PaymentNoticeAdapter by lazy { PaymentNoticeAdapter() }
    override val viewModel: PayManageViewModel by viewModels()

    /**
     * Read once on first access, and 0 when the intent has no ccId extra.
     */
    private val ccId: Long by lazy { intent.getLongExtra("ccId", 0) }

    override fun loadData() {
        toolbar.setTitleRes(R.string.payment_manage).setLeftImageVisible(true)
        setSearchVisible(false)
        listHelper.let {
            it.setNoResultView(EmptyViewUtil.createNoContentView(this, R.string.no_payment_notice))
            it.setAdapterListener(onItemClick = { payNotice, _ ->
                RouteNavigator.openWebUrl(payNotice.actionUrl)
            })
        }

        val footer= EmptyViewUtil.inflateLayout(this,R.layout.footer_for_payment_notice)
        footer.findViewById<View>(R.id.createTv).setOnClickListener {
            // Each tap drops any earlier observer before adding a new one, so repeated taps do not
            // stack observers that would each open the URL.
            viewModel.actions.removeObservers(this)
            viewModel.actions.observe(this, Observer { action ->
                val url= action?.createCCFee?.takeIf { it.isNotEmpty() }
                url?.let { s->
                    RouteNavigator.openWebUrl(String.format(s,ccId,viewModel.getEncodedCommerceName(ccId),true))
                }
            })
        }
        setFloatFrameWrap(footer)
        // Code 0 counts as success: the data and noMore go to listHelper, and noMore tells it
        // paging has ended. Any other code marks the load as failed.
        viewModel.notices.observe(this, Observer { result->
            if (result.code == 0) {
                val list = result.data
                listHelper.success(list, isLoadEnd = result.noMore)
            }
            if (result.code != 0) {
                val code = result.code
                listHelper.fail()
            }
        })
    }

    override fun queryData(loadMore: Boolean) {
        // listHelper is told whether this is a load-more request before the view model request
        // starts.
        listHelper.setLoading(loadMore)
        viewModel.loadPayNoticeList(ccId, loadMore)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: EventMessage) {
        // The event whose what is 106 requests data with loadMore set to true.
        if (106 == messageEvent.what) {
            // 刷新数据
            queryData(true)
        }
    }
}
