package com.syralia.media.core.bean

import android.os.Parcelable

/** 相机界面使用的数据 */
@kotlinx.parcelize.Parcelize
class CameraData(
    var authorId: String? = null,
    var authorName: String? = null,
    var bgMusicPath: String? = null,
    /** 录制类型 0-默认, 1-合拍, 2-合拍连拍 */
    var type: Int = TYPE_DEFAULT,
) : Parcelable {

    companion object {

        /**
         * The constructor default: CameraData() gets type 0.
         */
        const val TYPE_DEFAULT = 0

        const val TYPE_TAKEN_IN_SAME = 1

        const val TYPE_IN_STEP = 2

    }
}
