/*
 * Holds a user profile as returned by the user-info endpoints and copies it onto app objects.
 * parseBusinessCardVo and parseUser each write selected fields into the object passed in and
 * return that same object, so the caller's instance is changed in place. Parcelable support writes
 * and reads every field in one fixed order so a ResponseUser can travel through an Android Parcel.
 */
package com.syralia.cca.module.base.util.user_update

import android.os.Parcel
import android.os.Parcelable

import com.syralia.cca.comp.database.bean.CcaInfo
import com.syralia.cca.comp.database.bean.EnterpriseInfo
import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.database.bean.UserSetting
import com.syralia.cca.comp.database.beanextra.RelationResp
import com.syralia.cca.module.base.bean.vo.BusinessCardVO

import parcel.support.annotation.ParcelClass

/**
 * ccaInfo, enterpriseInfo, professionInfo, userSettingInfo and username have no defaults, so every
 * constructor call must pass them, even if only as null.
 */
@ParcelClass
data class ResponseUser(
        var area: String? = null,
        var avatar: String? = null,
        var ccaInfo: CcaInfo?,
        var city: String? = null,
        var country: String? = null,
        var enterpriseInfo: EnterpriseInfo?,
        var forbid: Boolean = false,
        var gender: Int = 0,
        var hasSameCc: Boolean = false,
        var mobile: Long = 0L,
        var mobileRegion: Int = 0,
        var nickName: String? = null,
        var professionInfo: ProfessionInfo?,
        var region: String? = null,
        var relationResp: RelationResp? = null,
        var editedGenderCount: Int = 0,
        var type: Int = 0,
        var userId: Long = 0L,
        var userSettingInfo: UserSetting?,
        var username: String?,
        var inviterUserId: Int = 0,
        var lang: Int = 0,
        var randomNumber: Int = 0
) : Parcelable {

    /**
     * Fills a business card from this profile; most fields are copied only when non-null, so
     * values already in vo survive, while gender is always overwritten.
     */
    fun parseBusinessCardVo(vo: BusinessCardVO): BusinessCardVO {
        avatar?.let {
            vo.avatar = it
        }
        nickName?.let {
            vo.name = it
        }
        // A userId of 0 counts as absent and leaves vo.id alone; 42 becomes the id "42".
        if (userId != 0L) {
            vo.id = userId.toString()
        }
        area?.let {
            vo.location = it
        }
        vo.gender = gender

        // Both commerce fields come from ccaInfo, so when it is null neither is touched.
        ccaInfo?.let {
            vo.commerce = it.name
            vo.commerceJob = it.role
        }
        enterpriseInfo?.let {
            vo.company = it.name
            vo.companyJob = it.position
        }
        professionInfo?.let {
            vo.professionJob = it.name
        }
        return vo
    }

    /**
     * Merges this profile into user: avatar, nickName, forbid, gender, hasSameCc, mobileRegion,
     * type and editedGenderCount always overwrite, avatar and nickName even with null, while the
     * other fields are copied only when present. mobile, inviterUserId, lang and randomNumber are
     * never copied.
     */
    fun parseUser(user: User): User {
        area?.let {
            user.area = it
        }
        user.avatar = avatar
        ccaInfo?.let {
            user.ccaInfo = it
        }
        city?.let {
            user.city = it
        }
        country?.let {
            user.country = it
        }
        enterpriseInfo?.let {
            user.enterpriseInfo = it
        }
        user.forbid = forbid
        user.gender = gender
        user.hasSameCc = hasSameCc
        user.mobileRegion = mobileRegion
        user.nickName = nickName
        username?.let {
            user.userName = it
        }
        professionInfo?.let {
            user.professionInfo = it
        }
        region?.let {
            user.region = it
        }
        user.type = type
        user.editedGenderCount = editedGenderCount
        if (userId != 0L) {
            user.userId = userId.toString()
        }

        // The id fields are taken from the same nested objects assigned above, so each id stays in
        // step with its enterpriseInfo, ccaInfo or professionInfo.
        enterpriseInfo?.let {
            user.enterpriseId = it.id
        }
        ccaInfo?.let {
            user.ccaId = it.id
        }
        professionInfo?.let {
            user.professionId = it.id
        }
        userSettingInfo?.let {
            user.userSetting = it
        }
        relationResp?.let {
            user.relationResp = it
        }
        return user
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the contract with Creator.createFromParcel; adding, removing or
     * reordering a field needs the same change there, or every later field is read from the wrong
     * position. Booleans are written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(area)
        parcel.writeString(avatar)
        parcel.writeParcelable(ccaInfo, flags)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeParcelable(enterpriseInfo, flags)
        parcel.writeInt(if (forbid) 1 else 0)
        parcel.writeInt(gender)
        parcel.writeInt(if (hasSameCc) 1 else 0)
        parcel.writeLong(mobile)
        parcel.writeInt(mobileRegion)
        parcel.writeString(nickName)
        parcel.writeParcelable(professionInfo, flags)
        parcel.writeString(region)
        parcel.writeParcelable(relationResp, flags)
        parcel.writeInt(editedGenderCount)
        parcel.writeInt(type)
        parcel.writeLong(userId)
        parcel.writeParcelable(userSettingInfo, flags)
        parcel.writeString(username)
        parcel.writeInt(inviterUserId)
        parcel.writeInt(lang)
        parcel.writeInt(randomNumber)
    }

    class Creator : Parcelable.Creator<ResponseUser> {
        // Reads the fields back in the order writeToParcel wrote them
        override fun createFromParcel(parcel: Parcel): ResponseUser {
            // Arguments are positional and follow the constructor order, which here equals the
            // write order; any non-zero int read back for a boolean gives true.
            return ResponseUser(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<CcaInfo>(ResponseUser::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<EnterpriseInfo>(ResponseUser::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readParcelable<ProfessionInfo>(ResponseUser::class.java.classLoader),
                    parcel.readString(),
                    parcel.readParcelable<RelationResp>(ResponseUser::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readParcelable<UserSetting>(ResponseUser::class.java.classLoader),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ResponseUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseUser> = Creator()
    }
}
