/*
 * Base activity that builds its screen from a view binding and an optional AbstractViewModel.
 * onCreate2 runs the setup in a fixed order: create the binding, get the view model and bind it to
 * this screen, attach data binding if the root supports it, set the content view, then call
 * setupView. Subclasses supply the binding class, the view model class and setupView. The
 * load-state callbacks map onto the base activity's loading indicator.
 */
package com.syralia.cca.module.base.mvvm.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.mvvm.util.ViewBindingUtil
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import java.util.HashMap

/**
 * 基于MVVM的base界面
 */
abstract class BaseMvvmActivity<VB : ViewBinding, VM : AbstractViewModel> : BaseActivity<ListContract.BasePresenter2<*, *>>(),
    LoadStateView {
    /**
     * Set at the start of onCreate2; reading it before then throws.
     */
    lateinit var binding: VB

    /** The binding under the name the screens read it by. */
    val vb: VB get() = binding
    lateinit var viewModel: VM

    /**
     * Non-null only when the binding root was inflated as a data binding layout.
     */
    var dataBinding: ViewDataBinding? = null

    /**
     * There is no layout resource; the content view is the binding root, set in onCreate2.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun usesCustomLayout(): Boolean {
        return true
    }

    /**
     * A value of true shows the loading indicator; false hides it through hideLoading2.
     */
    open override fun setLoading(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading2()
    }

    open override fun showEmpty() {
        showLoading()
    }

    open override fun showError() {
        hideLoading()
    }

    override fun getPageName(): String? {
        return null
    }

    /**
     * Subclasses see binding, viewModel and the attached content view already set when setupView
     * runs.
     */
    override fun onCreate2(bundle: Bundle?) {
        //创建viewBinding
        this.binding = ViewBindingUtil.createBinding(this.getBindingClass(), this.getLayoutInflater())
        //创建viewModel
        val viewModelClass = this.getViewModelClass()
        // When this is null, viewModel is never set, and any read of it throws
        // UninitializedPropertyAccessException.
        if (viewModelClass != null) {
            // Scoped to this activity, so the same instance comes back after a configuration
            // change.
            this.viewModel = ViewModelProvider(this).get(viewModelClass)
            this.viewModel.bindView(this)
            //和databinding关联
            this.dataBinding = DataBindingUtil.getBinding(this.binding.getRoot())
            dataBinding?.let {
                // Lets LiveData used in the layout's expressions update while the activity is
                // active.
                it.lifecycleOwner = this
                // The id returned by viewModel.getLayoutId is used as the binding variable id; if
                // it is null, no variable is set.
                viewModel.getLayoutId()?.let { layoutId ->
                    it.setVariable(layoutId, viewModel)
                    it.executePendingBindings()
                }
            }

        }

        //设置页面
        this.setContentView(binding.getRoot())

        //初始化ViewComponents
        this.setupView(bundle)
    }

    abstract fun getBindingClass(): Class<VB>

    abstract fun getViewModelClass(): Class<VM>?

    abstract fun setupView(savedInstanceState: Bundle?)

    open fun clearViewCache() {
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Caches findViewById results by id. Null results read as misses and are looked up again.
     */
    open fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
