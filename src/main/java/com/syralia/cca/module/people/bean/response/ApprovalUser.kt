/*
 * Holds one approval notice and turns it into a NoticeEntity for the database layer. It also moves
 * between Android components as a Parcelable. toEntity calls getStatusI, which throws on an
 * unknown status, so the conversion fails instead of saving a guessed state. writeToParcel and
 * Creator.createFromParcel must keep the same field order, one field at a time.
 */
package com.syralia.cca.module.people.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.syralia.cca.comp.database.bean.NoticeEntity
import com.syralia.cca.comp.database.constants.NoticeType

data class ApprovalUser(
    var actionUrl: String? = null,
    var avatar: String? = null,
    var ccName: String? = null,
    var id: String? = null,
    var nickname: String? = null,
    var status: String? = null,
    var type: Int = 0,
    var updated: Long = 0,
    var userId: Long = 0
):Parcelable
{
    // Maps status text to a code: INITIATE 0, AGREE 1, REJECT 2, EXPIRED 3. A null or any other
    // value throws IllegalStateException.
    fun getStatusI():Int{
        return when(status) {
            "REJECT" -> 2
            "EXPIRED" -> 3
            "AGREE" -> 1
            "INITIATE" -> 0
            else -> throw IllegalStateException("service response field 'status'($status) is invalid")
        }
    }

    fun toEntity(): NoticeEntity {
        return NoticeEntity().apply {
            userId = this@ApprovalUser.userId.toString()
            // A null id becomes 0L; a non-numeric id makes toLong throw NumberFormatException.
            noticeId = this@ApprovalUser.id?.toLong() ?: 0L
            noticeType = NoticeType.APPROVAL
            userNick = this@ApprovalUser.nickname
            userAvatar = this@ApprovalUser.avatar
            timestamp = this@ApprovalUser.updated
            status = getStatusI()
            actionUrl = this@ApprovalUser.actionUrl
            type = this@ApprovalUser.type
            sourceTitle = this@ApprovalUser.ccName
        }
    }
    companion object{
        @JvmField
        val CREATOR = Creator<ApprovalUser>()
    }

    class Creator<T:ApprovalUser> : Parcelable.Creator<ApprovalUser>{
        override fun createFromParcel(source: Parcel): ApprovalUser {
            // Reads values in the order writeToParcel writes them: six strings, then type, updated
            // and userId.
            return ApprovalUser(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readLong(),
                source.readLong(),
            )
        }

        override fun newArray(size: Int): Array<ApprovalUser?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actionUrl)
        dest.writeString(avatar)
        dest.writeString(ccName)
        dest.writeString(id)
        dest.writeString(nickname)
        dest.writeString(status)
        dest.writeInt(type)
        dest.writeLong(updated)
        dest.writeLong(userId)
    }


}
