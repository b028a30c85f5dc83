package com.syralia.media.ui.presenter

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BasePresenter : ViewModel() {

    /**
     * Created on first access, so dispose creates one if none was used.
     */
    protected val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Once disposed, anything later added to the container is disposed immediately.
     */
    open fun dispose() {
        compositeDisposable.dispose()
    }
}
