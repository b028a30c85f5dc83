/*
 * Carries one commerce member's profile, counts and join time as a Parcelable data class. getAge
 * turns the join timestamp into localized seniority text: whole days below a year, fractional
 * years after.
 */
package com.syralia.cca.module.people.bean.response

import android.os.Parcelable
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.people.R
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ResponseCommerceMember(
        var ccId: Long = 0L,
        var ccPositionId: Long = 0L,
        var created: Long = 0L,
        var id: Long = 0L,
        var inviteUserId: Long = 0L,
        var joinTime: Long = 0L,
        var memberAvatar: String? = null,
        var memberName: String? = null,
        var positionName: String? = null,
        var professionId: Long = 0L,
        var professionName: String? = null,
        var userId: Long = 0L,
        var username: String? = "",
        var userNickName: String?,
        var userAvatar: String?,
        var userProfessionId: Long = 0L,
        var userProfessionName: String?,
        var enterprisePositionName: String? = null,
        var enterpriseName: String? = null,
        var enterpriseCount: Int = 0,
        var businessCount: Int = 0,
        var dynamicCount: Int = 0,
        var ccCount: Int = 0,
        var introduction: String? = null
) : Parcelable {

    fun getAge(): String {
        // Integer division truncates elapsed milliseconds to whole days, so joining 36 hours ago
        // gives 1.
        var day = (System.currentTimeMillis() - joinTime) / (24 * 60 * 60 * 1000)
        // Under a day, or a joinTime in the future, still reads as one day.
        if (day < 1) {
            day = 1
        }
        return if (day < 365) {
            ResourceUtil.getString(R.string.seniority_age_day_value, day)
        } else {
            // Years are passed as a Float, so 400 days gives about 1.096.
            ResourceUtil.getString(R.string.seniority_age_value, day / 365f)
        }
    }
}
