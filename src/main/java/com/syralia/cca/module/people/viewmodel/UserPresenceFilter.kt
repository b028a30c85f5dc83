/*
 * Offers a non-null check on a pending user, both as a plain method and as an androidx Function.
 */
package com.syralia.cca.module.people.viewmodel

import androidx.arch.core.util.Function
import com.syralia.cca.module.people.bean.PendingUser

/**
 * 用户在场过滤器。
 *
 * 用于判断待处理用户对象是否存在。
 */
internal object UserPresenceFilter : Function<PendingUser?, Boolean> {
    /**
     * 判断用户对象是否存在。
     */
    fun hasUser(user: PendingUser?): Boolean = user != null

    override fun apply(input: PendingUser?): Boolean = hasUser(input)
}
