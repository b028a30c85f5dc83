/*
 * One row of an add-people list: Int label, title and subtitle, plus header and bottomLine.
 */
package com.syralia.cca.module.people.bean

data class PeopleAddListItem(
    var lable: Int,
    var title: Int,
    var subTitle: Int,
    var header: Int = 0,
    var bottomLine: Boolean = false,
)
