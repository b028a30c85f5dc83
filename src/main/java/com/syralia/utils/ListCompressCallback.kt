/*
 * Collects Luban results for a batch: each success or error counts once, and when the count
 * reaches the input size onSuccess gets the files gathered. Errors also reach onFailure singly, so
 * three inputs with one failure yield one error, then two files.
 */
package com.syralia.utils

import java.io.File
import top.zibin.luban.OnCompressListener

class ListCompressCallback(
    private val files: MutableList<File>,
    private val fileData: List<String>,
    private val onSuccess: ((file: List<File>) -> Unit),
    private val onFailure: ((error: String) -> Unit)?
): OnCompressListener {

    private var compressCount = 0

    override fun onStart() {

    }

    override fun onSuccess(file: File) {
        compressCount ++
        files.add(file)
        LogUtil.info("${files.size} file:${file.absoluteFile}")
        if (compressCount == fileData.size) {
            onSuccess.invoke(files)
        }
    }

    override fun onError(e: Throwable) {
        compressCount ++
        e.printStackTrace()
        onFailure?.invoke(e.message?:"unknown")
        if (compressCount == fileData.size) {
            onSuccess.invoke(files)
        }
    }

}
