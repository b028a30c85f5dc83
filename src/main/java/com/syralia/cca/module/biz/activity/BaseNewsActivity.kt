/*
 * Shows a paged news list in two modes: browsing, where tapping an item opens its URL, and
 * managing, where check icons select items to delete. The toolbar's right button toggles modes
 * through switchOperationType, which also resets the bottom button through refreshButtonType and
 * calls the adapter's setAllVisible. What the bottom button does depends on buttonType: it opens
 * the create route, or it shows a confirmation dialog that sends the selected news to the view
 * model. LiveData observers feed list results to the data component, remove returned ids and go
 * back to browse mode. An EventBus message with a matching code resets the list and reloads it.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter.EventMessage
import com.syralia.cca.module.base.ext.getResString
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.NewsManagementAdapter
import com.syralia.cca.module.biz.bean.News
import com.syralia.cca.module.biz.databinding.ActivityNewsManagementBinding
import com.syralia.cca.module.biz.viewmodel.AbsNewsViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des: news页面
 */
abstract class BaseNewsActivity<VM: AbsNewsViewModel> : BaseMvvmActivity<ActivityNewsManagementBinding, VM>() {
    /**
     * Shared by the list component, the click listeners and the delete dialog, so selection state
     * read in one place matches the others.
     */
    protected val adapter by lazy { NewsManagementAdapter(this) }
    /**
     * Read from the launching intent, with 0 when the extra is absent; every load, create and
     * delete call passes it.
     */
    private val ccaId by lazy { intent.getLongExtra("ccaId", 0) }
    /**
     * Assigned in setupView; switchOperationType writes to it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRightTextView: TextView
    /**
     * Passed to loadNews, with null on a fresh load; filled from viewModel.offset and cleared in
     * UpdateNews.
     */
    var keyword: String? = null
    /**
     * Only switchOperationType changes this, so it always matches the toolbar label and the check
     * visibility.
     */
    private var operationType = OperationType.NORMAL

    /**
     * Only refreshButtonType assigns this, right after restyling, so click handling always follows
     * what the button shows.
     */
    private var buttonType = ButtonType.CREATE

