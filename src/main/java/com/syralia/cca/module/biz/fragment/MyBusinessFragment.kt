/*
 * Lists the user's own businesses and lets them delete one through a menu and a confirmation
 * dialog. Tapping a row's more button stores that business in viewModel.currentBusiness and opens
 * the menu dialog. Its menu item opens the confirmation, and confirming copies currentBusiness
 * into pendingDelete and asks the view model to delete it. When deleteSuccess emits, the observer
 * removes pendingDelete from the adapter, so the confirmation has to run before the success event
 * for the right row to go.
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.user_update.ListDataResult
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.MyBusinessAdapter
import com.syralia.cca.module.biz.databinding.FragmentBusinessBinding
import com.syralia.cca.module.biz.dialog.BusinessMenuDialog
import com.syralia.cca.module.biz.viewmodel.MyBusinessViewModel

class MyBusinessFragment: BaseBusinessFragment<FragmentBusinessBinding, MyBusinessViewModel>() {

    override fun getBindingClass(): Class<FragmentBusinessBinding> {
        return FragmentBusinessBinding::class.java
    }

    override fun getViewModelClass(): Class<MyBusinessViewModel> {
        return MyBusinessViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)

        // Removes the item that was captured when the delete was confirmed.
        viewModel.deleteSuccess.observe(this, Observer {
            adapter.removeItem(pendingDelete)
            pendingDelete = null
            // Last item removed: reset paging and publish an empty list
            if (adapter.data.isEmpty()) {
                viewModel.offset = null
                viewModel.businessList.value = ListDataResult(result = ArrayList(), isRefresh = true)
            }
        })

        // Rows are separated by 10 dp light gray gaps with no start inset.
        decoration.color = ResourceUtils.getColor(R.color.base_gray_fafafa)
        decoration.dividerSize = DisplayAndTextHelper.instance.dpToPx(10).toFloat()
        decoration.startOffset = 0
    }

    override fun requestData(refresh: Boolean, loadMore: Boolean) {
        // The loadMore flag is forwarded as the view model's showLoading argument.
        viewModel.fetchBusinesses(refresh = refresh, showLoading = loadMore)
    }

    override fun createAdapter(): MyBusinessAdapter {
        return adapter
    }

    /**
     * Created once on first use, so createAdapter and the deleteSuccess observer both work on the
     * same adapter instance.
     */
    private val adapter: MyBusinessAdapter by lazy {
        MyBusinessAdapter().apply {
            setOnClickMore { bs ->
                viewModel.currentBusiness = bs
                menuDialog.show()
            }
        }
    }

    private val menuDialog: BusinessMenuDialog by lazy {
        BusinessMenuDialog(requireContext()).apply {
            menuClickListener = {
                showDeleteDialog()
            }
        }
    }

    /** The business whose delete was confirmed, removed from the list once the delete succeeds. */
    private var pendingDelete: BusinessVO? = null

    /**
     * Builds a dialog with no title bar, a cancel button and a red confirm button; cancelling sets
     * no state, so pendingDelete stays untouched.
     */
    private fun showDeleteDialog() {
        CommonDialog(requireContext()).hideTitleBar().setContentRes(R.string.my_business_delete_hint)
            .setNegativeButtonTextColorRes(R.color.base_text_666666)
            .setNegativeButtonRes(R.string.base_cancel).setPositiveButtonResAndListener(R.string.message_sure,
            View.OnClickListener {
                // Captured at confirm time, so a later tap on another row, which overwrites
                // currentBusiness, does not change which row is removed on success.
                pendingDelete = viewModel.currentBusiness
                viewModel.deleteBusiness(pendingDelete)
            }).setPositiveButtonTextColor(ResourceUtils.getColor(R.color.color_f86162)).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        menuDialog.dismiss()
    }
}
