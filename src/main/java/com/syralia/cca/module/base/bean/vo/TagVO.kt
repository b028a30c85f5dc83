/*
 * Parcelable tag holding an id, a name and a selection flag; @Parcelize generates the parcel code.
 */
package com.syralia.cca.module.base.bean.vo

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TagVO(
        var id: Long? = null,
        var name: String? = null,
        var selected: Boolean = false
) : Parcelable
