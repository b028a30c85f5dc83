/*
 * Bundle extensions that store and fetch values by key through ParamHelper's put2 and get2.
 */
package com.syralia.media.core.bundle

import android.os.Bundle
import com.syralia.media.core.helper.ParamHelper

fun <T : Any> Bundle.getAny(key: String?): T? {
    return ParamHelper.get2<T>(key)
}

fun Bundle.putAny(key: String?, data: Any?) {
    ParamHelper.put2(key, data)
}
