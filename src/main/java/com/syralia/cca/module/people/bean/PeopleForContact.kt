/*
 * Holds one contact's id, names, avatar, sort key, mobile number and user type, plus a display
 * name derived from the two name fields.
 */
package com.syralia.cca.module.people.bean

data class PeopleForContact(

        /**
         * 好友id
         */
        var userId: String,

        /**
         * 昵称
         */
        var nickName: String?,

        /**
         * 真实姓名
         */
        var realName: String?,

        /**
         * Account
         */
        var userName: String?,


        /**
         * 头像
         */
        var avatar: String?,


        /**
         * 排序
         */
        var sort: String,

        /**
         * Mobile number if it exists
         */
        var mobile: String? = null,

        /**
         * User type
         */
        var userType: Int = 0

) {


    /**
     * Set once when the object is built, so later changes to realName or nickName do not update
     * it; for example, realName "" with nickName "Kai" gives "Kai".
     */
    val finalName: String? = if (!realName.isNullOrEmpty()) {
        realName
    } else nickName
}
