/*
 * Request and response shapes for a keyed, offset-paged topic query; limit defaults to
 * Int.MAX_VALUE.
 */
package com.syralia.cca.module.moment.bean

import com.syralia.cca.comp.database.beanextra.ArticleTopic

object AddTopicList {

    data class Request(val key: String? = null, val offset: String? = null, val limit: Int = Int.MAX_VALUE)

    data class Response(val list: List<ArticleTopic>?, val offset: String?)
}
