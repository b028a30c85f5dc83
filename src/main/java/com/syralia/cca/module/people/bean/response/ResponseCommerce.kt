/*
 * Holds one commerce record from a response, with mutable fields that all have defaults. It
 * derives a display area and an area code by falling back from city to region to country, and a
 * sort key from the name, which compareTo also uses. toEntity copies the fields into a database
 * Commerce, including that sort key. Parcelable support writes and reads the fields in one fixed
 * positional order, so writeToParcel and createFromParcel must change together.
 */
package com.syralia.cca.module.people.bean.response

import android.os.Parcel
import android.os.Parcelable

import com.syralia.cca.comp.database.bean.Commerce
import com.syralia.cca.comp.database.utils.PinyinSorter as CharacterParserUtil

import i.a.a.c

@c
data class ResponseCommerce(
        // 商会-背景图
        var banner: String? = null,
        var city: String? = null,
        var cityName: String? = null,
        var constitution: String? = null,
        var country: String? = null,
        var countryName: String? = null,
        var id: Long = 0,
        // 商会-介绍
        var introduction: String? = null,
        // 商会-LOGO
        var logo: String? = null,
        // 商会-名字
        var name: String? = null,
        // 行业
        var professionId: String? = null,
        var professionName: String? = null,
        var positionName: String? = null,
        var region: String? = null,
        var regionName: String? = null,
        var isInCC: Boolean = false,
        /**
         * 是否是cc 管理员
         */
        var isManager: Boolean = false,
        var url: String? = null,
        /**
         * cc 成员数量
         */
        var ccMemberCount: Int = 0
) : Parcelable, Comparable<ResponseCommerce> {

    /**
     * Picks the first non-empty value of cityName, regionName and countryName. When all three are
     * null or empty it yields an empty string, so in practice the getter never returns null. For
     * example, cityName "" and regionName null with countryName "X" gives "X".
     */
    val finalArea: String?
        get() = if (!cityName.isNullOrEmpty()) {
            cityName
        } else if (!regionName.isNullOrEmpty()) {
            regionName
        } else {
            if (countryName.isNullOrEmpty()) "" else countryName
        }

    /**
     * Uses the same fallback as finalArea but over the code fields, and checks them on their own.
     * So if cityName is set but city is empty, the area name and the area code come from different
     * levels.
     */
    val finalAreaCode: String?
        get() = if (!city.isNullOrEmpty()) {
            city
        } else if (!region.isNullOrEmpty()) {
            region
        } else {
            if (country.isNullOrEmpty()) "" else country
        }

    /**
     * Copies fields one by one into a new Commerce. positionName and isInCC are not carried over,
     * ccMemberCount becomes memberCount, and sortKey is computed from name at the moment of the
     * call.
     */
    fun toEntity(): Commerce {
        val commerce = Commerce()
        commerce.id = id
        commerce.banner = banner
        commerce.constitution = constitution
        commerce.introduction = introduction
        commerce.logo = logo
        commerce.name = name
        commerce.professionId = professionId
        commerce.professionName = professionName
        commerce.city = city
        commerce.cityName = cityName
        commerce.country = country
        commerce.countryName = countryName
        commerce.region = region
        commerce.regionName = regionName
        commerce.isManager = isManager
        commerce.url = url
        commerce.memberCount = ccMemberCount
        commerce.sortKey = sort

        return commerce
    }

    /**
     * Recomputed from name on every read, so it follows later changes to name and is never cached.
     */
    val sort: String
        get() = CharacterParserUtil.getInstance().getFirstLetter(name)

    /**
     * Orders by the sort key alone, so two records with equal sort keys compare as 0 whatever
     * their other fields hold.
     */
    override fun compareTo(other: ResponseCommerce): Int {
        return sort.compareTo(other.sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes every constructor field in declaration order. createFromParcel reads them back by
     * position, so adding or reordering a field here without the same change there shifts every
     * later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(banner)
        parcel.writeString(city)
        parcel.writeString(cityName)
        parcel.writeString(constitution)
        parcel.writeString(country)
        parcel.writeString(countryName)
        parcel.writeLong(id)
        parcel.writeString(introduction)
        parcel.writeString(logo)
        parcel.writeString(name)
        parcel.writeString(professionId)
        parcel.writeString(professionName)
        parcel.writeString(positionName)
        parcel.writeString(region)
        parcel.writeString(regionName)
        // Booleans are stored as ints, 1 for true and 0 for false, and are read back as != 0.
        parcel.writeInt(if (isInCC)1 else 0)
        parcel.writeInt(if (isManager)1 else 0)
        parcel.writeString(url)
        parcel.writeInt(ccMemberCount)
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them and passes them by position to
     * the constructor, whose parameter order matches.
     */
    companion object CREATOR : Parcelable.Creator<ResponseCommerce> {
        override fun createFromParcel(parcel: Parcel): ResponseCommerce {
            return ResponseCommerce(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt()
            )
        }

        /**
         * Gives the framework an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<ResponseCommerce?> {
            return arrayOfNulls(size)
        }
    }
}
