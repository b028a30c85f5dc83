/*
 * Maps integer role codes to labels: 1 gives ADMINISTRATOR, 2 SUB_ADMINISTRATOR, others NONE.
 */
package com.syralia.cca.module.people.bean.constant

object RoleType {
    const val MAIN = 1
    const val SUB = 2

    fun type(type: Int): String {
        return when (type) {
            MAIN -> "ADMINISTRATOR"
            SUB ->  "SUB_ADMINISTRATOR"
            else -> "NONE"
        }
    }

}
