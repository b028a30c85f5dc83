/*
 * Base fragment that builds its root from a view binding and attaches an optional
 * AbstractViewModel. createRootView inflates the binding and returns its root. onCreateView2 then
 * gets a fragment-scoped view model, binds it to this screen, wires data binding when the root
 * supports it, and calls setupView. The load-state callbacks map onto BaseFragment's loading
 * helpers. Cached views are cleared in onDestroyView because they belong to a view that no longer
 * exists.
 */
package com.syralia.cca.module.base.mvvm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment
import com.syralia.cca.module.base.mvvm.util.ViewBindingUtil
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import java.util.HashMap

abstract class BaseMvvmFragment<VB : ViewBinding, VM : AbstractViewModel> : BaseFragment<ListContract.BasePresenter2<*, *>>(),
    LoadStateView {
    /**
     * Assigned in createRootView; onCreateView2 and setupView read it.
     */
    lateinit var binding: VB

    /** The binding under the name the screens read it by. */
    val vb: VB get() = binding
    lateinit var viewModel: VM
    var dataBinding: ViewDataBinding? = null

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Paired with createRootView, which supplies the root from the binding.
     */
    protected override fun isCustomRootView(): Boolean {
        return true
    }

    override fun onPause2() {
    }

    /**
     * Reads binding, so it depends on createRootView having run first.
     */
    override fun onCreateView2(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        //创建viewModel
        val viewModelClass = this.getViewModelClass()
        // When getViewModelClass returns null, viewModel stays unset, and reading it throws.
        if (viewModelClass != null) {
            // Scoped to this fragment rather than its activity, so each fragment gets its own
            // instance.
            this.viewModel = ViewModelProvider(this)[viewModelClass]
            this.viewModel!!.bindView(this)
            //和databinding关联
            this.dataBinding = DataBindingUtil.getBinding(
                binding!!.getRoot())
            // Non-null only for data binding layouts; plain view-binding roots skip these steps.
            if (dataBinding != null) {
                // Lets LiveData in layout expressions update while this fragment is active.
                dataBinding!!.lifecycleOwner = this
                val layoutId = viewModel!!.getLayoutId()
                if (layoutId != null) {
                    // The id returned by viewModel.getLayoutId is used as the binding variable id.
                    dataBinding!!.setVariable(layoutId, viewModel)
                    dataBinding!!.executePendingBindings()
                }
            }
        }
        //初始化ViewComponents
        this.setupView(savedInstanceState)
    }

    abstract fun getBindingClass(): Class<VB>

    abstract fun getViewModelClass(): Class<VM>?

    abstract fun setupView(savedInstanceState: Bundle?)

    /**
     * Forwards the flag to showLoadingWithCancel unchanged.
     */
    override fun setLoading(isLoading: Boolean) {
        showLoadingWithCancel(isLoading)
    }

    protected override fun createRootView(container: ViewGroup?): View {
        var inflater = layoutInflater
        // The root is inflated without being attached to the container; the returned root is added
        // to the container separately.
        binding = ViewBindingUtil.inflateBinding(
            this,
            inflater,
            container,
            false
        )
        return binding!!.getRoot()
    }

    override fun onDestroy2() {
    }

    override fun showEmpty() {
        showLoading()
    }

    override fun showError() {
        hideLoading()
    }

    override fun providePageName(): String? {
        return null
    }

    /**
     * Views cached from the destroyed hierarchy are dropped so that a recreated view is looked up
     * afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    private var viewCache: HashMap<Int, View?>? = null
    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // With no view, this returns null and leaves the cache unchanged.
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
