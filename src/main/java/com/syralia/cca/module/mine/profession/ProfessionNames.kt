/*
 * Maps each profession entry to its name, keeping list order.
 */
package com.syralia.cca.module.mine.profession

import com.syralia.cca.comp.database.bean.ProfessionInfo

fun List<ProfessionInfo>.getProfessionNames(): List<String> {
    return this.map { it.name }.toList()
}
