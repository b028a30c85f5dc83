/*
 * Holds an album list exposed as a List through getAlbums; nothing here adds to it.
 */
package com.syralia.media.ui.presenter

import com.syralia.media.core.bean.Album

class AlbumPhotoPreviewPresenter : BasePresenter() {

    private val albums: MutableList<Album> = mutableListOf()

    fun getAlbums(): List<Album> {
        return albums
    }
}
