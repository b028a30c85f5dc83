/*
 * Gives onResult the commerce positions, reusing the cached peopleTypes when it is non-empty and
 * otherwise requesting them for ccId. Only a response with code 0 is used: its data, or an empty
 * list when null, follows a leading R.string.all entry if hasAll is set, and the list is cached
 * before delivery.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PeopleType
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.getCommercePositions

internal suspend fun PeopleViewModel.queryCommercePositions(onResult: (list: List<PeopleType>) -> Unit, ccId: Long, hasAll: Boolean) {
    loadingCallback?.invoke(true)

    peopleTypes?.takeIf { it.isNotEmpty() }?.let(onResult) ?: run {
        requestApi({ peopleApiService.getCommercePositions(ccId) }).takeIf { it.code == 0 }?.let { result ->
            val list = result.data ?: emptyList()
            listOf<PeopleType>().run {
                if (hasAll) plus(PeopleType(0, ResourceUtil.getString(R.string.all))).run {
                    plus(list).toMutableList()
                } else plus(list).toMutableList()
            }.let {
                peopleTypes = it
                onResult.invoke(it)
            }
        }
    }

    // Runs on every path.
    loadingCallback?.invoke(false)
}
