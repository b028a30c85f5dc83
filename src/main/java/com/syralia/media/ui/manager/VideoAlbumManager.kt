/*
 * Queues, downloads and caches video album resources, limiting concurrent downloads and sharing
 * one download among all albums with the same source URL. A new album is added to pendingAlbums
 * and passed to schedule, which either joins an existing download, waits for a free slot, or frees
 * one by cancelling the oldest download. startDownload then serves the album from the unzipped
 * cache, waits for permission when auto-download is off, or starts a DownloadManager call. When a
 * download ends, processSuccess or processError updates every album in the URL's group, posts a
 * LiveBus event, and schedules the next pending album.
 */
package com.syralia.media.ui.manager

import com.syralia.ext.StringUtils
import com.syralia.manager.LiveBus
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.manager.DownloadManager
import com.syralia.media.core.manager.MediaPaths
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.VideoAlbum
import com.syralia.media.ui.effect.EffectConfigRepository
import com.syralia.media.ui.view.activity.BaseActivity
import com.syralia.utils.AppSettings
import com.syralia.utils.UriUtils
import com.syralia.utils.LogUtil
import com.syralia.utils.Md5Util

import java.io.File

import okhttp3.Call

object VideoAlbumManager {
    val instance: VideoAlbumManager get() = this


    /**
     * schedule enforces this cap, unless forced, in which case it cancels the oldest download to
     * make room.
     */
    private const val MAX_DOWNLOADING = 3

    /**
     * 下载任务
     */
    private val downloadCalls = LinkedHashMap<String, Call>()

    /**
     * Albums grouped by the md5 of their source URL, so that one download updates the progress and
     * result of every album in the group; notifyAndClear removes a group when its download ends.
     */
    private val albumsByKey = LinkedHashMap<String, MutableList<VideoAlbum?>>()

    /**
     * nextPending takes the last element, so the most recently added album is served first.
     */
    private val pendingAlbums = ArrayList<VideoAlbum>()

    /**
     * Order matters: the album at index 0 is the one cancelled when a forced schedule finds all
     * slots busy.
     */
    private val downloadingAlbums = ArrayList<VideoAlbum>()

    /**
     * Removes only this album from its URL group; other albums in the group stay registered, but
     * their download has been cancelled.
     */
    private fun cancelDownload(currentAlbum: VideoAlbum) {
        val key = toKey(currentAlbum.sourceUrl)
        downloadCalls[key]?.cancel()
        LogUtil.instance.info("取消下载 ${currentAlbum.name}")
        currentAlbum.progress = 0
        downloadCalls.remove(key)
        downloadingAlbums.remove(currentAlbum)
        albumsByKey[key]?.remove(currentAlbum)
    }

    private fun toKey(url: String?): String {
        return Md5Util.md5(url ?: "")
    }

    fun prepare(owner: BaseActivity, album: VideoAlbum?) {}

    /**
     * Removing and re-adding moves the album to the end of the queue, so nextPending returns it;
     * forced lets it displace a running download.
     */
    fun addAlbum(owner: BaseActivity, album: VideoAlbum?) {
        album?.let {
            if (pendingAlbums.contains(album)) pendingAlbums.remove(album)
            pendingAlbums.add(album)
            schedule(owner, nextPending(), true)
        }
    }

    /**
     * Affects only queued albums; downloads already running continue.
     */
    fun clearPending() {
        pendingAlbums.clear()
    }

    /**
     * 添加到专辑
     */
    private fun addToAlbums(album: VideoAlbum?) {
        // The group list is created on first use, and duplicates are skipped so each album is
        // notified once.
        album?.let {
            val key = toKey(album.sourceUrl)
            val albums =
                if (albumsByKey.containsKey(key)) albumsByKey[key]
                else ArrayList<VideoAlbum?>().also { albumsByKey[key] = it }
            albums?.let {
                if (!albums.contains(album)) albums.add(album)
            }
        }
    }

    /**
     * Cancels every running download, then calls startDownload directly, skipping the cap check in
     * schedule.
     */
    fun retry(owner: BaseActivity, album: VideoAlbum?) {
        album?.let {
            downloadingAlbums.toList().forEach {
                cancelDownload(it)
            }
            startDownload(owner, album)
        }
    }

    /**
     * 调度资源下载
     */
    private fun schedule(
        activity: BaseActivity,
        album: VideoAlbum?,
        forced: Boolean = false
    ) {
        if (null == album) return
        // Matches by raw URL, so an album whose URL is already downloading joins that download
        // instead of starting another.
        val downloadAlbum = downloadingAlbums.find { album.sourceUrl == it.sourceUrl }
        downloadAlbum?.let {
            // Moving the running album to the end keeps it from being the first one evicted.
            downloadingAlbums.remove(downloadAlbum)
            downloadingAlbums.add(downloadAlbum)
            pendingAlbums.remove(album)
            addToAlbums(album)
            LogUtil.instance.info("VideoAlbumManager 存在相同地址任务" + album.name + "==" + downloadAlbum.name + "，添加到数据回调队列")
            // The album has left the queue, so this moves on to the next pending album.
            schedule(activity, nextPending())
            return
        }
        // Example: with [A, B, C] running, addAlbum(D) cancels A and starts D, leaving [B, C, D];
        // a non-forced schedule would return, and D would wait.
        if (downloadingAlbums.size >= MAX_DOWNLOADING && !forced) return
        if (downloadingAlbums.size >= MAX_DOWNLOADING) {
            cancelDownload(downloadingAlbums[0])
        }
        startDownload(activity, album)
    }

