/*
 * Stores Filter records as rows of a Room table keyed by a generated id.
 */
package com.syralia.media.core.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Same columns as Effect but its own table; every field except id and state may be null.
 */
@Entity
data class Filter(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var sourceId: Long? = null,
    var classId: Long? = null,
    var name: String? = null,
    var path: String? = null,
    var srcUrl: String? = null,
    var thumbnailUrl: String? = null,
    var state: Int = 0
)
