/*
 * Holds limit, offset and a required type; limit defaults to zero.
 */
package com.syralia.cca.module.message.bean.request

data class NoticeReportRequest(var limit: Int = 0,
                               var offset: String? = null,
                               var type: String)
