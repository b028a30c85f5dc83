/*
 * Carries one schedule entry as a Parcelable so it can be passed between Android components, and
 * isComplete checks its required fields.
 */
package com.syralia.cca.module.biz.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Schedule(

    var accepterCount: Int = 0,
    var address: String? = null,
    var creatorUserId: Long? = null,
    var createUserName:String? = null,
    var describe: String? = null,
    var endTime: Long? = null,
    var inviterCount: Int = 0,
    var parterList: ArrayList<String>? = null,
    var remindTime: Int = 90000 * 10,
    var repeated: Int = 1,
    var acceptStatus: Int = 0,
    var scheduleStatus: Boolean = false,
    var cancel: Boolean = false,
    var cancelTime: Long? = null,
    var scheduleId: Long? = null,
    var startTime: Long? = null,
    var title: String? = null


) : Parcelable {
    fun isComplete(): Boolean {
        // True only if the title is non-empty and the creator, start and end are all set; the two
        // times are never compared.
        return !title.isNullOrEmpty() && creatorUserId != null
                && startTime != null && endTime != null
    }

}