    /**
     * 绑定adapter监听
     */
    private fun bindClickListeners() {
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Taps open news only in NORMAL; in MANAGE, selection goes through the check icon
                // instead.
                when (operationType) {
                    OperationType.NORMAL -> {
                        val news = adapter.data[position] as News
                        RouteNavigator.openWebUrl(news.actionUrl)
                    }
                    else -> {}
                }
            }
        })

        adapter.setOnItemChildClickListener(object: BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The outer property is named explicitly because the callback's own adapter
                // parameter shadows it.
                val news = this@BaseNewsActivity.adapter.data[position] as News
                when(view.id) {
                    R.id.checkIv -> {
                        when(operationType) {
                            OperationType.MANAGE -> {
                                // Toggle, then recount: with two selected, unchecking one leaves 1
                                // and delete stays enabled; unchecking the last leaves 0 and
                                // disables it.
                                news.isSelect = !news.isSelect
                                this@BaseNewsActivity.adapter.notifyItemChanged(position)
                                if (this@BaseNewsActivity.adapter.getSelectedCount() == 0) {
                                    refreshButtonType(ButtonType.DISABLE_DELETE)
                                } else {
                                    refreshButtonType(ButtonType.ENABLE_DELETE)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        })

        // 创建、删除操作
        binding.functionTv.setOnClickListener {
            // DISABLE_DELETE falls into the empty branch, so the dialog cannot open with nothing
            // selected.
            when(buttonType) {
                ButtonType.CREATE -> {
                    RouteNavigator.openCreateNews(ccaId, 0)
                }
                ButtonType.ENABLE_DELETE -> showDeleteConfirm()
                else -> {}
            }
        }
    }

    /**
     * 监听viewModel结果
     */
    private fun observeViewModel() {
        viewModel.newsResult.observe(this, {
            // A non-success result still reaches setData, with false alongside whatever result it
            // carries.
            val isSuccess = it.type == ResultType.SUCCESS
            binding.dataComponentView.setData(isSuccess, it.result)
        })

        viewModel.offset.observe(this, {
            // The latest value is kept so a later load-more call continues from it.
            this.keyword = it
        })

        viewModel.tagResult.observe(this, Observer {
            // A null or empty id list counts as failure: a toast is shown and the mode and
            // selection stay as they are.
            if (it.type != ResultType.SUCCESS || it.result.isNullOrEmpty()) {
                ToastUtils.show(R.string.operation_failed)
                return@Observer
            }
            // The check above returned on null, so the non-null assertion holds here.
            adapter.removeNewsByIds(it.result!!)
            // Going back to NORMAL resets the button to CREATE and the toolbar label to
            // management.
            switchOperationType(OperationType.NORMAL)
        })
    }

    /**
     * 刷新按钮的类型以及界面
     */
    private fun refreshButtonType(buttonType: ButtonType) {
        when(buttonType) {
            ButtonType.CREATE-> {
                binding.functionTv.setBackgroundResource(R.drawable.shape_01bfbf_solid_4dp)
                binding.functionTv.text = getResString(R.string.create_news)
            }
            ButtonType.DISABLE_DELETE -> {
                binding.functionTv.setBackgroundResource(R.drawable.shape_d8dae2_solid_4dp)
                binding.functionTv.text = getResString(R.string.base_delete)
            }
            ButtonType.ENABLE_DELETE -> {
                binding.functionTv.setBackgroundResource(R.drawable.shape_f86162_solid_4dp)
                binding.functionTv.text = getResString(R.string.base_delete)
            }
            else -> {}
        }
        // Stored after the restyle so the field and the button's look change together.
        this.buttonType = buttonType
    }

    /**
     * 切换操作模式
     */
    private fun switchOperationType(operationType: OperationType) {
        when(operationType) {
            OperationType.NORMAL -> {
                mRightTextView.setText(R.string.management)
                refreshButtonType(ButtonType.CREATE)
                adapter.setAllVisible(false)
            }
            OperationType.MANAGE -> {
                mRightTextView.setText(R.string.base_ok)
                refreshButtonType(ButtonType.DISABLE_DELETE)
                adapter.setAllVisible(true)
            }
        }
        // Assigned after the views are updated, so listeners read the new mode only once the UI
        // shows it.
        this.operationType = operationType
    }

    /**
     * 显示删除确认对话框
     */
    private fun showDeleteConfirm() {
        CommonDialog(this)
            .hideTitleBar()
            .setContentText(with(DisplayAndTextHelper) { highlightText(R.string.confirm_to_delete_news, getString(R.string.unit_tiao, adapter.getSelectedCount())) })
            .setNegativeButtonRes(R.string.base_cancel)
            .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.red_ff3b30))
            .setPositiveButtonResAndListener(R.string.base_ok, View.OnClickListener {
                // Runs only on the positive button and reads the selection at click time; the
                // outcome comes back through the tagResult observer.
                viewModel.appendNews(adapter.getSelectedNews(), ccaId)
            })
            .show()
    }

    /**
     * Delivered on the main thread because the handler touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun UpdateNews(event: EventMessage) {
        // Other codes are ignored; for this one, clearing keyword makes the reload start like the
        // first load.
        if (200002 == event.code) {
            binding.dataComponentView.reset()
            adapter.notifyDataSetChanged()
            keyword = null
            viewModel.loadNews(keyword, ccaId, true)
        }
    }

    override fun getBindingClass(): Class<ActivityNewsManagementBinding> {
        return ActivityNewsManagementBinding::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        mRightTextView = this.createRightButton(R.string.management)
        binding.toolbar.setRightCustomView(mRightTextView)
            .setRightTextClickListener(View.OnClickListener {
                // The same button flips between the two modes, so each tap inverts the current
                // state.
                when(operationType) {
                    OperationType.NORMAL -> switchOperationType(OperationType.MANAGE)
                    OperationType.MANAGE -> switchOperationType(OperationType.NORMAL)
                    else -> {}
                }
            })
            .setRightEnabled(true)

        // The initial button state matches the default NORMAL mode.
        refreshButtonType(ButtonType.CREATE)

        binding.dataComponentView
            .withAdapter(adapter)
            .withDefaultStatusView(this, null, View.OnClickListener {
                // Retry from the status view reloads with the current keyword and the refresh flag
                // set.
                viewModel.loadNews(keyword, ccaId, true)
            })
            .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                override fun onLoadMore() {
                   // Load more requests nothing until a keyword has arrived from viewModel.offset.
                   keyword?.let {
                       viewModel.loadNews(it, ccaId, false)
                   }
                }
            })
            .init()

        // 底部留白
        val footerView = LayoutInflater.from(this).inflate(R.layout.base_empty_holder_70dp, null)
        adapter.addFooterView(footerView)

        // Listeners and observers are attached before the first load so its result is observed.
        this.bindClickListeners()
        this.observeViewModel()
        viewModel.loadNews(keyword, ccaId, true)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Three looks for the bottom button; DISABLE_DELETE shows the delete text but its clicks do
     * nothing.
     */
    enum class ButtonType {
        CREATE,
        ENABLE_DELETE,
        DISABLE_DELETE
    }


    enum class OperationType {
        MANAGE,
        NORMAL
    }

}
