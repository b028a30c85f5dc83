/*
 * Zips the log directory into a new archive named by the current time in the log zip directory,
 * and returns the archive's absolute path under CONTENT. If the log directory is larger than
 * 5242880 bytes, at most five of its files are zipped instead of the whole directory.
 */
package com.syralia.cca.module.mine.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.syralia.cca.lib.base.logging.ZipCompressor
import com.syralia.cca.module.base.manager.StorageManager
import org.apache.commons.io.FileUtils
import java.io.File

class LogFileCollectWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        val compressedFile = File(StorageManager.CacheDirectory.getLogZipDir(), System.currentTimeMillis().toString() + ".zip")


        if (!compressedFile.exists()) {
            compressedFile.createNewFile()
        }
        val result: Boolean
        val sourceDir = StorageManager.CacheDirectory.getLogDir()
        if (FileUtils.sizeOf(sourceDir) > 5242880) {
            val files: MutableList<File> = ArrayList()
            val fileList = sourceDir.listFiles()
            // Walks the listFiles array backwards from its end. With ten entries it takes indices
            // 9 down to 5. listFiles guarantees no order, so these are not necessarily the newest
            // logs.
            var i = fileList.size - 1
            while (i >= 0) {
                files.add(fileList[i])
                if (files.size >= 5) {
                    break
                }
                i--
            }
            result = ZipCompressor.zipFiles(files, compressedFile)
        } else {
            result = com.syralia.cca.lib.base.logging.ZipCompressor.zipDirectory(StorageManager.CacheDirectory.getLogDir(), compressedFile)
        }

        val output = workDataOf("CONTENT" to compressedFile.absolutePath)
        return if (result) {
            Result.success(output)
        } else {
            // On failure the output path is dropped, but the zip file created earlier stays on
            // disk.
            Result.failure()
        }
    }
}
