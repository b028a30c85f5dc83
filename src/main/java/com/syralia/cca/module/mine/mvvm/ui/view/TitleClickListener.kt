/*
 * Shared stateless click handler for the title area; any click opens the my-enterprise route.
 */
package com.syralia.cca.module.mine.mvvm.ui.view

import android.view.View
import com.syralia.cca.comp.router.navigation.RouteNavigator

internal object TitleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RouteNavigator.openMyEnterprise()
    }
}
