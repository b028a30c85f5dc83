/*
 * Holds a numeric type, its des text and a position; all three are required.
 */
package com.syralia.cca.module.biz.bean

data class ParticipantsType(
    val type: Int,
    val des: String,
    val position: Int,
)
