/*
 * Finds and parses effect configuration kept under per-key directories, and unpacks downloaded
 * effect archives. After unpacking, it reports either the file path it found or, when nothing
 * usable is there, clears the directory.
 */
package com.syralia.media.ui.effect

import com.google.gson.Gson
import com.syralia.ext.StringUtils
import com.syralia.media.core.manager.MediaPaths
import com.syralia.media.ui.bean.EffectConfig
import com.syralia.utils.LogUtil
import com.syralia.utils.Md5Util
import com.syralia.utils.TextFileUtil
import com.syralia.utils.UriUtils
import java.io.File

object EffectConfigRepository {

    /**
     * Returns null for a missing or empty directory; otherwise it returns the result of searching
     * that directory for conf.ini.
     */
    private fun findConfigFile(dir: String): String? {
        val configFile = File(dir)
        if (!configFile.exists()) {
            return null
        }
        configFile.listFiles().apply {
            if (this.isEmpty()) {
                return null
            }
        }
        return UriUtils.instance.findFile(dir, 0, 0, arrayListOf("conf.ini"))
    }

    private fun clearDirectory(dir: String, onClearSuccess: (() -> Unit)? = null) {
        LogUtil.error("")
        UriUtils.instance.clear(dir)
        onClearSuccess?.invoke()
    }

    /**
     * The directory name is the MD5 of groupId under the SVG root; any text that is read is parsed
     * with Gson into an EffectConfig.
     */
    fun loadConfig(groupId: String?): EffectConfig? {
        val fileDir = findConfigFile(MediaPaths.svgDir + Md5Util.md5(groupId))
        return TextFileUtil.instance.readFileTextFromPath(fileDir)?.let {
            Gson().fromJson(it, EffectConfig::class.java)
        }
    }

    fun unzipEffect(
        zipSource: File,
        fileDir: String,
        onClearSuccess: (() -> Unit)? = null,
        onSuccess: (String) -> Unit
    ) {
        UriUtils.instance.unzip(zipSource.absolutePath, fileDir, true)
        // An SVG match takes priority, and the conf.ini search is only a fallback. Both callbacks
        // run synchronously here, before this method returns.
        var result = UriUtils.instance.findFile(fileDir, 0, 1, arrayListOf(".svg", ""))
        if (StringUtils.isNotEmpty(result)) {
            onSuccess.invoke(result)
            return
        }
        result = findConfigFile(fileDir) ?: ""
        // When neither file is found, the unpacked contents are removed and onSuccess is never
        // called, so the caller keeps whatever path it already had.
        if (!StringUtils.isNotEmpty(result)) {
            clearDirectory(fileDir, onClearSuccess)
        } else {
            onSuccess.invoke(result)
        }
    }
}
