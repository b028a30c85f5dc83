/*
 * ViewModel with no behaviour of its own, whose layout id is ModeConstants.MODE_TWO.
 */
package com.syralia.cca.module.base.mvvm.viewmodel

import com.syralia.cca.module.base.ModeConstants

/**
 * 空白 ViewModel
 */
class EmptyViewModel : AbstractViewModel() {
    override fun getLayoutId(): Int {
        return ModeConstants.MODE_TWO
    }
}
