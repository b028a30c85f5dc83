/*
 * Holds one enterprise entry: company name, position, profession and user; every property has a
 * default, allowing a no-argument construction.
 */
package com.syralia.cca.module.mine.bean.request

import android.os.Parcelable

import com.google.gson.annotations.Expose

import kotlinx.parcelize.Parcelize

@Parcelize  // 模型可以以Parcelable方式传值
@Deprecated("和myenterpriseDto重复了")
data class RequestEnterprise  constructor(
    var id:Long?= null,
    var created: Long? = null ,
    var name: String? = null,  //公司名称
    var position: String? = null,
    var professionId:Long?= null,
    var userId: Long? = null ,
    var professionName: String?= null,
    @Expose
    var isSelected: Boolean = false,
    @Expose
    var isVisible: Boolean = false,
) : Parcelable
