/*
 * Handles a tap on a hot event by opening its actionUrl as a web page through the router; events
 * whose actionUrl is null are ignored.
 */
package com.syralia.cca.module.biz.fragment

import com.syralia.cca.comp.router.Router
import com.syralia.cca.module.biz.adapter.BaseChamberOfCommerceAdapter
import com.syralia.cca.module.biz.bean.HotEventVO

/***
 * @description 热点消息监听器，点击热点消息后跳转请求时的请求地址路径
 * */
class ActionUrlListener : BaseChamberOfCommerceAdapter.HotEventClickListener {
    override fun onHotEventClick(eventVO: HotEventVO) {
        eventVO.actionUrl?.apply {
            Router.RouteNavigator.openWebUrl(this)
        }
    }
}
