/*
 * Lets the user create or edit one enterprise entry (name, position and profession) and submit it
 * through the view model. setupView reads the optional "DATA" extra to choose between a new
 * Enterprise (edit false) and an existing one (edit true). It then starts loading the profession
 * list into a cache, wires the toolbar's back and save actions, fills the form and starts
 * observing the save result. The profession picker and the form fill both read the cached list, so
 * they only show professions once the repository callback has stored it.
 */
package com.syralia.cca.module.mine.mvvm.ui.activity

import android.os.Bundle
import android.text.InputFilter
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.bean.Enterprise
import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.repository.ProfessionRepository
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.pickview.PickerExt
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.databinding.MineActivityEditEnterpriseBinding
import com.syralia.cca.module.mine.mvvm.ui.viewmodel.EditEnterpriseViewModel

@Route(path = "/Enterprise/EditEnterpriseActivity")
class EditEnterpriseActivity : BaseMvvmActivity<MineActivityEditEnterpriseBinding, EditEnterpriseViewModel>() {


    /**
     * 是否存在参加过的组织
     * edit为true，存在
     */
    var edit = false

    /**
     * Form model shared by every handler below. Both branches in setupView set it to a non-null
     * value, and the !! uses rely on that.
     */
    private var enterprise: Enterprise? = null

    /**
     * 职业列表缓存
     */
    var professions: List<ProfessionInfo>? = null

    override fun getBindingClass(): Class<MineActivityEditEnterpriseBinding> {
        return MineActivityEditEnterpriseBinding::class.java
    }

    override fun getViewModelClass(): Class<EditEnterpriseViewModel> {
        return EditEnterpriseViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // A missing extra gives null, which selects create mode below.
        enterprise = intent.getParcelableExtra("DATA")

        // The callback only stores the list and does not refresh the form. fillFormFields fills a
        // profession label only if the list is already cached when it runs.
        ProfessionRepository.loadProfessions(object : ProfessionRepository.ProfessionCallback {
            override fun onResult(list: List<ProfessionInfo>?) {
                professions = list
            }
        })

        if (enterprise == null) {
            //首次创建
            enterprise = Enterprise()
            edit = false
        } else {
            edit = true
        }

        binding.toolbar.setLeftClickListener {
            enterprise?.let {
                // Unsaved input is assumed when a profession id is set or either text field holds
                // text; a confirm dialog then guards the discard, otherwise the screen closes at
                // once. In edit mode a stored professionId alone brings up the dialog, even if
                // nothing was changed.
                if (it.professionId != null ||
                    !binding.nameFmv.getContent().isNullOrEmpty() ||
                    !binding.positionFmv.getContent().isNullOrEmpty()) {
                    // 有数据更新
                    CommonDialog(this)
                        .hideTitleBar()
                        .setContentRes(R.string.discard_current_msg)
                        .setNegativeButtonRes(R.string.base_cancel)
                        .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.color_01bfbf))
                        .setPositiveButtonResAndListener(R.string.base_sure) {
                            finish()
                        }
                        .show()
                } else {
                    // 没有数据更新
                    finish()
                }
            }
        }
            .setRightCustomView(createRightButton(R.string.mine_label_save))
            .setRightTextClickListener {
                // The text fields are copied into the model before the completeness check, so the
                // check and the submit both see the current input.
                enterprise!!.apply {
                    name = binding.nameFmv.getContent()
                    position = binding.positionFmv.getContent()
                }

                if (enterprise!!.isComplete()) {
                    // Updating an existing entry asks for confirmation first, while a new entry is
                    // submitted straight away. The edit flag is passed along on both paths.
                    if (edit) {
                        showSaveConfirmDialog()
                    } else {
                        viewModel.submitEnterprise(enterprise!!,edit)
                    }
                } else {
                    //数据不完整
                    ToastUtils.show(R.string.operation_failed)
                }

            }

        fillFormFields()
        observeSaveResult()
        bindProfessionClick()


        // Assigning a new array replaces any filters the field already had. Name is capped at 50
        // characters and position at 6.
        binding.nameFmv.getEdittext().filters =
            arrayOf(InputFilter.LengthFilter(50))
        binding.positionFmv.getEdittext().filters =
            arrayOf(InputFilter.LengthFilter(6))
    }

    private fun showSaveConfirmDialog() {
        CommonDialog(this)
            .hideTitleBar()
            .setContentRes(R.string.confirm_modifications)
            .setNegativeButtonRes(R.string.base_cancel)
            .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.color_01bfbf))
            .setPositiveButtonResAndListener(R.string.base_sure) {
                viewModel.submitEnterprise(enterprise!!,edit)
            }
            .show()
    }

    /**
     * 显示职业选择器
     */
    private fun showProfessionPicker() {
        // If the profession list has not arrived yet, tapping the field does nothing.
        val list = professions ?: return

        PickerExt.generateSingleBottomSelectorDefaultIndex(
            this,
            { },
            { data ->
                binding.professionFmv.setContent(data?.name)
                // A null selection clears the label, the id and the name together.
                enterprise!!.professionId = data?.id
                enterprise!!.professionName = data?.name
            },
            list,
            { convert -> convert.name }
        )
    }

    private fun fillFormFields() {
        enterprise!!.apply {
            name?.let { binding.nameFmv.setContent(it) }
            position?.let { binding.positionFmv.setContent(it) }

            // The label is looked up by id in the cached list. With no match, firstOrNull yields
            // null and the label is set to null.
            if (this.professionId != null) {
                professions?.takeIf { it.isNotEmpty() }?.let { list ->
                    binding.professionFmv.setContent(list.firstOrNull { it.id == this.professionId }?.name)
                }
            }
        }
    }

    private fun bindProfessionClick() {
        binding.professionFmv.setOnClickListener { showProfessionPicker() }
    }

    private fun observeSaveResult() {
        // Tied to this activity's lifecycle. Any type other than SUCCESS counts as a failure and
        // leaves the screen open with the form intact.
        viewModel.resultLiveData.observe(this, Observer<DataResult<Any>> { result ->
            if (result.type == ResultType.SUCCESS) {
                ToastUtils.show(R.string.base_save_success)
                finish()
            } else {
                ToastUtils.show(R.string.save_data_failed)
            }
        })
    }

}
