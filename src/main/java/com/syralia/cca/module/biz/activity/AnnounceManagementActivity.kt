/*
 * Shows a paged list of announcements for the intent's CCID. Unless the screen is opened in view
 * mode, a management mode lets the user select and delete announcements. operationType decides
 * what item taps and the toolbar text do, and buttonType decides what the bottom button does. The
 * view model's offset LiveData supplies the cursor for the next page. Delete results return
 * through idResult and remove rows locally, and an EventBus event resets paging.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.AnnouncementListAdapter
import com.syralia.cca.module.biz.bean.CcaAnnouncement
import com.syralia.cca.module.biz.databinding.ActivityAnnounceManagementBinding
import com.syralia.cca.module.biz.viewmodel.AnnounceManagementViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/Biz/AnnounceManagementActivity")
class AnnounceManagementActivity : BaseMvvmActivity<ActivityAnnounceManagementBinding, AnnounceManagementViewModel>(){

    private val adapter by lazy {
        AnnouncementListAdapter()
    }
    /**
     * Defaults to 0 when the extra is absent. It is passed unchanged to every load and to the
     * create screen.
     */
    private val ccId by lazy {
        intent.getLongExtra("CCID", 0L)
    }

    private val isViewMode: Boolean by lazy {
        intent.getBooleanExtra("EXTRA_IS_VIEW_MODE", false)
    }

    private lateinit var rightText: TextView
    /**
     * Paging cursor copied from viewModel.offset. Null asks for the first page, and while it is
     * null load-more requests nothing.
     */
    private var cursor: String? = null

    private var operationType = OperationType.NORMAL
    private var buttonType = ButtonType.CREATE


    override fun getViewModelClass(): Class<AnnounceManagementViewModel> = AnnounceManagementViewModel::class.java

    override fun isEnabled() = true

    override fun getBindingClass() = ActivityAnnounceManagementBinding::class.java

    override fun setupView(savedInstanceState: Bundle?) {
        rightText = createRightButton(R.string.management)
        // Must run after rightText is assigned, because applyOperationType writes its text and
        // hides the adapter's selection marks.
        applyOperationType(OperationType.NORMAL)
        binding.toolbar.setRightCustomView(rightText)
                .setRightTextClickListener(View.OnClickListener {
                    // Entering management starts with delete disabled because nothing is selected
                    // yet. Leaving management restores the create button.
                    if (operationType == OperationType.NORMAL) {
                        applyOperationType(OperationType.MANAGEMENT)
                        updateFunctionButton(ButtonType.DELETE_DISABLE)
                    } else {
                        applyOperationType(OperationType.NORMAL)
                        updateFunctionButton(ButtonType.CREATE)
                    }
                })
                .setRightEnabled(true)


        // In view mode both the management toggle and the bottom button are hidden, so the list
        // cannot be changed from here.
        if (!isViewMode) {
            //  显示右侧管理按钮
            rightText.visibility = View.VISIBLE
            binding.functionTv.visibility = View.VISIBLE
        } else {
            //  隐藏右侧管理按钮
            rightText.visibility = View.GONE
            binding.functionTv.visibility = View.GONE
        }

        val emptyView: View = LayoutInflater.from(this).inflate(R.layout.base_no_data_list_layout, null).apply {
            setBackgroundColor(ResourceUtils.getColor(R.color.base_gray_fafafa))
        }
        val failedView: View = LayoutInflater.from(this).inflate(R.layout.base_no_network_layout, null)
        val tryAgainTv: TextView = failedView.findViewById(R.id.tv_try_again)
        emptyView.findViewById<TextView>(R.id.tv_nothing).apply {
            setText(R.string.no_announcement)
        }

        // Retry reuses the current cursor. If the first load failed, the cursor is still null and
        // the first page is requested again.
        tryAgainTv.setOnClickListener {
            viewModel.loadAnnouncements(ccId, cursor, true)
        }

        binding.dataComponentView.withAdapter(adapter)
                .withEmptyView(emptyView)
                .withFailedView(failedView)
                .withLoadMoreListener {
                    // Skipped while cursor is null, so no further page is requested until the view
                    // model has published an offset.
                    cursor?.let { cursor ->
                        viewModel.loadAnnouncements(ccId, cursor, false)
                    }
                }.init()


        //  增加一条 70dp 的 空白 footview
        LayoutInflater.from(this).inflate(R.layout.base_empty_holder_70dp, null).also {
            adapter.addFooterView(it)
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            val announcement = adapter.data[position] as CcaAnnouncement
            if (operationType == OperationType.NORMAL) {
                //  非管理状态 点击直接到 web 浏览
                RouteNavigator.openWebUrl(announcement.url)
            } else {
                // In management mode a tap flips the item's selection, and the selected count then
                // sets the button. With 0 selected, delete is disabled; with 1 or more, it is
                // enabled.
                announcement.isSelect = !announcement.isSelect
                adapter.notifyItemChanged(position)

                if (this.adapter.getSelectedCount() == 0) {
                    updateFunctionButton(ButtonType.DELETE_DISABLE)
                } else {
                    updateFunctionButton(ButtonType.DELETE_ENABLE)
                }
            }
        }


        binding.functionTv.setOnClickListener {
            // DELETE_DISABLE falls into the empty branch, so a click with nothing selected does
            // nothing.
            when (buttonType) {
                ButtonType.CREATE -> {
                    RouteNavigator.openCreateCcaAnnouncement(ccId)
                }
                ButtonType.DELETE_ENABLE -> {
                    showDeleteConfirmDialog()
                }
                else -> {}
            }
        }

        updateFunctionButton(ButtonType.CREATE)
        applyOperationType(OperationType.NORMAL)

        observeViewModel()

        // Initial load runs with a null cursor and the same true flag the retry path passes.
        // Load-more passes false instead.
        viewModel.loadAnnouncements(ccId, cursor, true)
    }

    //  注册 observer
    private fun observeViewModel() {
        viewModel.announcementResult.observe(this, Observer { result ->
            binding.dataComponentView.setData(result.type == ResultType.SUCCESS, result.result)
        })
        viewModel.offset.observe(this, Observer {
            cursor = it
        })

        // On success with a non-empty result, the rows are removed, the screen returns to normal
        // mode with the create button, and checkEmpty runs once the rows are gone. A failed or
        // empty result only shows a toast, and management mode stays on.
        viewModel.idResult.observe(this, Observer { result ->
            if (result.type == ResultType.SUCCESS && !result.result.isNullOrEmpty()) {
                adapter.deleteAnnouncements(result.result!!)
                applyOperationType(OperationType.NORMAL)
                updateFunctionButton(ButtonType.CREATE)
                binding.dataComponentView.checkEmpty()
            } else {
                ToastUtils.show(R.string.operation_failed)
            }

        })
    }

    private fun updateFunctionButton(type: ButtonType) {
        when (type) {
            ButtonType.CREATE -> {
                binding.functionTv.setBackgroundResource(R.drawable.shape_01bfbf_solid_4dp)
                binding.functionTv.setText(R.string.create_announcement)
            }
            ButtonType.DELETE_ENABLE -> {
                binding.functionTv.setBackgroundResource(R.drawable.shape_f86162_solid_4dp)
                binding.functionTv.setText(R.string.base_delete)
            }
            ButtonType.DELETE_DISABLE -> {
                binding.functionTv.setBackgroundResource(R.drawable.shape_d8dae2_solid_4dp)
                binding.functionTv.setText(R.string.base_delete)
            }
            else -> {}
        }
        // Stored after the view is updated, because the functionTv click handler branches on this
        // value.
        buttonType = type
    }


    private fun applyOperationType(type: OperationType) {
        when (type) {
            OperationType.NORMAL -> {
                rightText.setText(R.string.management)
                adapter.setAllVisible(false)
            }
            OperationType.MANAGEMENT -> {
                rightText.setText(R.string.message_finish)
                adapter.setAllVisible(true)
            }
            else -> {}
        }
        // Item taps and the toolbar toggle both branch on this stored value.
        operationType = type
    }


    private fun showDeleteConfirmDialog() {
        // The dialog text shows the current selected count. Confirming sends the selected
        // announcements to the view model, and the list changes only when idResult reports back.
        CommonDialog(this)
                .hideTitleBar()
                .setContentText(with(DisplayAndTextHelper) { highlightText(R.string.confirm_to_delete_announcement, getString(R.string.unit_ge, adapter.getSelectedCount())) })
                .setNegativeButtonRes(R.string.base_cancel)
                .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.red_ff3b30))
                .setPositiveButtonResAndListener(R.string.base_ok, View.OnClickListener {
                    viewModel.deleteAnnouncements(adapter.getSelectedAnnouncements())
                })
                .show()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventUpdateAnnouncement(eventMessage: EventCenter.EventMessage) {
        // On event 200004 the data view is reset and the first page is reloaded with a null
        // cursor, dropping the old paging position.
        if (200004 == eventMessage.what) {
            binding.dataComponentView.reset()
            viewModel.loadAnnouncements(ccId, null, true)
        }
    }


    enum class OperationType {
        NORMAL,
        MANAGEMENT
    }

    /**
     * CREATE opens the create screen and DELETE_ENABLE asks for confirmation. DELETE_DISABLE shows
     * the grey delete button, which ignores clicks.
     */
    enum class ButtonType {
        CREATE,
        DELETE_ENABLE,
        DELETE_DISABLE
    }

}
