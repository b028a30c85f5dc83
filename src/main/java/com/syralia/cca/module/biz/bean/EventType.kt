package com.syralia.cca.module.biz.bean

/**
 *
 * @Description:     类型
 */

data class EventType(val type:Int,val des:String,val position:Int)
