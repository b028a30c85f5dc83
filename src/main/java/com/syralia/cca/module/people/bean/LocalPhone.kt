/*
 * Pairs a phone-book entry with the app user it matches and picks the label shown for it.
 */
package com.syralia.cca.module.people.bean

import android.text.TextUtils
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.people.R

data class LocalPhone(
    var index: Int = 0,
    var number: String, // 电话本号码
    var originNumber: String, // 存放一下电话原本的号码信息
    var name: String? = null, // 电话本名称
    var userId: String? = null, // 用户id
    var nickName: String? = null, // 用户昵称
    var realName: String? = null, // 用户备注名称
    var blocked: Boolean = false, // 是否黑名单
    var isFriend: Boolean = false, // 是否是好友
    var sortKey: String? = null // 用于排序的键值
) {

    /**
     * Prefers the remark name, then the nickname, each prefixed with its own string resource;
     * empty strings count as unset, and with neither set it falls back to originNumber rather than
     * number.
     */
    fun getDisplayName(): String {
        return if (!TextUtils.isEmpty(realName)) {
            ResourceUtils.getString(R.string.contact_remark) + realName
        } else if (!TextUtils.isEmpty(nickName)) {
            ResourceUtils.getString(R.string.contact_nick) + nickName
        } else {
            originNumber
        }
    }

}
