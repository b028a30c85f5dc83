/*
 * Suspends to fetch the blocked users from the people API for PeopleViewModel.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.findBlockedUsers

internal suspend fun PeopleViewModel.queryBlockListFetch() = peopleApiService.findBlockedUsers()
