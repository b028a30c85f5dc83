/*
 * A ViewPagerEx with the two standard view constructors and no added behaviour.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.syralia.media.core.widget.ViewPagerEx

class AlbumViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    ViewPagerEx(context, attributeSet) {
}
