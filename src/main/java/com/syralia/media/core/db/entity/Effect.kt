/*
 * Stores Effect records as rows of a Room table keyed by a generated id.
 */
package com.syralia.media.core.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table takes the class name; an id left at 0 gets a new key on insert.
 */
@Entity
data class Effect(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var sourceId: Long? = null,
    var classId: Long? = null,
    var name: String? = null,
    var path: String? = null,
    var srcUrl: String? = null,
    var thumbnailUrl: String? = null,
    var state: Int = 0
)
