package com.syralia.cca.module.people.bean

/**
 * 联系人类型
 */
data class PeopleType(

        var id: Long = -1,

        /**
         * 类型名称
         */
        var name: String
)
