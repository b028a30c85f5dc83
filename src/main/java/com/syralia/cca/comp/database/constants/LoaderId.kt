/*
 * Integer constants used as loader IDs, in two numeric ranges.
 */
package com.syralia.cca.comp.database.constants

object LoaderId {

    const val LOADER_COMMERCE = 21008
    const val LOADER_BLACK = 21001
    const val LOADER_CONTACT = 21002
    const val LOADER_RECENTLY = 21003
    const val LOADER_BOTH = 21004
    const val LOADER_FOLLOW = 21005
    const val LOADER_MEMBER = 21006
    const val LOADER_OFFICIAL = 21007
    const val LOADER_GROUP =  21008

    /**
     * Message search IDs use 2211 to 2214, apart from the 21001 to 21008 list loader range.
     */
    const val MessageSearchContactSub = 2211
    const val MessageSearchGroupSub = 2212
    const val MessageSearchMessageSub = 2213
    const val MessageSearchMessage = 2214
}
