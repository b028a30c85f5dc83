/*
 * Forwards keyed events to LiveEventBus, ignoring null keys and, for posts, null values.
 */
package com.syralia.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

object LiveBus {
    /** The object itself, for callers that write LiveBus.instance. */
    val instance: LiveBus
        get() = this


    /**
     * The reified T supplies the event class. With an owner, the observer follows the owner's
     * lifecycle; without one, it is added with observeForever and never removed here.
     */
    inline fun <reified T> observe(key: String?, owner: LifecycleOwner?, noinline onObserve: (data: T) -> Unit) {
        if (null != key) {
            val observe = Observer { data: T -> onObserve(data) }

            owner?.apply {
                LiveEventBus.get(key, T::class.java).observe(this, observe)
            } ?: LiveEventBus.get(key, T::class.java).observeForever(observe)
        }
    }

    fun post2(key: String?, value: Any?) {
        if (null != key && null != value) {
            LiveEventBus
                    .get<Any>(key)
                    .post(value)
        }
    }

    fun post(key: String?, value: Any?) = post2(key, value)
}
