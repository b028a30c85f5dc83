/*
 * Mutable result holder that defaults to failed, with no value and error code -1001.
 */
package com.syralia.cca.module.base.util.user_update

data class DataResult<T> @JvmOverloads constructor(
    var type: ResultType = ResultType.FAILED,
    var result: T? = null,
    var errorCode: Int = -1001
)
