/*
 * Small extension helpers: run a block only when a value has a given type, copy a Serializable
 * through SerializationUtils, find a class in the receiver's superclass chain, and schedule blocks
 * on the main thread or through an IO-observed Observable. The delayed variants pass through
 * runIfAlive, so a destroyed LifecycleOwner cancels the work.
 */
@file:JvmName("AnyKt")

package com.syralia.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syralia.helper.ThreadHelper
import com.syralia.utils.SerializationUtils
import io.reactivex.Observable
import io.reactivex.functions.Action
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

inline fun <reified T> Any?.letIfNotNull(block: (value: T) -> Unit) {
    // A null receiver never matches T, so the block is skipped.
    if (this is T) {
        block(this)
    }
}


/**
 * The safe cast yields null, not an exception, when the copy is not a T.
 */
fun <T : Serializable> Serializable?.copySerializable(): T? = SerializationUtils.copy(this) as? T

/**
 * 没有 owner 或 owner 未销毁时执行 action
 */
private fun runIfAlive(owner: LifecycleOwner? = null, action: () -> Unit) {
    owner?.let {
        if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            action.invoke()
        }
    } ?: action.invoke()
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> T.findSuperClass(clazz: Class<T>) : Class<in T>? {
    var current : Class<*>? = this::class.java
    // When clazz is not an ancestor, the walk stops at Any, so the result is Object's class.
    while (current != null && current != Any::class.java && current != clazz) {
        current = current.superclass
    }

    return current as Class<in T>?
}

fun <T : Any> T.findSuperClass(clazz: KClass<T>): Class<in T>? {
    return this.findSuperClass(clazz.java)
}


fun wrapRunnableOnMain(runnable: Runnable): Runnable {
    return ThreadHelper.mainThreadRunnable(runnable = runnable)
}

fun wrapBlockOnMain(block: () -> Unit): Runnable {
    return ThreadHelper.mainThreadBlock(block = block)
}


/**
 * 在主线程延时执行一个任务
 */
fun runOnMainThread(delayMillis: Long, owner: LifecycleOwner? = null, block: () -> Unit) {
    ThreadHelper.postOnMainDelayed(delayMillis) {
        // The lifecycle state is checked when the delayed post fires, not when it is scheduled.
        runIfAlive(owner) {
            block()
        }
    }
}

/**
 * 异步线程执行
 */
fun runOnSubThread(delayMillis: Long, timeUnit: TimeUnit, owner: LifecycleOwner? = null, block: () -> Unit) {
    // Observable.empty completes at once; delay pushes that completion back, and the block runs in
    // doOnComplete.
    Observable.empty<Any>().delay(delayMillis, timeUnit).observeOnIo().doOnComplete {
        runIfAlive(owner) {
            block()
        }
    }.subscribe()
}

fun runOnSubThread(block: () -> Unit) {
    // This overload has no delay and no lifecycle check.
    Observable.empty<Any>().observeOnIo().doOnComplete(Action(block)).subscribe()
}
