/*
 * Holds one contact's user id, names and avatar as plain nullable fields, with userId defaulting
 * to 0.
 */
package com.syralia.cca.module.people.bean.response

data class ResponseCommerceContact(
    var avatar: String? = null,
    var ccName: String? = null,
    var id: String? = null,
    var memberName: String? = null,
    var nickName: String? = null,
    var userId: Long = 0,
    var username: String? = null
)
