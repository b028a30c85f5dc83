/*
 * Mutable event record made Parcelable through Parcelize so it can pass between Android
 * components.
 */
package com.syralia.cca.module.biz.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Generated parceling covers only the constructor properties; top defaults to 0 and every other
 * field to null.
 */
@Parcelize
data class HotEventVO (
    var ccName: String? = null,
    var content: String? = null,
    var cover: String? = null,
    var endTime: Long? = null,
    var id: Long? = null,
    var startTime: Long? = null,
    var created: Long? = null,
    var title: String? = null,
    var top: Int? = 0,
    var topTime: Long? = null,
    var actionUrl: String? = null
) : Parcelable
