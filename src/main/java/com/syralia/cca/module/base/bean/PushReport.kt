/*
 * Carries a user id and a list of push actions, each with ids, a type and reach and click times,
 * across Android Parcels. Each nullable number is written as an int presence flag (1 present, 0
 * null) and then the value. The list is written as a flag, a count, then each Action's fields
 * inline. Reading must consume exactly the same sequence, so each writeToParcel and its
 * createFromParcel must change together.
 */
package com.syralia.cca.module.base.bean

import android.os.Parcel
import android.os.Parcelable

import i.a.a.c

@c
data class PushReport(
    var actions: List<Action>? = null,
    var userId: Long? = null,
) : Parcelable {
    @c
    data class Action(
        var clickTime: Long? = null,
        var pid: String? = null,
        var ptype: String? = null,
        var reachTime: Long? = null,
    ) : Parcelable {
        override fun describeContents()
            = 0

        /**
         * Writes in a fixed order: clickTime flag and long, pid, ptype, then reachTime flag and
         * long; for example clickTime=null and reachTime=5 writes 0, pid, ptype, 1, 5.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                clickTime?.run {
                    parcel.writeInt(1)
                    parcel.writeLong(this)
                } ?: parcel.writeInt(0)
                parcel.writeString(pid)
                parcel.writeString(ptype)
                reachTime?.run {
                    parcel.writeInt(1)
                    parcel.writeLong(this)
                } ?: parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Action> {
            /**
             * Reads in the same order as writeToParcel, and any nonzero flag counts as present.
             */
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                return@run Action(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Action?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // With two actions and userId 7 this writes 1, 2, the first action's fields, the
            // second action's fields, 1, 7; a null list writes only 0.
            actions?.run {
                parcel.writeInt(1)
                parcel.writeInt(this.size)
                this.iterator().forEach { action ->
                    parcel.run {
                        // Actions are nested without a header of their own, so the reader calls
                        // Action.createFromParcel directly for each element.
                        action.writeToParcel(parcel, 0)
                    }
                }
            } ?: parcel.writeInt(0)
            this@PushReport.userId?.run {
                parcel.writeInt(1)
                parcel.writeLong(this)
            } ?: parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PushReport> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            PushReport(
                this.readInt().let {
                    if (it == 0) return@let null
                    // the presence flag is followed by the element count
                    val size = this.readInt()
                    val tmpActions = mutableListOf<Action>()
                    // An empty list round-trips as an empty list (flag 1, count 0), not as null.
                    repeat(size) {
                        parcel.run {
                            tmpActions.add(Action.createFromParcel(parcel))
                        }
                    }
                    tmpActions
                },
                this.readInt().let {
                    // userId comes after all actions, matching the write order.
                    if (it == 0) return@let null
                    this.readLong()
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PushReport?>(size)
    }
}
