/*
 * Pairs a numeric phone number with a numeric user id.
 */
package com.syralia.cca.module.people.bean

data class ValidPhoneResponse(
        var number: Long,

        var userId: Long
)
