/*
 * A photo-frame picker dialog that loads frame lists through ServiceLocator and overlays each
 * frame's saved state and path from the local frame table in AppDatabase. The shared refresh block
 * requests the frame list when the dialog becomes ready and again on close. Picking a class
 * fetches that class's frames, then fetches the class list. Remote entries with no local row are
 * inserted, and the class frames are shown again with the database state applied. A frame reported
 * missing has its row deleted.
 */
package com.syralia.media.ui.view.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.syralia.media.core.db.AppDatabase
import com.syralia.media.core.db.entity.FrameDB
import com.syralia.media.ui.R
import com.syralia.media.ui.Result
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.bean.toFrameDB

class PhotoFrameDialogFrag(fragActivity: FragmentActivity, owner: LifecycleOwner?) : FrameDialogFrag(fragActivity) {

    override fun onCreatedActivity(savedInstanceState: Bundle?) {
        super.onCreatedActivity(savedInstanceState)
        setTitleRes(R.string.media_ui_photo_editor_photo_frame)
    }

    /**
     * A null list is ignored, so the frames already shown stay in place; otherwise the database
     * state is copied onto the frames before the base class displays them.
     */
    override fun setClassFrames(classId: String, frames: List<Frame>?) {
        if (frames == null) {
            return
        }
        translateFrames(classId, frames)
        super.setClassFrames(classId, frames)
    }

    init {
        frameType = 0

        // One block serves as both the close listener and the ready callback, so the list reloads
        // in both cases; the loading indicator is turned on before the request and turned off in
        // either result callback.
        val refreshBlock: () -> Unit = {
            val result = Result<List<Frame>>(
                    owner,
                    onPrepareSuccess = {
                        setLoadingVisible(false)
                        setEmptyVisible(true)
                    },
                    onSuccess = {
                        setClassData(it, 0)
                        setLoadingVisible(false)
                    })

            setLoadingVisible(true)
            ServiceLocator.instance?.getFrames(result)
        }


        onCloseListener = refreshBlock
        setOnReadyCallback(refreshBlock)


        // Two requests run in sequence: the frames of the chosen class, then getFrameClasses. The
        // first callback shows the class frames, and the second persists any new frames.
        classIdListener = { classId ->
            val result = Result<List<Frame>>(
                    owner,
                    onSuccess = { data ->

                        val result = Result<List<Frame>>(
                                this,
                                onPrepareSuccess = {
                                    setClassFrames(classId, data)
                                },
                                onSuccess = { compactData ->
                                    persistFrames(classId, data, compactData)
                                }
                        )

                        ServiceLocator.instance?.getFrameClasses(result)

                    }

            )

            ServiceLocator.instance?.getFrames(classId, result)

        }


        // The row is matched by class id and source id; a null classId or id is looked up as 0.
        onFrameMissingListener = {
            AppDatabase.instance.frameDao.findByClassAndSource(it.classId ?: 0, it.id
                    ?: 0)?.let(AppDatabase.instance.frameDao::delete)
        }
    }

    /**
     * 将本地数据库中不存在的帧保存到本地，再刷新分类帧
     */
    private fun persistFrames(classId: String, local: List<Frame>?, remote: List<Frame>?) {
        // Remote frames are persisted only when the local list is non-null.
        local?.let {
            remote?.let {
                it.forEach { frame ->
                    val cid = frame.classId
                    val id = frame.id
                    // Frames without a classId or id are never stored, because they cannot be
                    // matched later.
                    if (cid != null && id != null) {
                        AppDatabase.instance.frameDao.findByClassAndSource(cid, id).let { frameDB ->
                            if (frameDB == null) {
                                // The id is reset to 0 before the insert, so the new row does not
                                // take the remote id as its key.
                                AppDatabase.instance.frameDao.insert(frame.toFrameDB().also { it.id = 0 }) //防止id冲突
                            }
                        }
                    }
                }
            }
            // The local list is the one shown, after the inserts, so new rows already count.
            // Calling super directly skips the override, which would run translateFrames a second
            // time.
            translateFrames(classId, it)
            super.setClassFrames(classId, it)
        }
    }

    /**
     * 从本地数据库获取状态，并设置到frames当中
     */
    private fun translateFrames(classId: String, frames: List<Frame>) {

        if (frames.isNullOrEmpty()) {
            return
        }

        // toLong throws on a class id that is not numeric.
        AppDatabase.instance.frameDao.findByClassId(classId.toLong()).let {
            if (it.isNullOrEmpty()) {
                return
            }
            frames.forEach { frame ->
                applyDbState(frame, it)
            }
        }
    }


    private fun applyDbState(frame: Frame, frameDBList: List<FrameDB>) {
        if (frameDBList.isNullOrEmpty()) {
            return
        }
        frameDBList.forEach {
            // The first row matching both ids wins. The return leaves applyDbState, so for rows
            // A(1,5) and B(1,5), frame (1,5) takes A's state and path.
            if (frame.classId == it.classId && frame.id == it.sourceId) {
                frame.state = it.state
                frame.path = it.path
                return
            }
        }
    }

}
