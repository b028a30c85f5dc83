/*
 * Mutable data holder whose fields all have defaults, so it can be built without arguments and
 * filled in later.
 */
package com.syralia.cca.module.people.bean.response

import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.util.user_update.ResponseUser

/**
 * Created defaults to zero, and every other field, including the nested user and business objects,
 * starts as null.
 */
data class ResponseApprovalUserInfo (
    var created: Long = 0,
    var id: String? = null,
    var message: String? = null,
    var source: String? = null,
    var sourceData: String? = null,
    var status: String? = null,
    var userInfo: ResponseUser? = null,
    var bo: BusinessVO? = null
)
