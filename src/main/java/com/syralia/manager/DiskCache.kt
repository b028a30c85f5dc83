/*
 * Stores streams and files in DiskLruCache directories under the app's cache or files root, inside
 * a folder named CacheConfig.cacheDirName and then one of five public directory names. An instance
 * only holds the root choice and the subdirectory, and every operation opens a new DiskLruCache
 * through openCache, whose size cap depends on the subdirectory. Callers take an instance from
 * getCacheInstance or getFilesInstance and pick a folder with a use*Dir call. They write with
 * putStream, putFile or openOutputStream and read back by hash. clearAll and getTotalSize walk all
 * five folders under both roots.
 */
package com.syralia.manager

import android.os.Environment
import com.syralia.utils.AppInfoUtil
import com.syralia.utils.CacheConfig
import com.syralia.utils.Md5Util
import com.syralia.utils.UriUtils
import com.syralia.utils.appContext
import com.jakewharton.disklrucache.DiskLruCache
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class DiskCache private constructor() {

    companion object {
        /**
         * The companion loops cover these five names under each root, which makes ten cache
         * directories in all.
         */
        private val directoryNames = arrayOf(Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOCUMENTS,
                Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS)

        /**
         * DiskLruCache.delete closes the cache and removes its directory with every entry.
         */
        fun clearAll() {
            // clear cache
            val cacheInstance = DiskCache()
            cacheInstance.useCacheDir = true
            for (directoryName in directoryNames) {
                cacheInstance.subDirectory = directoryName
                cacheInstance.clear()
            }

            //clear files
            val filesInstance = DiskCache()
            filesInstance.useCacheDir = false
            for (directoryName in directoryNames) {
                filesInstance.subDirectory = directoryName
                filesInstance.clear()
            }
        }

        /**
         * Each directory's size is cut to whole KB before it is added, so ten directories of 1500
         * bytes each sum to 10, not 14.
         */
        fun getTotalSize(): Long {
            // get cache size
            val cacheInstance = DiskCache()
            cacheInstance.useCacheDir = true
            var totalSize = 0L
            for (directoryName in directoryNames) {
                cacheInstance.subDirectory = directoryName
                totalSize += cacheInstance.sizeKb
            }

            //get files size
            val filesInstance = DiskCache()
            filesInstance.useCacheDir = false
            for (directoryName in directoryNames) {
                filesInstance.subDirectory = directoryName
                totalSize += filesInstance.sizeKb
            }
            return totalSize
        }

        fun getCacheInstance(): DiskCache {
            val diskCache = DiskCache()
            diskCache.useCacheDir = true
            return diskCache
        }

        fun getFilesInstance(): DiskCache {
            val diskCache = DiskCache()
            diskCache.useCacheDir = false
            return diskCache
        }
    }

    /**
     * Picks the root in buildFilePath: true for the cache directory, false for the files
     * directory.
     */
    private var useCacheDir = true

    private var subDirectory = ""

    /**
     * Passed to DiskLruCache as its app version; opening a directory written under another version
     * code discards its entries.
     */
    private val initTime = AppInfoUtil.versionCode
    /**
     * Each entry holds one value, at index 0, which is why entry files are named hash.0 on disk.
     */
    private val valueCount = 1

    fun useDocumentsDir(): DiskCache {
        subDirectory = Environment.DIRECTORY_DOCUMENTS
        return this
    }

    fun useDownloadsDir(): DiskCache {
        subDirectory = Environment.DIRECTORY_DOWNLOADS
        return this
    }

    fun useMoviesDir(): DiskCache {
        subDirectory = Environment.DIRECTORY_MOVIES
        return this
    }

    fun useMusicDir(): DiskCache {
        subDirectory = Environment.DIRECTORY_MUSIC
        return this
    }

    fun usePicturesDir(): DiskCache {
        subDirectory = Environment.DIRECTORY_PICTURES
        return this
    }

    /**
     * put string key put stream caching
     *
     * @param inputStream put stream
     * @return return hash
     */
    fun putStream(inputStream: InputStream? = null): String? {
        // The key is the MD5 of the current time in milliseconds, so two calls in the same
        // millisecond write to the same entry.
        return if (inputStream != null) writeToCache(hashKey(System.currentTimeMillis().toString()), inputStream) else null

    }

    /**
     * put string key put stream caching
     *
     * @param path put stream file absolute path
     * @return return hash
     */
    fun putFile(path: String? = null, isDelete: Boolean = true): String? {
        // The key is the MD5 of the path, so putting the same path again replaces that entry. The
        // source file is deleted only after a successful copy and only when isDelete is true.
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                val hash = writeToCache(hashKey(path), FileInputStream(path))
                if (hash != null && isDelete) {
                    UriUtils.deleteFile(path)
                }
                return hash
            }
        }
        return null
    }

    /**
     * write the stream into the cache under the given hash key
     *
     * @param stream put stream object
     */
    private fun writeToCache(hashKey: String, stream: InputStream? = null): String? {
        if (stream != null) {
            // The cache is flushed and closed after each write, so the next operation reopens it
            // from its journal.
            val cache = openCache()
            val editor = cache.edit(hashKey)
            val outputStream = editor.newOutputStream(0)
            // commit runs whatever the copy result; status only decides whether the hash or null
            // is returned.
            val status = copyStream(stream, outputStream)
            editor.commit()
            cache.flush()
            cache.close()
            return if (status) hashKey else null
        }
        return null
    }

    /**
     * Closing the buffered wrappers also closes the source stream and the editor's stream. true is
     * returned only when the whole input was copied without an IOException.
     */
    private fun copyStream(inputStream: InputStream?, out: OutputStream): Boolean {
        if (inputStream == null) {
            return false
        }
        var bufferedOutputStream: BufferedOutputStream? = null
        var bufferedInputStream: BufferedInputStream? = null
        try {
            // put in cache
            bufferedInputStream = BufferedInputStream(inputStream)
            bufferedOutputStream = BufferedOutputStream(out)
            val byteArray = ByteArray(1024)
            var bufferedOut: Int
            // read gives the number of bytes read, or -1 at the end of the stream, and that count
            // is kept for the write.
            while (bufferedInputStream.read(byteArray).also { bufferedOut = it } != -1)
                bufferedOutputStream.write(byteArray, 0, bufferedOut)
            bufferedOutputStream.flush()
            bufferedOutputStream.close()
            bufferedInputStream.close()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                bufferedOutputStream?.close()
                bufferedInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return false
    }

    private fun openCache(): DiskLruCache {
        // Caps are in MB and turned into bytes below. For example, Music gives 100 * 1024 * 1024 =
        // 104857600 bytes, and DiskLruCache evicts the least recently used entries beyond that.
        // Any other subdirectory value gets 200.
        var maxSize: Long = 500
        when (subDirectory) {
            Environment.DIRECTORY_MOVIES -> maxSize = 500
            Environment.DIRECTORY_MUSIC -> maxSize = 100
            Environment.DIRECTORY_DOCUMENTS -> maxSize = 10
            Environment.DIRECTORY_PICTURES -> maxSize = 100
            Environment.DIRECTORY_DOWNLOADS -> maxSize = 500
            else -> maxSize = 200
        }

        return DiskLruCache.open(File(buildFilePath(subDirectory)),
                initTime.toInt(), valueCount.toInt(), maxSize * 1024 * 1024)
    }

    /**
     * delete cache
     */
    fun clear() {
        openCache().delete()
    }

    /**
     * remove the cached entry of the key
     *
     * @param key cache key
     * @return true if an entry was removed, else false
     */
    fun containsKey(key: String? = null): Boolean {
        return if (key != null) {
            // Takes the raw key and hashes it, whereas getInputStream and getCacheFileByHash take
            // an existing hash.
            openCache().remove(hashKey(key))
        } else false
    }

    /**
     * calculate all cache file size
     *
     * @return cache size on KB
     */
    val sizeKb: Long
        get() = openCache().size() / 1024

    /**
     * return cache file
     */
    fun getCacheFile(key: String? = null): File? {
        return if (key != null) {
            getCacheFileByHash(hashKey(key))
        } else null

    }

    fun getCacheFileByHash(hash: String? = null): File? {
        if (hash != null) {
            // Builds the path of value 0 of the entry and returns the file only when it exists;
            // the cache itself is not opened.
            val filePath = "${buildFilePath(subDirectory)}/$hash.0"
            val file = File(filePath)
            return if (!file.exists()) {
                null
            } else file
        }
        return null
    }

    /**
     * return the input stream of the cache entry for the hash
     *
     * @return InputStream
     */
    fun getInputStream(hash: String? = null): InputStream? {
        return if (hash != null) {
            openCache().get(hash)?.getInputStream(0)
        } else null
    }

    /**
     * create an output stream for a new cache entry under a unique hash
     */
    fun openOutputStream(key: String? = null): OutputStream? {
        if (key != null) {
            // key is only checked for null; the entry is named by the MD5 of the current time.
            val openKey = hashKey(System.currentTimeMillis().toString())
            val cache = openCache()
            val editor = cache.edit(openKey)
            // Closing the stream commits the entry and closes the cache.
            return object : FilterOutputStream(editor.newOutputStream(0)) {
                // Forwards whole arrays to the wrapped stream instead of FilterOutputStream's
                // default of writing one byte at a time.
                override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

                // The entry becomes readable only after the caller closes the stream. super.close
                // flushes and closes the editor's stream before commit, and the cache is closed
                // last.
                override fun close() {
                    super.close()
                    editor.commit()
                    cache.close()
                }
            }
        }
        return null
    }

    private fun buildFilePath(subDirName: String?): String {
        var rootDirPath: String
        if (useCacheDir) {
            rootDirPath = appContext.externalCacheDir?.absolutePath
                    ?: appContext.cacheDir.absolutePath
        } else {
            rootDirPath = appContext.getExternalFilesDir(null)?.absolutePath
                    ?: appContext.filesDir.absolutePath
        }

        rootDirPath += "/" + CacheConfig.cacheDirName
        rootDirPath += "/" + (subDirName)
        return rootDirPath
    }

    /**
     * @param key key to hash
     * @return md5 hash of the key
     */
    fun hashKey(key: String): String {
        return Md5Util.md5(key)
    }


}
