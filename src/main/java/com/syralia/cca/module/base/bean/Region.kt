package com.syralia.cca.module.base.bean

import android.os.Parcelable
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.R
import kotlinx.parcelize.Parcelize

/**
 * One level of the country → region → city tree the server returns (/v1/basic/world/country/region).
 */
data class Region(var children: MutableList<Children>? = null) {

    @Parcelize
    data class Children(
        @JvmField var code: String = "",
        var name: String = "",
        @JvmField var hasChild: Boolean = false,
    ) : Parcelable {
        companion object {
            /** The "all" entry put first in a picker list: no code, no children. */
            @JvmStatic
            fun ALL(): Children = Children("", BaseApplication.getAppContext().getString(R.string.all), false)
        }
    }
}
