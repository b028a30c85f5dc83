package com.syralia.media.core.manager

import com.syralia.media.core.MediaSdk
import com.syralia.utils.SpUtil

object DownloadPathGuard {

    // Runs the block only once, and only while the SDK reports a version code of at most 1.
    fun runOnce(block: () -> Unit) {
        val state = SpUtil.getInt("switchDownloadPathState")

        if (MediaSdk.versionCode <= 1 && state != 1) {
            block()
            SpUtil.put("switchDownloadPathState", 1)
        }
    }

}
