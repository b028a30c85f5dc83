package com.syralia.cca.comp.base.util

import com.syralia.utils.ResourceUtils

/** The string resource with this id: R.string.x.rs */
val Int.rs: String
    get() = ResourceUtils.getString(this)
