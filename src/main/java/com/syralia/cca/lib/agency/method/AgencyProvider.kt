/*
 * Base class for providers that ARouter creates and finds by path. The companion resolves a path
 * to an instance, and ARouter then calls init with a Context, which is kept for subclasses. Each
 * room and user operation has an empty default body, so a subclass overrides only what it
 * supports.
 */
package com.syralia.cca.lib.agency.method

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

abstract class AgencyProvider: IProvider {
    protected var context: Context? = null

    companion object{
        /**
         * Looks up the provider registered under the given ARouter path.
         */
        fun navigate(path: String): AgencyProvider {
            // The cast throws if the path resolves to nothing or to a type other than
            // AgencyProvider.
            return ARouter.getInstance().build(path).navigation() as AgencyProvider
        }

        /** Same as navigate, for Java callers. */
        @JvmStatic
        fun get(path: String): AgencyProvider = navigate(path)
    }

    open suspend fun fetchRoomInfo(roomId: String) {

    }

    open fun fetchNames(names: Collection<String>?, onResult: (name: String) -> Unit) {

    }

    final override fun init(context: Context?) {
        this.context = context
    }

    open fun dismissRoom(roomId: String) {

    }

    open suspend fun sendRoomMessage(roomId: String, entranceFrom: Int, enabled: Boolean) {

    }

    open fun queryGroupMembers(roomId: String, refresh: Boolean = false) {

    }

    open fun fetchUserInfo(userId: String) {

    }
}
