/*
 * Downloads and unpacks frame, effect and filter archives while mirroring their progress in the
 * matching database table. Each call skips duplicates using a hash key held in pendingKeys, makes
 * sure a row exists for the item, and then enqueues a DownloadWorker job. The failure callback
 * marks both the item and its row with state 2. The success callback unzips the archive into a
 * type-specific folder, picks a file path, stores state 3 (or 2 when no file was found) and posts
 * the result on LiveBus. Both callbacks release the key so the item can be requested again.
 */
package com.syralia.media.ui.manager

import androidx.lifecycle.LifecycleOwner
import com.syralia.helper.WorkHelper
import com.syralia.manager.LiveBus
import com.syralia.media.core.db.AppDatabase
import com.syralia.media.core.db.entity.Effect
import com.syralia.media.core.db.entity.Filter
import com.syralia.media.core.db.entity.FrameDB
import com.syralia.media.core.manager.MediaPaths
import com.syralia.media.core.work.DownloadWorker
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.bean.toEffect
import com.syralia.media.ui.bean.toFilter
import com.syralia.media.ui.bean.toFrameDB
import com.syralia.media.ui.effect.EffectConfigRepository
import com.syralia.utils.Md5Util
import com.syralia.utils.UriUtils
import java.io.File
import java.util.ArrayList

object FrameDownloadManager {

    /**
     * Task hashes of downloads in flight; each is added before enqueueing and removed in whichever
     * callback runs.
     */
    private val pendingKeys = ArrayList<String>()

    fun download(owner: LifecycleOwner? = null, item: Frame) {
        // A null classId or id falls back to 0, so classId 3, id 7 and url u give the key text
        // "37u" before hashing.
        val key = item.classId ?: 0
        val pid = item.id ?: 0
        val url = item.srcUrl
        val task = Md5Util.md5("$key$pid$url")
        if (pendingKeys.contains(task)) {
            return
        }
        pendingKeys.add(task)
        // Holds the row read or created below. Type 0 is frames, 1 effects and 2 filters; any
        // other type leaves this null, and the callbacks then update nothing in the database.
        var dataItem: Any? = null
        when (item.type) {
            0 -> {
                dataItem =
                    AppDatabase.instance().frameDao().find(key, pid)
                if (dataItem == null) {
                    // A missing row is inserted and then read back, so the callbacks update the
                    // stored record rather than a fresh conversion of item.
                    AppDatabase.instance().frameDao().insert(item.toFrameDB())
                    dataItem =
                        AppDatabase.instance().frameDao().find(key, pid)
                }
            }

            1 -> {
                dataItem = AppDatabase.instance().effectDao().find(key, pid)
                if (dataItem == null) {
                    AppDatabase.instance().effectDao().insert(item.toEffect())
                    dataItem =
                        AppDatabase.instance().effectDao().find(key, pid)
                }
            }

            2 -> {
                dataItem = AppDatabase.instance().filterDao().find(key, pid)
                if (dataItem == null) {
                    AppDatabase.instance().filterDao().insert(item.toFilter())
                    dataItem =
                        AppDatabase.instance().filterDao().find(key, pid)
                }
            }
        }
        // The archive is saved at a path MediaPaths derives from the url. The first lambda handles
        // failure and the second handles success, receiving the worker output.
        WorkHelper.enqueueWork(
            DownloadWorker::class.java,
            DownloadWorker.buildArgs(url, MediaPaths.newZipPath(url)),
            owner,
            {
                // 失败
                item.state = 2
                when (item.type) {
                    0 -> {
                        val db = dataItem as? FrameDB
                        db?.state = 2
                        AppDatabase.instance().frameDao().update(db)
                    }

                    1 -> {
                        val db = dataItem as? Effect
                        db?.state = 2
                        AppDatabase.instance().effectDao().update(db)
                    }

                    2 -> {
                        val db = dataItem as? Filter
                        db?.state = 2
                        AppDatabase.instance().filterDao().update(db)
                    }
                }
                // Releasing the key lets a later call retry the same item.
                pendingKeys.remove(task)
                LiveBus.post2("media_ui_download_frame_failure", item)
            },
            {
                // 成功
                val filePath = it.getString("callback_file_path")
                var path = ""
                when (item.type) {
                    // unzipEffect invokes onSuccess before it returns, so path is already set when
                    // state is computed below.
                    1 ->
                        EffectConfigRepository.unzipEffect(
                            File(filePath),
                            MediaPaths.svgDir + "${Md5Util.md5(url)}/",
                            onSuccess = {
                                path = it
                            }
                        )


                    0, 2 -> {
                        val fileDir =
                            if (item.type == 2) MediaPaths.filterDir else MediaPaths.frameDir
                        val dir = fileDir + "${Md5Util.md5(url)}/"
                        UriUtils.instance.unzip(filePath, dir, true)
                        // Takes whatever image file the search returns; an empty result leads to
                        // state 2.
                        val date = UriUtils.instance.findFile(dir, 1, 1, arrayListOf(".jpg", ".jpeg", ".png", ".gif"))
                        path = date
                    }
                }
                // An archive without a usable file leaves path empty, which counts as a failure.
                val state = if (path.isEmpty()) 2 else 3
                item.path = path
                item.state = state
                when (item.type) {
                    0 -> {
                        val db = dataItem as? FrameDB
                        db?.path = path
                        db?.state = state
                        AppDatabase.instance().frameDao().update(db)
                    }

                    1 -> {
                        val db = dataItem as? Effect
                        db?.path = path
                        db?.state = state
                        AppDatabase.instance().effectDao().update(db)
                    }

                    2 -> {
                        val db = dataItem as? Filter
                        db?.path = path
                        db?.state = state
                        AppDatabase.instance().filterDao().update(db)
                    }
                }
                // The event name follows the computed state, so an empty path posts the failure
                // event even though the download itself finished.
                pendingKeys.remove(task)
                LiveBus.post2(if (state == 3) "media_ui_download_frame_success" else "media_ui_download_frame_failure", item)
            }
        )
    }
}
