/*
 * Holds one enterprise entry with nullable ids and text plus two view-state flags, and moves it
 * across Android parcels. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order. Each nullable Long is written as a 1/0 presence int, followed by the value only when it
 * is present. isComplete and parseEnterpriseInfo read the same fields to check and convert an
 * entry.
 */
package com.syralia.cca.comp.database.bean

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

@c
data class Enterprise(
    var created: Long? = null,

    var id: Long? = null,

    var name: String? = null,

    var position: String? = null,

    var professionId: Long? = null,

    var professionName: String? = null,

    var userId: Long? = null,

    @Transient var isSelect: Boolean = false,

    @Transient var isVisible: Boolean = false
) : Parcelable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * professionName and the ids are not checked. For example, name "A", position "" and
     * professionId 3 give false.
     */
    fun isComplete(): Boolean = !name.isNullOrEmpty() && professionId != null && !position.isNullOrEmpty()

    /**
     * Copies only id, name and position. A null field leaves whatever EnterpriseInfo() started
     * with.
     */
    fun parseEnterpriseInfo(): EnterpriseInfo {
        return EnterpriseInfo().also {
            id?.apply { it.id = this }
            name?.apply { it.name = this }
            position?.apply { it.position = this }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Enterprise> = object : Parcelable.Creator<Enterprise> {

            // Arguments follow constructor order. A 0 flag means null and that no long was
            // written, so the next read starts on the next field.
            override fun createFromParcel(parcel: Parcel) = Enterprise(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Enterprise>(size)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        created?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?: parcel.writeInt(0)

        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?: parcel.writeInt(0)

        parcel.writeString(name)

        parcel.writeString(position)

        professionId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?: parcel.writeInt(0)

        parcel.writeString(professionName)

        userId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?: parcel.writeInt(0)

        parcel.writeInt(if (isSelect) 1 else 0)

        parcel.writeInt(if (isVisible) 1 else 0)
    }
}
