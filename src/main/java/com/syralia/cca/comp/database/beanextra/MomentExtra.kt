package com.syralia.cca.comp.database.beanextra

import android.os.Parcel
import android.os.Parcelable
import com.syralia.cca.comp.base.bean.media.ImageExt
import com.syralia.cca.comp.base.bean.media.VideoExt
import com.syralia.cca.comp.base.bean.media.WebsiteExt
import com.syralia.cca.lib.base.logging.JsonUtil

/**
 * The media attached to a moment or article: images, one video or a shared web page.
 */
class MomentExtra() : Parcelable {

    var images: MutableList<ImageExt>? = null
    var video: VideoExt? = null
    var website: WebsiteExt? = null

    constructor(parcel: Parcel) : this() {
        images = parcel.createTypedArrayList(ImageExt.CREATOR)
        video = parcel.readParcelable(VideoExt::class.java.classLoader)
        website = parcel.readParcelable(WebsiteExt::class.java.classLoader)
    }

    /** As JSON, like MomentLocation: MineMoment keeps its extra as this text. */
    override fun toString(): String = JsonUtil.toJson(this)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(images)
        dest.writeParcelable(video, flags)
        dest.writeParcelable(website, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MomentExtra> {
            override fun createFromParcel(source: Parcel) = MomentExtra(source)

            override fun newArray(size: Int) = arrayOfNulls<MomentExtra>(size)
        }
    }
}
