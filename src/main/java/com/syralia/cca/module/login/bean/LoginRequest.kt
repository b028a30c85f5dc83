/*
 * Holds the login request bodies: a verification-code query, three login variants that differ only
 * in their credential field, and an authorization login whose state defaults to null.
 */
package com.syralia.cca.module.login.bean

/**
 * 当前文件只允许存储各种网络请求实体、有特殊请求Code请标注注释
 */
object LoginRequest {

    data class QueryVCode(
        val mobile: String,
        val scene: String,
        val ticket: String
    )

    /**
     * This empty open base lets any of the three login variants be passed where a LoginParam is
     * expected.
     */
    open class LoginParam {

    }

    data class loginParamByVerifyCode(
        var mobile: String,
        var verify_code: String,
        var device: String
    ) : LoginParam()

    data class loginParamByPassword(
        var mobile: String,
        var password: String,
        var device: String
    ) : LoginParam()

    data class loginParamByUploadMms(
        var mobile: String,
        var ticket:String,
        var device: String
    ) : LoginParam()

    data class AuthLogin(
        var clientId: String,
        var lang: String,
        var state: String? = null
    )
}
