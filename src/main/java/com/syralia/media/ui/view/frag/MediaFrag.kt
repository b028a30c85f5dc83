/*
 * Runs a music picker whose mode comes from the category id argument. Without one it loads device
 * audio through MediaLoaderManager plus the server's music categories. With one it requests a page
 * of that category's music. A tiny VideoPlayerView inside the root view plays previews, and the
 * adapter's selected media carries the play state that the player callbacks and stopPreview
 * update. Every way of leaving the screen stops the preview first. A chosen track ends the host
 * activity with RESULT_OK and the media extra, and results from the cut and category screens are
 * forwarded the same way.
 */
package com.syralia.media.ui.view.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.ext.isNetUrl
import com.syralia.ext.setVisible
import com.syralia.helper.WorkHelper
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Media
import com.syralia.media.core.manager.MediaLoaderManager
import com.syralia.media.core.manager.MediaPaths
import com.syralia.media.core.widget.video.VideoPlayerView
import com.syralia.media.core.work.DownloadWorker
import com.syralia.media.ui.MediaNavigator
import com.syralia.media.ui.R
import com.syralia.media.ui.RequestCodes
import com.syralia.media.ui.Result
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.bean.Category
import com.syralia.media.ui.view.adapter.MediaAdapter
import com.syralia.media.ui.view.adapter.RecommendTypeAdapter

/**
 * The music picker of MediaActivity. Without param_category_id it shows the server's music
 * categories above the music on the device; with one, the music of that category. Tapping a track
 * plays it (tapping again stops it), "use" hands it back as "callback_media" (network music is
 * downloaded first) and "cut" opens the trimming screen, whose result is handed back the same way.
 * A category opens another picker, whose choice is passed on too.
 */
class MediaFrag : BaseFrag() {

    companion object {
        const val PARAM_CATEGORY_ID = "param_category_id"
        const val PARAM_CATEGORY_NAME = "param_category_name"
        const val CALLBACK_MEDIA = "callback_media"
        private const val PAGE_SIZE = 50
        /**
         * Request codes for the cut screen and the nested picker; onActivityResult tells the two
         * returns apart by them.
         */
        private val requestCut = RequestCodes.generate(11)
        private val requestCategory = RequestCodes.generate(12)
    }

    /**
     * Read lazily from the fragment arguments; null selects the device-music mode in initView.
     */
    private val categoryId: String? by lazy { arguments?.getString(PARAM_CATEGORY_ID) }

    private val categoryView: RecyclerView by lazy { findView(R.id.media_ui_media_category_rv) }
    private val listView: RecyclerView by lazy { findView(R.id.media_ui_media_rv) }

    private val categoryAdapter = RecommendTypeAdapter()
    private val mediaAdapter = MediaAdapter()
    private var loader: MediaLoaderManager? = null
    private var player: VideoPlayerView? = null

    override fun getLayoutId(): Int = R.layout.media_ui_frag_media

