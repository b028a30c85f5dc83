/*
 * Declares the people module's endpoint path prefixes and one lazily created service client.
 */
package com.syralia.cca.module.people.network

import com.syralia.cca.lib.network.client.RetrofitManager

const val MAIN_PATH = "/v1/main"

const val RELATION_PATH = "/v1/user/relation"

const val USER_INFO_PATH = "/v1/user/info"

const val ROOM_PATH = "/v1/room"

const val MESSAGE_PATH = "/v1/message"

const val CC_PATH = "/v1/cc"

/**
 * The service is built on first access and then reused for every later call.
 */
val peopleApiService by lazy {
    RetrofitManager.createService(PeopleService::class.java)
}
