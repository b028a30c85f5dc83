/*
 * Stateless singleton click handler that ignores the clicked view and calls
 * RouteNavigator.openMyEnterprise.
 */
package com.syralia.cca.module.mine.mvvm.ui.view

import android.view.View
import com.syralia.cca.comp.router.navigation.RouteNavigator

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RouteNavigator.openMyEnterprise()
    }
}
