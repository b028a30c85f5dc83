/*
 * Subclass of ClassicsHeader that adds no behaviour, keeping the parent's constructor with an
 * optional attribute set.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.header.ClassicsHeader

class RefreshHeaderView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : ClassicsHeader(context, attrs){
}
