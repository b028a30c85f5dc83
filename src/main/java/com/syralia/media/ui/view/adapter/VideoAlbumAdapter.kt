/*
 * Lists video template albums in VideoAlbumItemView cells and drives SVGA playback for one of them
 * at a time. playSvga records currentPosition, attaches the shared SVGView to that position's cell
 * and starts the album download there. Pause, resume and stop then act on whatever cell sits at
 * currentPosition. Cells are found through the RecyclerView's view holders, so a playback call
 * does nothing when that position has no laid-out view. Neighbour lookups return null past either
 * end of the list.
 */
package com.syralia.media.ui.view.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.media.core.widget.SVGView
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.VideoAlbum
import com.syralia.media.ui.view.activity.BaseActivity
import com.syralia.media.ui.widget.VideoAlbumItemView
import com.syralia.utils.LogUtil

/**
 * 视频模板专辑
 */
class VideoAlbumAdapter : BaseAdapter<VideoAlbum>(R.layout.media_ui_frag_item_video_album) {

    /**
     * 模板使用监听
     */
    var onUseListener: ((VideoAlbum) -> Unit)? = null

    /**
     * 记录当前position, SVGA播放使用
     */
    var currentPosition: Int = -1

    /**
     * 获取当前currentPosition的itemView
     */
    fun getCurrentItemView(): VideoAlbumItemView? {
        return findItemView(currentPosition)
    }

    /**
     * 暂停专辑
     */
    fun pauseCurrent() {
        findItemView(currentPosition)?.pauseSvga()
    }

    /**
     * 刷新当前item的svg图片
     */
    fun resumeCurrent(){
        findItemView(currentPosition)?.refreshSvgaIfIdle()
    }
    /**
     * 停止专辑
     */
    fun stopCurrent() {
        findItemView(currentPosition)?.resetPlayState()
    }

    /**
     * 释放专辑
     */
    fun releaseSvga(position: Int) {
        if (isValidPosition(position)) {
            findItemView(position)?.resetState(data[position])
        } else {
            LogUtil.info("svga 释放 position非法: $position")
        }
    }

    /**
     * 播放Svga
     */
    fun playSvga(owner: BaseActivity, position: Int, svgView: SVGView, onBlock: () -> Unit) {
        if (isValidPosition(position)) {
            svgView.stopPlayback()
            // Updated even if no cell is found, so later pause, resume and stop calls target this
            // position.
            currentPosition = position
            findItemView(position)?.also {
                it.attachSvgView(svgView)
            }
            val album = data[position]
            findItemView(position)?.startDownload(owner, album)
            LogUtil.info("svga 播放 ${album.name}")
            // Called for every valid position, whether or not a cell was found.
            onBlock()
        } else {
            LogUtil.info("svga 播放 position非法 : $position")
        }
    }


    override fun convert(viewHolder: BaseViewHolder, item: VideoAlbum?) {
        item?.apply {
            (viewHolder.itemView as VideoAlbumItemView).apply {
                onUse = onUseListener
                setData(item)
            }
        }
    }

    /**
     * 是否是有效的position
     */
    private fun isValidPosition(position: Int): Boolean {
        return data.isNotEmpty() && position in data.indices
    }

    /**
     * 根据position获取对应的albumItemView
     */
    private fun findItemView(position: Int): VideoAlbumItemView? {
        // Null when the adapter has no RecyclerView, the position is out of range, or no holder is
        // laid out there.
        return if (recyclerView == null || position !in 0 until data.size) null else (recyclerView.findViewHolderForLayoutPosition(position) as? BaseViewHolder)?.itemView as? VideoAlbumItemView
    }

    /**
     * 获取专辑
     */
    fun getAlbum(position: Int): VideoAlbum? {
        return if (isValidPosition(position)) {
            data[position]
        } else {
            null
        }
    }

    /**
     * 获取下一个专辑
     */
    fun getNextAlbum(position: Int): VideoAlbum? {
        // At the last index, position + 1 is out of range, so this returns null; getPreviousAlbum
        // does the same at 0.
        return getAlbum(position + 1)
    }

    /**
     * 获取上一个专辑
     */
    fun getPreviousAlbum(position: Int): VideoAlbum? {
        return getAlbum(position - 1)
    }

}
