/*
 * Wraps optional data with a view type that getItemType reports to multi-layout adapters.
 */
package com.syralia.cca.module.biz.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class MultiLayoutItem<T> (val type: Int, val data: T? = null) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }

}
