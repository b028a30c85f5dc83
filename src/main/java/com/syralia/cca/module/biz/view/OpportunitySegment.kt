/*
 * A SearchFeedSegment for BusinessVO items, typed SegmentType.OPPORTUNITIES and titled by
 * R.string.title_opportunity; the constructors only forward their arguments to the superclass.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.constant.SegmentType
import com.syralia.cca.module.biz.R

class OpportunitySegment : SearchFeedSegment<BusinessVO> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSegmentType(): SegmentType {
        return SegmentType.OPPORTUNITIES
    }

    /**
     * A resource id, which the superclass turns into text.
     */
    override fun getTitle(): Int {
        return R.string.title_opportunity
    }
}
