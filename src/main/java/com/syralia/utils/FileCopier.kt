package com.syralia.utils

import java.io.File
import java.io.IOException
import java.io.InputStream

object FileCopier {

    /** Writes the stream to the file at path (its folder created), then closes the stream. */
    @Throws(IOException::class)
    fun copyToFile(input: InputStream, path: String) {
        input.use { source ->
            val file = File(path)
            file.parentFile?.mkdirs()
            file.outputStream().use { source.copyTo(it) }
        }
    }
}
