/*
 * Like DataResult, but defaults to success with error code 0, and adds an isRefresh flag that
 * defaults to true.
 */
package com.syralia.cca.module.base.util.user_update

data class ListDataResult<T> @JvmOverloads constructor(
    var type: ResultType = ResultType.SUCCESS,
    var result: T? = null,
    var errorCode: Int = 0,
    var isRefresh: Boolean = true,
)
