/*
 * Returns the one ViewModel it was given for any requested class, through an unchecked cast, so a
 * mismatched type fails only where it is used.
 */
package com.syralia.cca.module.base.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class BaseViewModelFactory(app: Application, private val viewModel: AbstractViewModel) :
    ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModel as T
    }
}
