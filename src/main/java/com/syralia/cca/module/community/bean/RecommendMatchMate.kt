/*
 * Holds one recommended user as a data class with id, optional nickname and avatar, gender, age
 * and distance.
 */
package com.syralia.cca.module.community.bean

data class RecommendMatchMate(
        var userId: Long,
        var nickName: String?,
        var gender: Int,
        var avatar: String?,
        var age: Int,
        var distance: Double
)
