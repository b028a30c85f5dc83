/*
 * Answers getLayoutId with BindingIds.vmId and adds no other behaviour.
 */
package com.syralia.cca.module.mine.mvvm.ui.viewmodel

import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.mine.BindingIds

class PeopleViewModel : AbstractViewModel() {

    override fun getLayoutId(): Int = BindingIds.vmId
}
