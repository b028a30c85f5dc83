/*
 * Shows a paged list of enterprises in one of two modes: in normal mode tapping a row opens it for
 * editing, and in management mode tapping toggles its selection so the bottom button can delete
 * the selected rows after a confirmation dialog. setupView wires the toolbar, list component,
 * adapter and bottom button, then subscribes to the view model and starts the first load. Loaded
 * pages flow from the view model's LiveData into the list component, and offsetLiveData updates
 * keyword, which load-more passes back to the view model. A repository callback reloads the whole
 * list when data is added, and onDestroy replaces that callback with an empty one.
 */
package com.syralia.cca.module.mine.mvvm.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.bean.Enterprise
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.repository.EnterpriseRepository
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.databinding.MineActivityMyEnterpriseBinding
import com.syralia.cca.module.mine.mvvm.ui.adapter.MyEnterpriseAdapter
import com.syralia.cca.module.mine.mvvm.ui.viewmodel.MyEnterpriseViewModel

@Route(path = "/Enterprise/MyEnterpriseActivity")
class MyEnterpriseActivity : BaseMvvmActivity<MineActivityMyEnterpriseBinding, MyEnterpriseViewModel>() {
    private val mAdapter by lazy {
        MyEnterpriseAdapter()
    }
    /**
     * Null until offsetLiveData first emits, and while it is null load-more does nothing.
     */
    private var keyword: String? = null
    /**
     * Assigned at the start of setupView; updateOperationMode reads it, so calling that method any
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var rightText: TextView
    /**
     * Mode and button state live only in these two fields, which the click handlers read, so
     * change them through updateOperationMode and updateFunctionButton to keep them in step with
     * the UI.
     */
    private var operationType = OperationType.NORMAL
    private var buttonType = ButtonType.CREATE

    private enum class OperationType {
        NORMAL, MANAGEMENT
    }

    /**
     * DELETE_DISABLE shows the delete label, but the click handler ignores it.
     */
    private enum class ButtonType {
        CREATE, DELETE_ENABLE, DELETE_DISABLE
    }

    override fun getBindingClass(): Class<MineActivityMyEnterpriseBinding> {
        return MineActivityMyEnterpriseBinding::class.java
    }

