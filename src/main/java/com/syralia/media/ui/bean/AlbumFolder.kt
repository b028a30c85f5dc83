/*
 * Wraps a media folder for the UI pickers and passes it between Android components as a
 * Parcelable. The companion turns core Folder lists into AlbumFolder, and toFolder converts back.
 * The "all" folder is the one whose id is "-1". writeToParcel and Creator.createFromParcel must
 * keep the same field order: three strings, then for each nullable Long a 1/0 presence flag, with
 * the value written only when present.
 */
package com.syralia.media.ui.bean

import android.os.Parcel
import android.os.Parcelable
import com.syralia.media.core.bean.Folder
import parcel.generated.annotation.ParcelableBean

@ParcelableBean
data class AlbumFolder(var id: String? = "0", var name: String? = null, var coverPath: String? = null,
                       var count: Long? = null, var selectCount: Long? = 0): Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AlbumFolder> = Creator()

        /** Bucket id of the folder that stands for every photo and video. */
        const val ALBUM_ID_ALL = "-1"

        /** The "all media" folder the pickers open with. */
        @JvmStatic
        fun all(): AlbumFolder = AlbumFolder(ALBUM_ID_ALL, "ALL")

        /**
         * Returns an empty list when folders is null or empty; otherwise it converts each folder
         * and keeps their order.
         */
        fun toAlbumFolder(folders: List<Folder>?): List<AlbumFolder> {
            val albumFolders = mutableListOf<AlbumFolder>()
            folders?.let {
                if (it.isNotEmpty()) {
                    it.forEach { folder ->
                        albumFolders.add(toAlbumFolder(folder))
                    }
                }
            }
            return albumFolders
        }

        fun toAlbumFolder(folder: Folder): AlbumFolder {
            // selectCount is not taken from Folder, so it keeps its default of 0.
            return  AlbumFolder(folder.id, folder.name, folder.coverPath, folder.count)
        }

    }

    fun isAll(): Boolean = id == ALBUM_ID_ALL

    /** The folder's name; the "all media" folder shows the localised "all". */
    fun getDisplayName(context: android.content.Context): String? =
        if (isAll()) context.getString(com.syralia.media.ui.R.string.media_ui_all) else name

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(coverPath)
        // For example, count = 5 writes 1 then 5, while null writes only 0, which createFromParcel
        // reads back as null.
        if (count != null){
            parcel.writeInt(1)
            parcel.writeLong(count!!)
        }else{
            parcel.writeInt(0)
        }
        if (selectCount != null){
            parcel.writeInt(1)
            parcel.writeLong(selectCount!!)
        }else{
            parcel.writeInt(0)
        }
    }
    /**
     * selectCount is dropped, so a round trip through Folder resets it to 0.
     */
    fun toFolder(): Folder {
        return Folder(id, name, coverPath, count)
    }

    class Creator : Parcelable.Creator<AlbumFolder> {
        /**
         * Each non-zero flag int means a long follows; a zero flag yields null.
         */
        override fun createFromParcel(parcel: Parcel) = AlbumFolder(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt()!=0) parcel.readLong() else null,
            if (parcel.readInt()!=0) parcel.readLong() else null)
        override fun newArray(size: Int) = arrayOfNulls<AlbumFolder>(size)

    }

}
