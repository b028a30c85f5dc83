/*
 * Approval status values as strings, each equal to its constant's name.
 */
package com.syralia.cca.comp.database.constants

object ApprovalStatus {
    const val INITIATE = "INITIATE"
    const val AGREE = "AGREE"
    const val REJECT = "REJECT"
    const val EXPIRED = "EXPIRED"
}
