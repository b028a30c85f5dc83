/*
 * Response holding nullable lists of admin and sub-admin user ids.
 */
package com.syralia.cca.module.people.bean.response

data class ResponseCommerceManagerIds(
        /**
         * 管理员userId 列表
         */
        var adminUserIdList: MutableList<Long>?,

        /**
         * 副管理员user id 列表
         */
        var subAdminUserIdList: MutableList<Long>?
)
