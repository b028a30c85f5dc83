/*
 * Flattens a user's profile, with its CCA, enterprise and profession details, into one card. The
 * card can be built either from an approval response or from a database User. Both constructors
 * start from the all-default primary constructor and then overwrite all eleven fields.
 */
package com.syralia.cca.module.people.bean

import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.module.people.bean.response.ResponseApprovalUserInfo

data class PeopleCard(var name:String? = null,var avatar:String? = null,var area:String? = null,var gender:Int = 0,var userId:String = "",var userName:String? = "",
                      var enterpriseName:String? = null,var enterpriseRole:String? = null,var ccaName:String? = null,var ccaRole:String? = null,var professionName:String? = null){

    /**
     * Every value is read through the nullable userInfo. If it is missing, the text fields become
     * null, gender becomes 0 and userId becomes the text "null".
     */
    constructor(info: ResponseApprovalUserInfo):this(){
        ccaName = info.userInfo?.ccaInfo?.name
        ccaRole = info.userInfo?.ccaInfo?.role
        enterpriseName = info.userInfo?.enterpriseInfo?.name
        enterpriseRole = info.userInfo?.enterpriseInfo?.position
        professionName = info.userInfo?.professionInfo?.name
        name =info.userInfo?.nickName
        avatar =info.userInfo?.avatar
        area =info.userInfo?.area
        gender =info.userInfo?.gender ?: 0
        userId = info.userInfo?.userId.toString()
        userName = info.userInfo?.username
    }
    /**
     * Copies the User's values straight across, with no fallback for gender or userId.
     */
    constructor(info: User):this(){
        ccaName = info.ccaInfo?.name
        ccaRole = info.ccaInfo?.role
        enterpriseName = info.enterpriseInfo?.name
        enterpriseRole = info.enterpriseInfo?.position
        professionName = info.professionInfo?.name
        name =info.nickName
        avatar =info.avatar
        area =info.area
        gender =info.gender
        userId = info.userId
        userName = info.userName
    }
}
