package com.syralia.cca.module.mine.bean

/**
 *   CCA 申请实体类
 */
data class CcaApplication(
    var actionUrl: String?,

    /**
     * 申请时间
     */
    var applyTime: Long,

    /**
     * 申请人名字
     */
    var applyUserName: String?,

    /**
     * 加入申请理由/审批记录
     */
    var approvalRemark: String?,

    /**
     * 审批状态
     */
    var approvalStatus: String?,

    /**
     * cc group名称
     */
    var ccName: String?,

    /**
     * 申请审批记录ID
     */
    var id: String?,

    /**
     * 申请人手机
     */
    var mobile: String?,

    /**
     * 申请人职位
     */
    var position: String?,
)
