/*
 * Holds a nullable record of fifteen fields that can be cloned, reduced to a CcaInfo, and sent
 * through an Android Parcel. writeToParcel and Creator.createFromParcel must keep the same field
 * order, because a Parcel is read back in the sequence it was written.
 */
package com.syralia.cca.comp.database.bean

import android.os.Parcel
import android.os.Parcelable
import i.a.a.c

@c
data class Cca (
    var banner: String?			= null,
	var city: String?			= null,
	var constitution: String?	= null,
	var country: String?		= null,
	var id: Long?				= null,
	var introduction: String?	= null,
	var logo: String?			= null,
	var name: String?			= null,
	var organization: String?	= null,
	var positionName: String?	= null,
	var professionId: String?	= null,
	var region: String?			= null,
	var url: String?			= null,
	var identify: String?		= null,
	var sortkey: String?        = null ) : Parcelable, Cloneable{

	@Throws(CloneNotSupportedException::class)
	public override fun clone(): Any {
		// Makes a shallow Object copy, so the String fields are shared between both objects, which
		// is harmless because Strings are immutable.
		return super.clone()
	}

	/**
	 * Copies only a non-null id, name and positionName (as role) onto a fresh CcaInfo, so any null
	 * field leaves whatever CcaInfo() set.
	 */
	fun parseCcaInfo(): CcaInfo {
		return CcaInfo().apply {
			this@Cca.id?.let { this.id = it }
			this@Cca.name?.let { this.name = it }
			this@Cca.positionName?.let { this.role = it }
		}
	}

	class Creator : Parcelable.Creator<Cca> {
		override fun createFromParcel(parcel: Parcel): Cca {
			return Cca(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				// id is preceded by a presence flag
				if (parcel.readInt() != 0) parcel.readLong() else null,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<Cca?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Cca> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(banner)
			writeString(city)
			writeString(constitution)
			writeString(country)
			// The flag keeps a null id distinct from every Long: a null id writes just 0, while an
			// id of 5 writes 1 then 5, which matches the reader in Creator.
			if (id != null) {
				writeInt(1)
				writeLong(id!!)
			} else {
				writeInt(0)
			}
			writeString(introduction)
			writeString(logo)
			writeString(name)
			writeString(organization)
			writeString(positionName)
			writeString(professionId)
			writeString(region)
			writeString(url)
			writeString(identify)
			writeString(sortkey)

		}
	}
}
