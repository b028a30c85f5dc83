/*
 * A presenter with no members beyond those of BasePresenter.
 */
package com.syralia.media.ui.presenter

class AlbumPhotoPresenter : BasePresenter()
