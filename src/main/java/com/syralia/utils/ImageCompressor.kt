/*
 * Starts Luban compression for one file or a list of paths, using appContext, which must be set
 * first, and skipping GIFs through the filter objects. Results come back through
 * SingleCompressCallback or ListCompressCallback.
 */
package com.syralia.utils

import java.io.File
import top.zibin.luban.Luban

/**
 * @desc: 类的描述: 图片压缩
 */
object ImageCompressor {

    //压缩单张图片
    fun compressFile(file: File, onError: ((error: String) -> Unit)? = null, onSuccess: (file: File) -> Unit) {
        // A missing file, like an empty list below, reports no exist and starts nothing.
        if (!file.exists()) {
            onError?.invoke("no exist")
            return
        }

        Luban.with(appContext)
            .load(file)
            .ignoreBy(100)
            .filter(NonGifPathFilter)
            .setCompressListener(SingleCompressCallback(onSuccess, onError))
            .launch()

    }

    fun compressPath(path:String?, onError: ((error: String) -> Unit)? = null, onSuccess: (file: File) -> Unit) {
        compressFile(File(path?:""), onError, onSuccess)
    }

    //压缩多张图片
    fun compressList(fileData: List<String>, onError: ((error: String) -> Unit)? = null, onSuccess: (file: List<File>) -> Unit) {
        if (fileData.isEmpty()) {
            onError?.invoke("no exist")
            return
        }

        // Filled by ListCompressCallback and handed whole to onSuccess.
        val tempFiles = mutableListOf<File>()
        Luban.with(appContext)
            .load(fileData)
            .ignoreBy(100)
            .filter(NonGifFileFilter)
            .setCompressListener(ListCompressCallback(tempFiles, fileData, onSuccess, onError))
            .launch()

    }

}
