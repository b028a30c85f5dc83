/*
 * A camera fragment, registered as a router route, configures the inherited camera screen from its
 * fragment arguments and passes each captured photo or recorded video on to an editor screen. In
 * initView it picks the lens and the menu style and sets the toast callbacks. The photo callback
 * branches on operate to a crop screen or the photo editor, and the video callback builds a
 * VideoEditor for the video editor. Results come back to onActivityResult under the companion's
 * request codes. There they either finish the host activity with the editor's result or send a
 * crop result on to the photo editor.
 */
package com.syralia.cca.comp.mediaeditor.mvp.ui.frag

import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.activity.features.ActivityWhitelist
import com.syralia.cca.comp.mediaeditor.mvp.presenter.CameraPlusPresent
import com.syralia.cca.comp.router.navigation.Router
import com.syralia.cca.lib.umeng.channel.UmengAnalytics
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.media.core.bean.MediaData
import com.syralia.media.core.bean.VideoEditor
import com.syralia.media.core.camera.CameraType
import com.syralia.media.ui.view.frag.CameraFrag
import com.syralia.mediaeditor.R

@Route(path = "/MediaEditor/CameraPlusFrag")
class CameraPlusFrag : CameraFrag() {

    companion object {
        /**
         * These values serve as request codes, and EDIT_TYPE and PHOTO_TYPE are also compared
         * against operate.
         */
        private const val VIDEO_TYPE = 2
        private const val PHOTO_TYPE = 3
        private const val EDIT_TYPE = 4
        private const val CROP_TYPE = 5
    }

    /**
     * Defaults to 1 when the argument or the whole bundle is missing, so the photo callback goes
     * straight to the photo editor.
     */
    private val operate by lazy { arguments?.getInt("operate", 1) ?: 1 }

    private val style by lazy { arguments?.getInt("style", 0) ?: 0 }

    private val albumDataStyle by lazy { arguments?.getInt("albumDataStyle", 0) ?: 0 }
    private val cameraType by lazy { arguments?.getInt("cameraType", 1) ?: 1} // 0--前置

    private val saveState by lazy { arguments?.getInt("saveState", 0) ?: 0 }
    private val presentPlus by lazy { CameraPlusPresent(this) }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Only 0 switches to the front lens; the default 1 keeps the inherited lens.
        cameraType.takeIf {
            it == 0
        }?.run {
            setCameraType2(CameraType.FRONT)
        }

        launchMode = 1
        setMenuStyle(presentPlus.mapMode(style))
        // The selection runs 500 ms after the view exists; style 2 selects item 1 and every other
        // style selects item 0.
        requireView().postDelayed({
            selectMenuItem(if (2 == style) 1 else 0)
        }, 500)
        pathCallback = {
            ToastUtils.show(R.string.media_editor_failure_record_max)
        }
        errorCallback = {
            ToastUtils.show(R.string.media_editor_failure_retry)
        }
        completeCallback = {
            ToastUtils.show(R.string.camera_record_video_sort)
        }
        mediaCallback = {
            if (ActivityWhitelist.allowsProfileCamera()) UmengAnalytics.trackEvent(requireActivity(), "Avatar_Upload_TakePhoto")
            UmengAnalytics.trackEvent(requireActivity(), "Camera_photo")
            when (operate) {
                // Operate 3 opens cropping under request code CROP_TYPE, and operate 4 does the
                // same under EDIT_TYPE; both results come back to the crop branch of
                // onActivityResult.
                PHOTO_TYPE -> {
                    Router.openCropPhotoWithData(requireActivity(), CROP_TYPE, presenter.outputFile?.absolutePath, it)
                }
                EDIT_TYPE -> {
                    Router.openCropPhotoNoGap(requireActivity(), EDIT_TYPE, presenter.outputFile?.absolutePath, it)
                }
                else -> {
                    Router.openPhotoEditorCore(
                        operate,
                        it?.photoFilePath,
                        null,
                        null,
                        requireActivity(),
                        PHOTO_TYPE,
                        true,
                        saveState,
                        presenter.startFrame?.classId ?: -1L,
                        presenter.startFrame?.id ?: -1L,
                        it
                        )
                }
            }

        }

        // The flag becomes isCameraUseBgAudio and the message becomes bgMusicTitle. The request
        // code VIDEO_TYPE makes the editor's result finish this activity later.
        resultCallback = { filePath, isFlash, message ->
            UmengAnalytics.trackEvent(requireActivity(), "Camera_video")
            val target = VideoEditor(
                isFromCamera = true,
                svgPath = presenter.startFrame?.path,
                path = filePath,
                isCameraUseBgAudio = isFlash,
                bgMusicTitle = message,
                speed = speed
            )
            Router.openVideoEditor(
                requireActivity(),
                VIDEO_TYPE,
                null,
                operate,
                saveState,
                presenter.startFrame?.classId ?: -1L,
                presenter.startFrame?.id ?: -1L,
                target
            )
        }
    }

    /**
     * True only when the albumDataStyle argument is 4.
     */
    fun supportsInstep(): Boolean = albumDataStyle == EDIT_TYPE


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Editor results go to the host activity's caller with the same code and data,
            // whatever the result code is, and then the activity finishes.
            VIDEO_TYPE, PHOTO_TYPE -> {
                requireActivity().setResult(resultCode, data)
                requireActivity().finish()
            }

            // A crop result reopens the photo editor with request code PHOTO_TYPE, so its own
            // result later reaches the branch above. With null data, both the path and the media
            // data passed on are null.
            CROP_TYPE, EDIT_TYPE -> {
                // 裁剪数据返回
                val result = data?.getStringExtra("cropPath")
                val mediaData = data?.getParcelableExtra<MediaData>("callback_media_data")
                Router.openPhotoEditorCore(
                    operate,
                    result,
                    null,
                    null,
                    requireActivity(),
                    PHOTO_TYPE,
                    true,
                    saveState,
                    presenter.startFrame?.classId ?: -1L,
                    presenter.startFrame?.id ?: -1L,
                    mediaData
                )
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun getHiddenItems(): MutableList<Int> {
        // Builds a new list on each call, always holding the items 0, 1 and 2.
        return mutableListOf(0, 1, 2)
    }

    /**
     * 相册功能已删除, 换成影集功能
     */
    @Deprecated("\u76f8\u518c\u529f\u80fd\u5df2\u5220\u9664, \u6362\u6210\u5f71\u96c6\u529f\u80fd")
    private fun albumRemoved() {
    }
}