    private fun startDownload(activity: BaseActivity, album: VideoAlbum? = null) {
        logStatus()
        if (null == album) return
        val url = album.sourceUrl
        val cacheKey = toKey(url)
        // An album without a URL cannot be fetched, so it fails immediately and its group is
        // notified.
        if (url.isNullOrEmpty()) {
            pendingAlbums.remove(album)
            processError(activity, album)
            return
        }

        addToAlbums(album)

        // A previously unzipped file completes the album at once, without any network access.
        val cachePath: String? = findCachedFile(url)
        if (cachePath != null && StringUtils.isExistFile(cachePath)) {
            pendingAlbums.remove(album)
            processSuccess(activity, cacheKey, cachePath, album)
            return
        }

        // A call already exists for this key, so the album waits in its group for that result.
        if (downloadCalls.containsKey(cacheKey)) {
            pendingAlbums.remove(album)
            schedule(activity, nextPending())
            return
        }
        // Without auto-download, the configured downloader's request decides whether to download;
        // if no downloader is configured, the album stays pending.
        if (!AppSettings.instance.isAutoDownload) {
            val downloader = MediaConfig2.instance.downloader ?: return
            downloader.request(activity, 0L) {
                if (it) processDownload(activity, url, album, cacheKey)
                else pendingAlbums.remove(album)
                logStatus()
            }
            return
        }
        processDownload(activity, url, album, cacheKey)
    }

    private fun nextPending(): VideoAlbum? {
        return if (pendingAlbums.isEmpty()) {
            null
        } else pendingAlbums[pendingAlbums.size - 1]
    }

    fun isCached(url: String?): Boolean {
        val cachePath = findCachedFile(url)
        return if (cachePath != null) StringUtils.isExistFile(cachePath) else false
    }

    /**
     * Returns null when the URL is null or the cache folder does not exist; otherwise it searches
     * that folder for a .svg or .svga file.
     */
    private fun findCachedFile(url: String?): String? {
        return url?.let {
            val folder = File(cacheDirFor(url))
            if (!folder.exists()) return null
            val extensions = ArrayList<String>()
            extensions.add(".svg")
            extensions.add(".svga")
            UriUtils.Instance.findFile(folder.absolutePath, 0, 1, extensions)
        }
    }

    /**
     * Uses the same md5 as toKey, so a group key and its cache folder correspond one to one.
     */
    private fun cacheDirFor(url: String): String {
        return MediaPaths.videoAlbumDir + Md5Util.md5(url) + "/"
    }

    private fun logStatus() {
        LogUtil.instance.info("VideoAlbumManager downloadTask:" + pendingAlbums.size + " downloadingStack:" + downloadingAlbums.size + " downloadingTask:" + downloadCalls.size)

        downloadingAlbums.forEach {
            LogUtil.instance.info("VideoAlbumManager ${it.name}下载中")
        }
    }

    /**
     * Applies the update to every non-null album in the group, then removes the group, so later
     * progress callbacks for the key find nothing.
     */
    private fun notifyAndClear(
        key: String,
        function: ((VideoAlbum) -> Unit)? = null
    ) {
        albumsByKey[key]?.let { albums ->
            albums.forEach {
                it?.let {
                    function?.invoke(it)
                }
            }
            albums.clear()
        }
        albumsByKey.remove(key)
    }

    private fun processDownload(
        activity: BaseActivity,
        sourceUrl: String,
        album: VideoAlbum,
        cacheKey: String
    ) {
        val zipPath: String = MediaPaths.newZipPath(sourceUrl)
        val call = DownloadManager.download(
            sourceUrl,
            zipPath,
            skipIfExists = true,
            album.name,
            onProgress = { progress, _ ->
                LiveBus.instance.post("media_ui_download_video_album_progress", album)
                albumsByKey[cacheKey]?.forEach { album ->
                    album?.progress = progress
                }
            },
            onFailure = {
                processError(activity, album)
            },
            onSuccess = { file ->
                EffectConfigRepository.unzipEffect(
                    file,
                    cacheDirFor(sourceUrl),
                    {
                        processError(activity, album)
                        MediaConfig2.instance.callback?.showMessageRes(R.string.media_ui_failure_retry)
                    }
                ) {
                    processSuccess(activity, cacheKey, it, album)
                }
            }
        )
        // This bookkeeping runs after the call is created; a null call leaves no entry in
        // downloadCalls, so the duplicate check in startDownload will not see it.
        pendingAlbums.remove(album)
        downloadingAlbums.add(album)
        call?.let { downloadCalls[cacheKey] = it }
        logStatus()
    }

    /**
     * Resets progress for the whole group, frees the download slot, and lets schedule start the
     * next pending album.
     */
    private fun processError(activity: BaseActivity, album: VideoAlbum) {
        val key = toKey(album.sourceUrl)
        notifyAndClear(key) {
            it.progress = 0
        }
        LiveBus.instance.post("media_ui_download_video_album_failure", album)
        downloadCalls.remove(key)
        downloadingAlbums.remove(album)
        logStatus()
        schedule(activity, nextPending())

    }

    /**
     * Every album in the group gets progress 100 and the unzipped path before the success event is
     * posted.
     */
    private fun processSuccess(
        activity: BaseActivity,
        key: String,
        cachePath: String,
        album: VideoAlbum
    ) {
        notifyAndClear(key) {
            it.progress = 100
            it.videoPath = cachePath
        }
        LiveBus.instance.post("media_ui_download_video_album_success", album)
        downloadCalls.remove(key)
        downloadingAlbums.remove(album)
        logStatus()
        schedule(activity, nextPending())
    }
}
