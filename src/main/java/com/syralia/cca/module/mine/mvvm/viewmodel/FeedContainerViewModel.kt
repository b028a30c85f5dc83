/*
 * Adds nothing to AbstractViewModel except a layout id of 0.
 */
package com.syralia.cca.module.mine.mvvm.viewmodel

import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel

class FeedContainerViewModel : AbstractViewModel() {
    override fun getLayoutId() = 0
}
