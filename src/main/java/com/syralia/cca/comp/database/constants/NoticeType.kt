/*
 * Integer codes for four notice categories, numbered 96 through 99.
 */
package com.syralia.cca.comp.database.constants

object NoticeType {
    const val APPROVAL = 97
    const val EVENT = 96
    const val INTERACTION = 98
    const val SYSTEM = 99
}
