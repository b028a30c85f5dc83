/*
 * Converts between the UI Frame bean and the three stored entities Effect, Filter and FrameDB.
 * Each Frame.toX() passes the Frame's fields by position into the entity, sending a null
 * dataBaseId as 0. Each X.toFrame() reverses this: the entity's sourceId goes into Frame.id, its
 * id goes into dataBaseId, and type is set to the constant for that entity kind. type, selected,
 * effectType and effectFilterType are never passed to an entity. After a round trip the last three
 * are back at their defaults, and type comes only from the entity used.
 */
package com.syralia.media.ui.bean

import com.syralia.media.core.db.entity.Effect
import com.syralia.media.core.db.entity.Filter
import com.syralia.media.core.db.entity.FrameDB
import java.io.Serializable

/**
 * Frame.type is not checked here, so a Frame of any type can become an Effect; the same holds for
 * toFilter and toFrameDB.
 */
fun Frame.toEffect(): Effect {
    return Effect(
        dataBaseId ?: 0,
        this.id,
        this.classId,
        this.name,
        this.path,
        this.srcUrl,
        this.thumbnailUrl,
        this.state
    )
}

fun Frame.toFilter(): Filter {
    return Filter(
        dataBaseId ?: 0,
        this.id,
        this.classId,
        this.name,
        this.path,
        this.srcUrl,
        this.thumbnailUrl,
        this.state
    )
}

fun Filter.toFrame(): Frame {
    return Frame(
        this.sourceId,
        this.name,
        this.thumbnailUrl,
        this.srcUrl,
        this.classId,
        this.path,
        id,
        Frame.TYPE_FILTER,
        this.state
    )
}

fun Frame.toFrameDB(): FrameDB {
    return FrameDB(
        dataBaseId ?: 0,
        this.id,
        this.classId,
        this.name,
        this.path,
        this.srcUrl,
        this.thumbnailUrl,
        this.state
    )
}

fun Effect.toFrame(): Frame {
    return Frame(
        this.sourceId,
        this.name,
        this.thumbnailUrl,
        this.srcUrl,
        this.classId,
        this.path,
        id,
        Frame.TYPE_EFFECTS,
        this.state
    )
}

fun FrameDB.toFrame(): Frame {
    return Frame(
        this.sourceId,
        this.name,
        this.thumbnailUrl,
        this.srcUrl,
        this.classId,
        this.path,
        id,
        Frame.TYPE_FRAME,
        this.state
    )
}

/**
 * The STATE_ constants describe download progress for state, and the TYPE_ constants are the
 * values the toFrame functions put in type.
 */
data class Frame(
    var id: Long? = 0,
    var name: String? = "",
    var thumbnailUrl: String? = "",
    var srcUrl: String? = "",
    var classId: Long? = 0,
    var path: String? = "",
    var dataBaseId: Long? = 0,
    var type: Int = 0,
    var state: Int = 0,
    internal var selected: Boolean = false,
    internal var effectType: String? = null,
    internal var effectFilterType: String? = null
) : Serializable {

    companion object {
        //没有
        const val STATE_NONE = 0

        //下载中
        const val STATE_DOWNLOADING = 1

        //下载失败
        const val STATE_DOWNLOAD_FAILURE = 2

        //下载成功
        const val STATE_DOWNLOAD_SUCCESS = 3


        /**
         * 相框
         */
        const val TYPE_FRAME = 0

        /**
         * 特效
         */
        const val TYPE_EFFECTS = 1

        /**
         * 滤镜
         */
        const val TYPE_FILTER = 2
    }

}
