/*
 * Holds twenty optional string values, one per named feature. Each is a mutable var that defaults
 * to null, so an instance can be built with no arguments and then filled in field by field.
 */
package com.syralia.cca.module.base.bean.response

/**
 * As a data class, equals, hashCode and copy cover all twenty fields. Callers must handle null for
 * each one.
 */
data class ResponseAction(
        var aboutCC: String? = null,
        var auditNotice: String? = null,
        var ccActivityDetail: String? = null,
        var ccActivitySignUp: String? = null,
        var ccDetail: String? = null,
        var ccFeeDetail: String? = null,
        var ccJoinApply: String? = null,
        var ccJoinApplyDetail: String? = null,
        var ccManagement: String? = null,
        var ccMemberAdd: String? = null,
        var ccNewsDetail: String? = null,
        var createCCFee: String? = null,
        var eventDetail: String? = null,
        var joinCCApply: String? = null,
        var joinCCApplyDetail: String? = null,
        var myApply: String? = null,
        var newsDetail: String? = null,
        var agreement: String? = null,
        var ccBoDetail: String? = null,
        var privacyAgreement: String? = null
)
