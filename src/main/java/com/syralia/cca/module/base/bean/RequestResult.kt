package com.syralia.cca.module.base.bean

/**
 * 网络请求返回数据的气包
 * [data] 网络请求返回数据最外层气包中的数据
 * [code] 网络请求返回数据最外层气包中的code
 * [msg] 网络请求返回数据最外层气包中的msg
 * [noMore] 是否没有更多数据 （对于列表请求需要采用）
 */
data class RequestResult<T>(
    val data: T? = null,
    val code: Int = 0,
    val msg: String? = null,
    var noMore: Boolean = false,
) {

    /**
     * Success depends only on code, so failure(0) also counts as success.
     */
    fun isSuccess() = code == 0

    companion object {

        /**
         * 构建一个表示成功的网络请求返回结果
         * [value] 网络请求返回数据最外层气包中的数据
         */
        fun <T> success(value: T?): RequestResult<T> {
            return RequestResult(value, 0)
        }

        /**
         * Same code as success(null), and data is null either way.
         */
        fun <T> empty() : RequestResult<T>{
            return RequestResult(null, 0)
        }

        /**
         * 构建一个表示失败的网络请求返回结果
         * [code] 网络请求返回数据最外层气包中的code
         * [throwable] 网络异常信息
         * [data] 网络请求返回数据最外层气包中的数据
         */
        fun <T> failure(code: Int = -1, throwable: Throwable? = null, data: T? = null): RequestResult<T> {
            // msg is the exception's message, or null when no exception is given. code defaults to
            // -1.
            return RequestResult(data, code, throwable?.message)
        }
    }

}
