/*
 * Suspend function object that sends the prepared TransferMember through transferRoom and returns
 * its QueryResult<Boolean> unchanged, so requestApi sees the service's own code.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.people.bean.request.PeopleRequest.TransferMember
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.transferRoom

internal class TransferOwnerResultBlock(private val request: TransferMember) : suspend () -> QueryResult<Boolean> {

    override suspend operator fun invoke(): QueryResult<Boolean> {

        return peopleApiService.transferRoom(request)

    }


}
