/*
 * Lists the three segment kinds; their ordinals are 0, 1 and 2 in declared order.
 */
package com.syralia.cca.module.base.constant

/**
 * SegmentActivity或Fragment的种类<br/>
 *
 */
enum class SegmentType {
    OPPORTUNITIES,
    NEWS,
    EVENTS,
}
