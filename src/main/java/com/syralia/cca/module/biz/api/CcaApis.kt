package com.syralia.cca.module.biz.api

/**
 * The CcaApi service, fetched anew from [CcaApiHolder] on every read.
 */
val api: CcaApi
    get() = CcaApiHolder.getApi()
