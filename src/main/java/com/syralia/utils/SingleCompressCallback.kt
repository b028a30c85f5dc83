/*
 * Forwards one Luban result: the file to onSuccess, or, after printing the trace, the error
 * message or unknown to onFailure.
 */
package com.syralia.utils

import java.io.File
import top.zibin.luban.OnCompressListener

class SingleCompressCallback(
    private val onSuccess: ((file: File) -> Unit),
    private val onFailure: ((error: String) -> Unit)?
): OnCompressListener {

    override fun onStart() {

    }

    override fun onSuccess(file: File) {
        onSuccess.invoke(file)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        onFailure?.invoke(e.message?:"unknown")
    }

}
