package com.syralia.cca.module.base.bean

import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.view.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * 如果 result 有异常，则执行 `action`
 */
fun <T> RequestResult<T>.onFail(action: (Int) -> Unit): RequestResult<T> {
    // Any nonzero code counts as a failure, so a -1 result runs both this action and onRetry.
    if (code != 0) {
        action(code)
    }
    // Returns the same result so onSuccess, onFail and onRetry can be chained in any order.
    return this
}

/**
 * 如果 result 是 `-1`，代表请求是异常的，则执行 `action`
 */
fun <T> RequestResult<T>.onRetry(action: () -> Unit): RequestResult<T> {
    if (code == -1) {
        action()
    }

    return this
}

/**
 * 如果 result 是 `0`，代表请求是成功的，则执行 `action`
 */
fun <T> RequestResult<T>.onSuccess(action: (T) -> Unit): RequestResult<T> {
    if (code == 0) {
        @Suppress("UNCHECKED_CAST")
        action(data as T)
    }
    return this
}

/**
 * 用协程封装了请求框架
 */
suspend fun <T> requestApi(
    api: suspend () -> QueryResult<T>, toast: Boolean = true
): RequestResult<T> {
    return try {
        // The api call runs on the IO dispatcher, and the caller resumes on its own context
        // afterwards.
        val result = withContext(Dispatchers.IO) {
            api()
        }

        if (result.isSuccess(toast)) {
            RequestResult.success(result.data)
        } else {
            // The failure keeps the response code and its data.
            RequestResult.failure(result.code, data = result.data)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.log("网络请求发生错误：${e.message}")
        if (toast) {
            ToastUtils.show(R.string.base_network_error)
        }
        RequestResult.failure(throwable = e)
    }
}

/**
 * 用协程封装了请求框架，并将请求结果转换为另一个类型
 */
suspend fun <T, S> requestApi(
    api: suspend () -> QueryResult<T>, transform: (T) -> S, toast: Boolean = true
): RequestResult<S> {
    return try {
        val result = withContext(Dispatchers.IO) {
            api()
        }

        if (result.isSuccess(toast)) {
            RequestResult.success(transform(result.data))
        } else {
            // transform runs on failed data too; failed data it cannot take (often null) leaves the
            // failure with its own code and no data.
            RequestResult.failure(result.code, data = runCatching { transform(result.data) }.getOrNull())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.log("网络请求发生错误：${e.message}")
        if (toast) {
            ToastUtils.show(R.string.base_network_error)
        }
        RequestResult.failure(throwable = e)
    }
}

/**
 * The same request with the transform given last, so it can follow the call as a trailing lambda:
 * `requestApi({ api.call() }) { it?.list }`.
 */
suspend fun <T, S> requestApi(
    api: suspend () -> QueryResult<T>, toast: Boolean = true, transform: (T) -> S
): RequestResult<S> = requestApi(api, transform, toast)
