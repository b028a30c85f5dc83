/*
 * A SearchFeedSegment of CcaActivity items that reports SegmentType.OPPORTUNITIES as its type and
 * R.string.title_event as its title; the three constructors only forward to the superclass.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import com.syralia.cca.module.base.constant.SegmentType
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.CcaActivity

class EventsSegment : SearchFeedSegment<CcaActivity> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSegmentType(): SegmentType {
        // The same type value that OpportunitySegment returns; only the title and item type
        // differ.
        return SegmentType.OPPORTUNITIES
    }

    override fun getTitle(): Int {
        return R.string.title_event
    }

}
