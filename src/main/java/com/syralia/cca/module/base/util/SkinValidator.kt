package com.syralia.cca.module.base.util

import com.syralia.cca.module.base.manager.StorageManager
import java.io.File

/**
 * A skin is a downloaded archive unzipped into its own folder under the skin cache: it is usable
 * when that folder holds its files; a skin found missing when chosen has its leftovers removed so
 * the next choice downloads it again.
 */
class SkinValidator {
    companion object {

        @JvmStatic
        fun verifySkin(skinDir: File?, id: Long): Boolean {
            val files = skinDir?.takeIf { it.isDirectory }?.listFiles()
            return !files.isNullOrEmpty()
        }

        @JvmStatic
        fun handleMissingSkin(id: Long) {
            File(StorageManager.CacheDirectory.getSkinDir(), id.toString()).deleteRecursively()
            File(StorageManager.CacheDirectory.getUnzipDir(), id.toString()).deleteRecursively()
        }
    }
}
