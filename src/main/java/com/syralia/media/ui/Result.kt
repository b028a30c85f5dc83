/*
 * Delivers loading outcomes to optional callbacks only while the lifecycle owner is not destroyed.
 * Each notify method wraps its callback in runIfAlive, which afterwards tells the owner a result
 * was delivered if it is a LoadingHost.
 */
package com.syralia.media.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.syralia.media.ui.loading.LoadingHost

open class Result<T>(

    private val owner: LifecycleOwner?,

    // 加载出错
    private val onError: (() -> Unit)? = null,

    // 准备成功
    private val onPrepareSuccess: ((T) -> Unit)? = null,

    // 加载成功
    private val onSuccess: ((T) -> Unit)?
) {

    // 播放进度监听
    var positionListener: ((Long) -> Unit)? = null

    // 宿主未销毁时执行回调，并通知宿主
    protected fun runIfAlive(function: () -> Unit) {
        // A null owner gives a null state, which is not DESTROYED, so callbacks still run.
        if (owner?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
            function.invoke()
            if (owner is LoadingHost) {
                owner.onResultDelivered()
            }
        }
    }

    /**
     * 通知错误
     */
    open fun notifyError() {
        runIfAlive {
            onError?.invoke()
        }
    }

    /**
     * 通知播放进度
     */
    open fun notifyPosition(currentPosition: Long) {
        runIfAlive {
            positionListener?.invoke(currentPosition)
        }
    }

    /**
     * 通知成功
     */
    open fun notifySuccess(t: T) {
        runIfAlive {
            // The prepare callback runs before the success callback with the same value.
            onPrepareSuccess?.invoke(t)
            onSuccess?.invoke(t)
        }
    }

}
