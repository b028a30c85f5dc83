/*
 * Holds a synced friend list together with its version string.
 */
package com.syralia.cca.module.people.bean.response

import com.syralia.cca.module.base.util.user_update.ResponseUser

data class PeopleSyncList(var friends: MutableList<ResponseUser>?, var version: String?)
