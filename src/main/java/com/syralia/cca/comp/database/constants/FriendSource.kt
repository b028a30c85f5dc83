/*
 * Nine friend source constants; each string matches its constant's name, so stored values compare
 * directly.
 */
package com.syralia.cca.comp.database.constants

object FriendSource {
    const val SYSTEM = "SYSTEM"
    const val SEARCH = "SEARCH"
    const val QRCODE = "QRCODE"
    const val PHONE = "PHONE"
    const val CARD = "CARD"
    const val U_GROUP = "U_GROUP"
    const val C_GROUP = "C_GROUP"
    const val B_GROUP = "B_GROUP"
    const val BUSINESS_OPPORTUNITY = "BUSINESS_OPPORTUNITY"
}
