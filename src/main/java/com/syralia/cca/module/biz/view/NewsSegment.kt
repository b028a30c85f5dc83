/*
 * A SearchFeedSegment for News items that gives the superclass SegmentType.NEWS and its title
 * string; the constructors pass straight through.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import com.syralia.cca.module.base.constant.SegmentType
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.News

class NewsSegment : SearchFeedSegment<News> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSegmentType(): SegmentType {
        return SegmentType.NEWS
    }

    /**
     * Returns a string resource id, not text, for the superclass to resolve.
     */
    override fun getTitle(): Int {
        return R.string.title_news
    }
}