    override fun getViewModelClass(): Class<MyEnterpriseViewModel>? {
        return MyEnterpriseViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        rightText = createRightButton(R.string.management)
        // Needs to run after rightText is assigned on the line above.
        updateOperationMode(OperationType.NORMAL)
        binding.toolbar.setRightCustomView(rightText)
                .setRightTextClickListener {
                    // Entering management mode starts with delete disabled, and leaving it brings
                    // back the create button.
                    if (operationType == OperationType.NORMAL) {
                        updateOperationMode(OperationType.MANAGEMENT)
                        updateFunctionButton(ButtonType.DELETE_DISABLE)
                    } else {
                        updateOperationMode(OperationType.NORMAL)
                        updateFunctionButton(ButtonType.CREATE)
                    }
                }
                .setRightEnabled(true)
        val noDataView = LayoutInflater.from(this).inflate(R.layout.base_no_data_list_layout, null)
        noDataView.setBackgroundColor(ResourceUtils.getColor(R.color.base_gray_fafafa))
        val failLayout = LayoutInflater.from(this).inflate(R.layout.base_no_network_layout, null)

        val tryAgain = failLayout.findViewById<TextView>(R.id.tv_try_again)
        val nothingContent = noDataView.findViewById<TextView>(R.id.tv_nothing)
        nothingContent.setText(R.string.no_enterprise)
        // Retry repeats the initial load call, using whatever keyword is current.
        tryAgain.setOnClickListener { viewModel.loadEnterprises(keyword, true) }
        binding.dataComponentView
                .withAdapter(mAdapter)
                .withEmptyView(noDataView)
                .withFailedView(failLayout)
                .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                    override fun onLoadMore() {
                        // Skips the request when keyword is null, so no page is fetched before
                        // offsetLiveData has emitted.
                        keyword?.let { viewModel.loadEnterprises(it, false) }
                    }
                })
                .init()
        val footerView = LayoutInflater.from(this).inflate(R.layout.base_empty_holder_70dp, null)
        mAdapter.addFooterView(footerView)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val enterprise: Enterprise = adapter.data[position] as Enterprise

            when (operationType) {
                OperationType.NORMAL -> {
                    RouteNavigator.openEditEnterpriseWithData(enterprise)
                }
                else -> {
                    // Toggles the row, then recounts the selected rows to pick the button state:
                    // going from 0 to 1 selected gives DELETE_ENABLE, and clearing that one row
                    // again gives DELETE_DISABLE.
                    enterprise.isSelect = !enterprise.isSelect
                    adapter.notifyItemChanged(position)
                    if (mAdapter.getSelectedCounts() == 0) {
                        updateFunctionButton(ButtonType.DELETE_DISABLE)
                    } else {
                        updateFunctionButton(ButtonType.DELETE_ENABLE)
                    }
                }
            }
        }

        binding.functionTv.setOnClickListener {
            when (buttonType) {
                ButtonType.CREATE -> {
                    RouteNavigator.openEditEnterprise()
                }
                // Only DELETE_ENABLE opens the dialog, so a disabled delete button falls through
                // to the empty branch.
                ButtonType.DELETE_ENABLE -> {
                    showDeleteDialog()
                }
                else -> {
                }
            }
        }
        // Sets the start state before the first load; the mode call repeats the one made near the
        // top.
        updateFunctionButton(ButtonType.CREATE)
        updateOperationMode(OperationType.NORMAL)
        observeData()
        viewModel.loadEnterprises(keyword, true)
    }

    private fun observeData() {
        viewModel.enterpriseResult.observe(this, Observer {
            // A failed result is still passed to setData, with the flag set to false.
            val success = it.type == ResultType.SUCCESS
            binding.dataComponentView.setData(success, it.result)
        })

        viewModel.offsetLiveData.observe(this, Observer {
            keyword = it
        })

        viewModel.idResult.observe(this, Observer {
            // A SUCCESS result whose id list is null or empty shows the failure toast too.
            if (it.type == ResultType.SUCCESS && it.result != null && it.result!!.isNotEmpty()) {
                // Removes the rows locally without a reload, then checkEmpty shows the empty view
                // if every row was deleted.
                mAdapter.deleteByIds(it.result!!)
                updateOperationMode(OperationType.NORMAL)
                updateFunctionButton(ButtonType.CREATE)
                binding.dataComponentView.checkEmpty()
            } else {
                ToastUtils.show(R.string.operation_failed)
            }
        })

        // Resets the list and reloads from the start with a null keyword whenever the repository
        // reports added data.
        EnterpriseRepository.setAddDataCallback {
            binding.dataComponentView.reset()
            viewModel.loadEnterprises(null, true)
        }
    }

    override fun onDestroy() {
        // Swaps in an empty callback so the repository stops holding a lambda that uses this
        // activity's binding and view model.
        EnterpriseRepository.setAddDataCallback { }
        super.onDestroy()
    }

    private fun updateFunctionButton(buttonType: ButtonType) {
        when (buttonType) {
            ButtonType.CREATE -> {
                binding.functionTv.setBackgroundResource(R.drawable.shape_01bfbf_solid_4dp)
                binding.functionTv.setText(R.string.create_enterprise)
            }
            ButtonType.DELETE_ENABLE -> {
                binding.functionTv.setBackgroundResource(R.drawable.shape_f86162_solid_4dp)
                binding.functionTv.setText(R.string.base_delete)
            }
            ButtonType.DELETE_DISABLE -> {
                binding.functionTv.setBackgroundResource(R.drawable.shape_d8dae2_solid_4dp)
                binding.functionTv.setText(R.string.base_delete)
            }
        }
        // Stored after the UI is updated, so the functionTv click handler acts on the state that
        // is on screen.
        this.buttonType = buttonType
    }

    private fun updateOperationMode(mode: OperationType) {
        when (mode) {
            OperationType.NORMAL -> {
                rightText.setText(R.string.management)
                mAdapter.setEditMode(false)
            }
            OperationType.MANAGEMENT -> {
                rightText.setText(R.string.message_finish)
                mAdapter.setEditMode(true)
            }
        }
        operationType = mode
    }

    /**
     * The message shows the selected count formatted with unit_ge, so with 3 rows selected the
     * number 3 is highlighted. Confirming sends the selected items to the view model, and the
     * outcome arrives through idResult.
     */
    private fun showDeleteDialog() {
        CommonDialog(this)
                .hideTitleBar()
                .setContentText(
                        DisplayAndTextHelper.run { highlightText(R.string.confirm_to_delete_enterprise, getString(R.string.unit_ge, mAdapter.getSelectedCounts())) }
                )
                .setNegativeButtonRes(R.string.base_cancel)
                .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.red_ff3b30))
                .setPositiveButtonResAndListener(R.string.base_ok) { viewModel.deleteEnterprises(mAdapter.getSelectedItems()) }
                .show()
    }

}
