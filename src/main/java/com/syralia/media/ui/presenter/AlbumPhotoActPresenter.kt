/*
 * Keeps a fixed list of Album slots for a photo-picking screen, fills them from picks and reports
 * the selection back. addPlaceholders creates empty slots and marks slot 0; selectAlbum copies a
 * pick into the slot whose state is 1, and selectFirstEmpty then moves that mark to the next slot
 * without a uri. deselectAlbum and restoreSelection empty or refill slots, while bucketCounts
 * tracks picks per bucket for getCountForBucket. The selection readers renumber the filled slots,
 * and preview bitmaps are held until the next preview call or dispose recycles them.
 */
package com.syralia.media.ui.presenter

import android.content.Intent
import android.graphics.Bitmap
import com.syralia.ext.isFilePath
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Album
import com.syralia.cca.comp.album.bean.MimeType
import com.syralia.media.ui.R
import com.syralia.media.ui.view.adapter.AlbumResultAdapter
import com.syralia.utils.UriUtils
import com.syralia.utils.ResourceUtils

class AlbumPhotoActPresenter : BasePresenter() {

    private val albums: MutableList<Album> = mutableListOf()

    /**
     * Picks per bucketId, changed by selectAlbum, deselectAlbum and restoreSelection and cleared
     * only by resetAlbums.
     */
    private val bucketCounts: MutableMap<String?, Int> = mutableMapOf()

    /**
     * Bitmaps from the last getPreviewBitmaps call, owned here and recycled before they are
     * replaced.
     */
    private val bitmaps = mutableListOf<Bitmap>()

    fun getAlbums(): List<Album> {
        return albums
    }

    override fun dispose() {
        super.dispose()

        // Releases the preview bitmaps after the base disposables are gone.
        recycleBitmaps()
    }

    private fun clearSelectState() {
        albums.forEach {
            it.state = 0
        }
    }

    private fun findSelecting(): Album? {
        albums.forEach {
            if (it.state == 1) {
                return it
            }
        }
        return null
    }

    /**
     * 选中第一个空位置（state 为 1），返回其下标
     */
    private fun selectFirstEmpty(): Int {
        // An empty slot list marks nothing and returns 0.
        if (albums.isEmpty()) {
            return 0
        }
        // Clears every mark first so that at most one slot holds state 1 afterwards. With slots
        // [filled, empty, empty], slot 1 is marked and 1 returned; with every slot filled, nothing
        // is marked and lastIndex is returned.
        clearSelectState()
        albums.forEachIndexed { index, album ->
            if (album.uri == null) {
                album.state = 1
                return index
            }
        }
        return albums.lastIndex
    }

    fun addPlaceholders(count: Int) {
        for (i in 0 until count) {
            albums.add(Album())
        }

        // selectAt only sets state 1 on slot 0 and clears no other mark.
        selectAt(0)
    }

    private fun selectAt(index: Int) {
        if (!albums.isEmpty() && index in 0 until albums.size) {
            albums[index].state = 1
        }
    }

    fun getSelectedAlbums(): ArrayList<Album> {
        val data = ArrayList<Album>()
        data.addAll(getNumberedSelection())
        return data
    }

    fun getSelectedMap(): Map<String, Album> {
        val map = mutableMapOf<String, Album>()
        // This renumbers every valid slot in order as a side effect, so slots [valid, empty,
        // valid] get numbers "1" and "2" and are keyed by Album.key.
        var number = 1
        albums.forEach {
            if (it.isValidAlbum()) {
                it.number = number.toString()
                map[it.key] = it
                number++
            }
        }
        return map
    }

    fun getNumberedSelection(): List<Album> {
        return mutableListOf<Album>().also { list ->
            var number = 1
            albums.forEach {
                if (it.isValidAlbum()) {
                    it.number = number.toString()
                    list.add(it)
                    number++
                }
            }
        }
    }

    fun deselectAlbum(album: Album?, adapter: AlbumResultAdapter): Pair<Int, Int> {
        // A null album changes nothing and returns (0, 0).
        album ?: return Pair(0, 0)
        var target: Album? = null
        var position = 0
        for ((tmp, item) in albums.withIndex()) {
            // Only the first slot with the same uri path is cleared. The count is looked up by the
            // argument's bucketId, so a stored 2 becomes 1.
            if (item.isSameAlbum(album)) {
                target = item
                position = tmp

                // 下面开始删除数据
                item.path = null
                item.uri = null

                val count = bucketCounts[album.bucketId] ?: 0
                bucketCounts[album.bucketId] = when (count < 0) {
                    true -> {
                        0
                    }
                    false -> {
                        count - 1
                    }
                }
                break
            }
        }

        // When no slot matched, the adapter and albums are left alone, but the selection mark is
        // still recomputed below.
        target?.let {
            adapter.remove(position)

            albums.add(it)
        }

        val index = selectFirstEmpty()

        // Returns the cleared position and the index of the newly marked empty slot.
        return Pair(position, index)
    }

    fun hasValidSelection(): Boolean {
        albums.forEach {
            if (it.isValidAlbum()) {
                return true
            }
        }
        return false
    }

    private fun copyAlbum(from: Album, to: Album) {
        to.bucketId = from.bucketId
        to.title = from.title
        to.mimeType = from.mimeType
        // path is rebuilt from the uri rather than copied from the source album.
        to.path = UriUtils.toPath(from.uri)
        to.uri = from.uri
        to.size = from.size
        to.duration = from.duration
    }

