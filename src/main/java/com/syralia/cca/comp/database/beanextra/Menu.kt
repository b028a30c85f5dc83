/*
 * Models an official-account menu and its submenus, with each level parcelable. A Menu writes its
 * four scalar fields and then its submenu list. SubMenu writes the same four fields with no list,
 * so nesting stops at one level. Each CREATOR rebuilds its class through the Parcel constructor.
 */
package com.syralia.cca.comp.database.beanextra

import android.os.Parcel
import android.os.Parcelable

/**
 * A menu of an official account. type 1 opens link, type 2 sends ext back to the server; a menu
 * with a submenu opens its items instead.
 */
class Menu() : Parcelable {

    @JvmField var title: String? = null
    @JvmField var type: Int = 0
    @JvmField var link: String? = null
    @JvmField var ext: String? = null
    @JvmField var submenu: MutableList<SubMenu>? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        type = parcel.readInt()
        link = parcel.readString()
        ext = parcel.readString()
        // createTypedArrayList returns null when writeTypedList was given a null list, so a menu
        // with no submenu stays null rather than empty after a round trip.
        submenu = parcel.createTypedArrayList(SubMenu.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(link)
        dest.writeString(ext)
        // This must stay last to match the read order in the Parcel constructor.
        dest.writeTypedList(submenu)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Menu> {
            override fun createFromParcel(source: Parcel) = Menu(source)

            override fun newArray(size: Int) = arrayOfNulls<Menu>(size)
        }
    }

    /**
     * Has the same fields as Menu except submenu, and its read and write orders must match just as
     * they do in Menu.
     */
    class SubMenu() : Parcelable {

        @JvmField var title: String? = null
        @JvmField var type: Int = 0
        @JvmField var link: String? = null
        @JvmField var ext: String? = null

        constructor(parcel: Parcel) : this() {
            title = parcel.readString()
            type = parcel.readInt()
            link = parcel.readString()
            ext = parcel.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(type)
            dest.writeString(link)
            dest.writeString(ext)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SubMenu> {
                override fun createFromParcel(source: Parcel) = SubMenu(source)

                override fun newArray(size: Int) = arrayOfNulls<SubMenu>(size)
            }
        }
    }
}
