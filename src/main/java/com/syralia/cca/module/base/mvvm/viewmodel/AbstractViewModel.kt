/*
 * Base ViewModel that forwards load-state changes to an optional LoadStateView and releases that
 * view and one Disposable when cleared. Each view call returns null when no view is bound.
 */
package com.syralia.cca.module.base.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import com.syralia.cca.module.base.mvvm.ui.LoadStateView
import io.reactivex.disposables.Disposable

abstract class AbstractViewModel : ViewModel() {
    var view: LoadStateView? = null
    var disposable: Disposable? = null

    abstract fun getLayoutId(): Int?

    fun bindView(view: LoadStateView?) {
        this.view = view
    }

    fun finishView(): Unit? {
        return view?.showEmpty()
    }

    fun setViewLoading(loading: Boolean): Unit? {
        return view?.setLoading(loading)
    }

    fun resetView(): Unit? {
        return view?.showError()
    }

    override fun onCleared() {
        super.onCleared()

        // Dropping the reference keeps a cleared ViewModel from holding on to the view.
        this.view = null

        this.disposable?.dispose()
    }
}
