package com.syralia.utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * File and uri helpers of the media SDK: folders, copies, zips, and the file path behind a file or
 * MediaStore uri. Reachable through instance/Instance and, for the common calls, on the class.
 */
class UriUtils private constructor() {

    fun ensureDir(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }

    fun ensureDirectory(path: String?): Boolean = ensureDir(path)

    /** Deletes everything inside the folder and keeps the folder. */
    fun clearDir(path: String?) {
        if (path.isNullOrEmpty()) return
        File(path).listFiles()?.forEach { it.deleteRecursively() }
    }

    fun clear(path: String?) = clearDir(path)

    fun deleteFile(file: File?): Boolean = file != null && (!file.exists() || file.deleteRecursively())

    /** Copies src to dst (creating dst's folder); an existing dst is kept unless overwrite. */
    fun copyFile(src: String?, dst: String?, overwrite: Boolean = true): Boolean {
        if (src.isNullOrEmpty() || dst.isNullOrEmpty()) return false
        val source = File(src)
        val target = File(dst)
        if (!source.isFile) return false
        if (target.exists() && !overwrite) return true
        return try {
            target.parentFile?.mkdirs()
            source.copyTo(target, true)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Unpacks the zip into dir; entries leaving dir are skipped. */
    fun unzip(zipPath: String?, dir: String?, overwrite: Boolean = true): Boolean {
        if (zipPath.isNullOrEmpty() || dir.isNullOrEmpty()) return false
        val root = File(dir).apply { mkdirs() }
        return try {
            ZipInputStream(FileInputStream(zipPath)).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val out = File(root, entry.name)
                    if (out.canonicalPath == root.canonicalPath || out.canonicalPath.startsWith(root.canonicalPath + File.separator)) {
                        if (entry.isDirectory) {
                            out.mkdirs()
                        } else if (overwrite || !out.exists()) {
                            out.parentFile?.mkdirs()
                            FileOutputStream(out).use { zip.copyTo(it) }
                        }
                    }
                    entry = zip.nextEntry
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * First file under dir whose name matches one of patterns, tried in order, or "" when none.
     * depth 0 searches sub-folders too, 1 only dir itself. mode 0 compares whole names, mode 1
     * name endings, where "" stands for a name without extension.
     */
    fun findFile(dir: String?, depth: Int, mode: Int, patterns: List<String>): String {
        if (dir.isNullOrEmpty()) return ""
        val root = File(dir)
        val files = if (depth == 0) root.walkTopDown().filter { it.isFile }.toList()
        else root.listFiles()?.filter { it.isFile } ?: emptyList()
        for (pattern in patterns) {
            val match = files.firstOrNull { file ->
                when {
                    mode == 0 -> file.name == pattern
                    pattern.isEmpty() -> !file.name.contains('.')
                    else -> file.name.endsWith(pattern, true)
                }
            }
            if (match != null) return match.absolutePath
        }
        return ""
    }

    /** The file path behind a file:// or MediaStore content:// uri, or null. */
    fun getPath(uri: Uri?): String? {
        uri ?: return null
        if (ContentResolver.SCHEME_FILE == uri.scheme || uri.scheme == null) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        return try {
            AppContextHolder.getAppContext().contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun toFilePath(uri: Uri?): String? = getPath(uri)

    /** A file path as a file Uri; a URL or content/file Uri string is parsed as it is. */
    fun pathToUri(path: String?): Uri? = when {
        path.isNullOrEmpty() -> null
        path.contains("://") -> Uri.parse(path)
        else -> Uri.fromFile(File(path))
    }

    /** The camera's folder (DCIM/Camera), where GalleryUtil looks for the newest photo. */
    fun defaultImageDirPath(): String =
        File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera").absolutePath

    /** The public pictures folder, searched as well. */
    fun extraImageDirPath(): String =
        android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).absolutePath

    companion object {
        @JvmStatic
        val instance = UriUtils()

        @get:JvmName("instanceAlias")
        val Instance: UriUtils get() = instance

        fun getPath(uri: Uri?): String? = instance.getPath(uri)

        /** A path, a uri or a File as a file path. */
        fun toPath(source: Any?): String? = when (source) {
            is Uri -> instance.getPath(source)
            is File -> source.absolutePath
            is String -> if (source.startsWith("content:") || source.startsWith("file:")) instance.getPath(Uri.parse(source)) else source
            else -> null
        }

        fun getUri(path: String?): Uri? = instance.pathToUri(path)

        fun findFile(dir: String?, depth: Int, mode: Int, patterns: List<String>) = instance.findFile(dir, depth, mode, patterns)

        fun copyFile(src: String?, dst: String?, overwrite: Boolean = true) = instance.copyFile(src, dst, overwrite)

        fun createDir(path: String?) = instance.ensureDir(path)

        fun mkDirs(path: String?) = instance.ensureDir(path)

        fun delete(file: File?) = instance.deleteFile(file)

        fun deleteFile(path: String?) = !path.isNullOrEmpty() && instance.deleteFile(File(path))

        fun deleteDir(path: String?) = !path.isNullOrEmpty() && instance.deleteFile(File(path))

        /** Moves src to dst, by rename or else copy and delete. */
        fun moveFile(src: File?, dst: File?): Boolean {
            if (src == null || dst == null || !src.exists()) return false
            dst.parentFile?.mkdirs()
            if (dst.exists()) dst.delete()
            if (src.renameTo(dst)) return true
            return instance.copyFile(src.absolutePath, dst.absolutePath, true) && src.delete()
        }
    }
}
