/*
 * Mutable data holder pairing a list of room ids with one user id.
 */
package com.syralia.cca.module.people.bean.response

data class RequestDndForRoom(var roomIds: List<Long>, var userId: Long)
