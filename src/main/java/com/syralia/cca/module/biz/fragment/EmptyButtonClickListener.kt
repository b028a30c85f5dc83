/*
 * Sends a tap on the empty list's button to the router's all-commerce page; one shared object
 * serves every empty view.
 */
package com.syralia.cca.module.biz.fragment

import android.view.View
import com.syralia.cca.comp.router.Router

/***
 * @description 空视图按钮的点击事件
 * */
object EmptyButtonClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        Router.RouteNavigator.openAllCommerce()
    }
}