    fun selectAlbum(album: Album?): Pair<Int, Int> {
        var count = 0
        var position = 0
        album?.let {
            for (target in albums.withIndex()) {
                // Fills the first marked slot; if no slot has state 1, nothing is copied and
                // position stays 0.
                if (target.value.state == 1) {
                    copyAlbum(it, target.value)

                    bucketCounts[it.bucketId] = (bucketCounts[it.bucketId] ?: 0) + 1
                    position = target.index
                    break
                }
            }
            // Moving the mark to the next empty slot makes picks fill slots left to right; the
            // result pairs the filled position with that index.
            count = selectFirstEmpty()
        }
        return Pair(position, count)
    }

    fun isFullyLoaded(): Boolean {
        if (albums.isEmpty()) {
            return false
        }
        albums.forEach {
            // A slot counts as loaded with any non-null uri, a looser test than isValidAlbum's
            // file-path check.
            if (it.uri == null) {
                return false
            }
        }
        return true
    }

    fun isFullyFilled(): Boolean {
        if (albums.isEmpty()) {
            return false
        }
        albums.forEach {
            if (it.uri == null) {
                return false
            }
        }
        return true
    }

    fun getPreviewBitmaps(): MutableList<Bitmap> {
        val list = getSelectedAlbums()
        val total = albums.size
        // Old previews are recycled before loading, so bitmaps returned by an earlier call must
        // not be used after this.
        recycleBitmaps()

        // Passes the valid slots together with the total slot count.
        bitmaps.addAll(VideoAlbumPreviewPresenter.loadPreviews(list, total))
        return bitmaps
    }

    private fun recycleBitmaps() {
        bitmaps.forEach {
            it.recycle()
        }
        bitmaps.clear()
    }

    fun isAlbumValidAt(position: Int, albums: List<Album>?): Boolean {
        // Checks the list passed in, not the albums field; a null or empty list, or an
        // out-of-range position, gives false.
        if (position < 0 || albums.isNullOrEmpty() || position >= albums.size) {
            return false
        }
        return albums[position].isValidAlbum()
    }

    fun buildResultIntent(): Intent {
        val intent = Intent()
        val list = arrayListOf<Album>()
        list.addAll(getNumberedSelection())
        // The numbered valid slots travel back under the extra key callback_select_data.
        intent.putParcelableArrayListExtra("callback_select_data", list)
        return intent
    }

    /**
     * 重置，清空与uri关联的数据
     */
    private fun resetAlbums() {
        albums.forEach { album ->
            album.state = 0
            album.path = null
            album.uri = null
        }
        bucketCounts.clear()
    }

    /**
     * 恢复之前的选择
     */
    fun restoreSelection(data: List<Album>?): Int {
        // Null data returns 0 without resetting the slots.
        val list = data ?: return 0
        resetAlbums()

        // Copies data[i] into slot i. With 4 slots and 2 items, slots 2 and 3 stay empty and 2 is
        // returned; items beyond the slot count are ignored.
        albums.forEachIndexed { index, value ->
            if (index >= list.size) {
                return@forEachIndexed
            }
            val target = list[index]
            copyAlbum(target, value)
            // 计数
            bucketCounts[target.bucketId] = (bucketCounts[target.bucketId] ?: 0) + 1
        }

        return selectFirstEmpty()
    }

    fun getCountText(): String {
        // Formats with the total slot count, not the number of filled slots.
        return String.format(ResourceUtils.getStringResource(R.string.media_ui_album_video_album_count), albums.size)
    }

    fun getCountForBucket(bucketId: String?): Int {
        bucketId ?: return 0

        // "-1" 表示全部相册
        if ("-1" == bucketId) {
            // Counts valid slots instead of summing bucketCounts, and renumbers them as a side
            // effect.
            return getNumberedSelection().size
        }

        return bucketCounts[bucketId] ?: 0
    }

    companion object {

        fun getMimeTypes(type: Int): Set<MimeType> {
            // 1 selects video types, 2 the video-album image set, and any other value all types.
            return when (type) {
                1 -> {
                    MimeType.ofVideo()
                }
                2 -> {
                    MimeType.ofVideoAlbumImageAll()
                }
                else -> {
                    MimeType.ofAll()
                }
            }
        }

        fun Album?.isValidAlbum(): Boolean {
            // Valid means the uri's path passes isFilePath; a null album or uri is invalid.
            return this?.uri?.path?.isFilePath() ?: false
        }

        /**
         * 判断宽高是否不大于100px
         */
        fun checkMinSize(album: Album?): Boolean {
            album ?: return true
            album.uri ?: return true
            val path = UriUtils.toPath(album.uri) ?: return true
            val bounds = ResourceUtils.getImageBounds(path)
            // Both sides must exceed 100, so a 120 by 80 image shows the message and returns true.
            // A missing album, uri or path returns true with no message.
            if (bounds.outWidth > 100 && bounds.outHeight > 100) {
                return false
            }
            MediaConfig2.callback?.showMessageRes(R.string.media_ui_album_min_size)
            return true
        }

        /**
         * 图片文件最大20M
         */
        fun checkMaxFileSize(data: Album?): Boolean {
            // The limit is 20 × 1024 × 1024 = 20,971,520 bytes; exactly that size gives false, and
            // so does a null album.
            if (data == null || data.size <= 1024 * 1024 * 20) {
                return false
            }
            val format = ResourceUtils.getStringResource(R.string.media_ui_album_max_file_size)
            val message = String.format(format, 20)
            MediaConfig2.callback?.showMessage(message)
            return true
        }

        fun Album?.isSameAlbum(target: Album?): Boolean {
            // Compares uri paths ignoring case, and only when the receiver's path is a file path;
            // otherwise the result is false.
            if (this != null && target != null && this.uri?.path?.isFilePath() == true) {
                return this.uri?.path?.equals(target.uri?.path, true) ?: false
            }
            return false
        }
    }

}
