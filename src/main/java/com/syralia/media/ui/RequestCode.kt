package com.syralia.media.ui

/**
 * Request codes of the media SDK's screens: a fixed base plus a small index, below 0xFFFF so
 * fragments can use them too.
 */
object RequestCode {
    private const val BASE = 0x6D00

    fun generate(index: Int): Int = BASE + index
}

/** Same request codes, for callers that name them RequestCodes. */
object RequestCodes {
    fun generate(index: Int): Int = RequestCode.generate(index)
}

/** Same request codes, for callers that take them from Dimens. */
object Dimens {
    fun requestCode(index: Int): Int = RequestCode.generate(index)
}

object MediaConstants {
    val Dimens: com.syralia.media.ui.Dimens get() = com.syralia.media.ui.Dimens

    fun createRequestCode(index: Int): Int = RequestCode.generate(index)
}
