/*
 * Holds one approval record copied from ResponseApprovalUserInfo and keeps its raw status text,
 * which statusI turns into a number code.
 */
package com.syralia.cca.module.people.bean

import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.people.bean.response.ResponseApprovalUserInfo

data class PeopleApprovalInfo(var userId: String = "", var operateId: String? = null, var message: String? = null, var source: String? = null, var sourceData: String? = null, var status: String? = null, var bo: BusinessVO? = null) {
    constructor(info: ResponseApprovalUserInfo) : this() {
        // Kotlin's nullable toString turns a missing userInfo or userId into the text "null", not
        // an empty string.
        this.userId = info.userInfo?.userId.toString()
        this.operateId = info.id
        this.message = info.message
        this.source = info.source
        this.sourceData = info.sourceData
        this.status = info.status
        this.bo = info.bo
    }


/*状态（INITIATE发起、AGREE同意、EXPIRED过期、REJECT拒绝）*/
    val statusI:Int
        get() {
           // Maps the status text to a code, so "REJECT" gives 2; a null or unlisted status throws
           // instead of falling back to a default.
           return when(status){
                "INITIATE"->0
                "AGREE"->1
                "REJECT"->2
                "EXPIRED"->4
               else-> throw IllegalStateException("service response field 'status'(${status}) is invalid")
            }

        }
}