    override fun initView(savedInstanceState: Bundle?) {
        navBar.setTitle(arguments?.getString(PARAM_CATEGORY_NAME) ?: getString(R.string.media_ui_camera_choose_music))
        categoryView.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
        categoryView.adapter = categoryAdapter
        listView.layoutManager = LinearLayoutManager(hostActivity)
        listView.adapter = mediaAdapter
        // A category tap opens a new picker for that category; the preview is stopped first so it
        // does not keep playing behind the new screen.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            val category = categoryAdapter.getItem(position) ?: return@setOnItemClickListener
            stopPreview()
            MediaNavigator.startMediaActivity(hostActivity, requestCategory, null, category.id, category.name)
        }
        mediaAdapter.setOnItemClickListener { _, _, position ->
            mediaAdapter.getItem(position)?.let { togglePreview(it) }
        }
        mediaAdapter.useListener = { useMedia(it) }
        mediaAdapter.cutListener = {
            stopPreview()
            MediaNavigator.startCutAudio(hostActivity, requestCut, it)
        }
        // The player is only used for sound: it loops, is laid out at 1 by 1 px and is inserted at
        // index 0 so the other children draw over it.
        player = VideoPlayerView(hostActivity).apply {
            setLooping(true)
            layoutParams = ViewGroup.LayoutParams(1, 1)
            // The selected item is marked as playing only once the source is prepared;
            // notifyDataSetChanged redraws every row because the previously selected row may
            // change too.
            onPrepared = {
                mediaAdapter.selectedMedia?.let { it.state = Media.STATE_PLAY }
                mediaAdapter.notifyDataSetChanged()
            }
            onError = {
                mediaAdapter.clearState()
                MediaConfig2.instance.messageHandler()?.showMessageRes(R.string.media_ui_media_play_fail)
            }
        }
        rootView.addView(player, 0)
        if (categoryId == null) loadLocal() else loadCategory(categoryId)
    }

    /** Device music (MediaStore audio, at least the configured length) and the server's categories. */
    private fun loadLocal() {
        mediaAdapter.displayMode = 0
        categoryView.setVisible(true)
        ServiceLocator.getEmojiSource()?.loadMusicCategories(Result(this, onSuccess = { categories ->
            categoryAdapter.setNewData(categories.toMutableList())
        }))
        // onMediaLoaded is set before reload so the first result already replaces the list; the
        // loader is kept to be released in onDestroyView.
        loader = MediaLoaderManager(fragment = this).apply {
            mediaType = MediaLoaderManager.TYPE_AUDIO
            onMediaLoaded = { mediaAdapter.setNewData(it.toMutableList()) }
            reload()
        }
    }

    private fun loadCategory(id: String?) {
        mediaAdapter.displayMode = 1
        categoryView.setVisible(false)
        // Requests one page of PAGE_SIZE entries starting from 0 for this category; the result
        // replaces the list.
        ServiceLocator.getEmojiSource()?.loadMusicList(0, PAGE_SIZE, id, Result(this, onSuccess = { list ->
            mediaAdapter.setNewData(list.toMutableList())
        }))
    }

    private fun togglePreview(media: Media) {
        // toggleSelectedMedia updates the tapped item's state, and STATE_STOP afterwards means the
        // tap turned off the playing track, so playback just stops. Otherwise the previous track
        // is stopped and the new source started; onPrepared then marks it as playing.
        mediaAdapter.toggleSelectedMedia(media)
        if (media.state == Media.STATE_STOP) {
            player?.stop()
            return
        }
        player?.stop()
        player?.setVideoURI(media.getSource())
        player?.start()
    }

    private fun stopPreview() {
        player?.stop()
        mediaAdapter.clearState()
    }

    /** Hands the track back; network music is downloaded to the media folder first. */
    private fun useMedia(media: Media) {
        // A track without a source path or with a local one is handed back as it is.
        stopPreview()
        val source = media.getSourcePath()
        if (source == null || !source.isNetUrl()) {
            finishWith(media)
            return
        }
        startLoading(false)
        // Network music is downloaded by DownloadWorker into a new path from MediaPaths while
        // loading is shown; a failed download only ends the loading and asks to retry, leaving the
        // screen open.
        WorkHelper.enqueueWork(DownloadWorker::class.java, DownloadWorker.buildArgs(source, MediaPaths.newAudioPath(source)), this,
            {
                stopLoading()
                MediaConfig2.instance.messageHandler()?.showMessageRes(R.string.media_ui_failure_retry)
            }) {
            stopLoading()
            // The downloaded file's path replaces the media path so the caller gets a local file;
            // if the result holds no callback_file_path, nothing is handed back and the picker
            // stays open.
            media.path = it.getString("callback_file_path") ?: return@enqueueWork
            finishWith(media)
        }
    }

    private fun finishWith(media: Media) {
        hostActivity.setResult(Activity.RESULT_OK, Intent().putExtra(CALLBACK_MEDIA, media))
        hostActivity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled cut or category screen, or any other request, leaves this picker open.
        super.onActivityResult(requestCode, resultCode, data)
        // The trimmed track and a choice made in a category picker are passed on as they are.
        if (resultCode == Activity.RESULT_OK && (requestCode == requestCut || requestCode == requestCategory)) {
            hostActivity.setResult(Activity.RESULT_OK, data)
            hostActivity.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the preview and clears the play state so no track keeps sounding in the
        // background.
        stopPreview()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // loader is set only in device-music mode, so it is null in category mode.
        loader?.release()
        player?.release()
    }
}
