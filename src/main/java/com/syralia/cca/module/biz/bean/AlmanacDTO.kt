package com.syralia.cca.module.biz.bean

/**
 * One day of the almanac as the server sends it (CcaApi.getCalendarList); suit and avoid are
 * dot-separated lists, which AlmanacConverter splits into AlmanacVO.
 */
data class AlmanacDTO(
    var animal: String? = null,
    var avoid: String? = null,
    var desc: String? = null,
    var gzDate: String? = null,
    var gzMonth: String? = null,
    var gzYear: String? = null,
    var suit: String? = null,
    var lDate: String? = null,
    var lMonth: String? = null
)
