/*
 * Loads effect or sticker categories from ServiceLocator.emojiSource() into a frame dialog and
 * merges each frame with its stored Effect row in AppDatabase. Categories load when the activity
 * is created and again from the close listener. Picking a category loads its props, then cached
 * props, and stores cached frames that have no row yet. Before frames reach the base class, the
 * state and path of rows matching class id and source id are copied onto them, and a frame
 * reported missing has its row deleted.
 */
package com.syralia.media.ui.view.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.syralia.media.core.db.AppDatabase
import com.syralia.media.core.db.entity.Effect
import com.syralia.media.ui.R
import com.syralia.media.ui.Result
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.bean.toEffect

open class EffectDialogFrag(
    fragActivity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner?
) :
    FrameDialogFrag(fragActivity) {

    companion object {
        const val TYPE_EFFECT2 = 1
        const val TYPE_STICKER = 2
    }

    /**
     * Read on every category and prop load, so a subclass that switches it to TYPE_STICKER changes
     * what later loads fetch.
     */
    protected var effectType = TYPE_EFFECT2

    init {
        frameType = 1
        onCloseListener = { getEffectClassData() }
        // Two chained loads: the category's props, then cached props. If the cached load takes the
        // other callback, the props are shown as they are; on success, saveAndShowFrames stores
        // new cached frames first.
        classIdListener = { classId ->
            ServiceLocator.emojiSource()?.loadPropsByCategory(classId, effectType, Result(lifecycleOwner, onSuccess = { data ->
                val result =
                    Result<List<Frame>>(this, {
                        setClassFrames(classId, data)
                    }, onSuccess = { saveAndShowFrames(classId, data, it) })
                ServiceLocator.emojiSource()?.loadCachedProps(result)
            }))
        }
        // A null class id or frame id is looked up as 0L, and nothing is deleted when no row
        // matches.
        onFrameMissingListener = { AppDatabase.instance.effectDao.findByClassAndSource(it.classId ?: 0L, it.id ?: 0L)?.let { AppDatabase.instance.effectDao.delete(it) } }

    }

    private fun getEffectClassData() {
        // Loading stays visible until either callback runs, and a failed load shows the empty view
        // instead.
        setLoadingVisible(true)
        ServiceLocator.emojiSource()?.loadPropCategories(effectType, Result(lifecycleOwner, {
            setLoadingVisible(false)
            setEmptyVisible(true)
        }, onSuccess = {
            setLoadingVisible(false)
            setClassData(it, 1)
        }))
    }

    override fun onCreatedActivity(bundle: Bundle?) {
        super.onCreatedActivity(bundle)
        setTitleRes(R.string.media_ui_camera_effects)
        getEffectClassData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setClassFrames(classId: String, data: List<Frame>?) {
        // A null list is dropped and the base class is not called.
        data?.run {
            applyEffectStates(classId, this)
            super.setClassFrames(classId, data)
        }
    }

    private fun applyEffectState(frame: Frame, result: List<Effect>) {
        if (result.isNullOrEmpty()) {
            return
        }

        for (effect in result) {
            // The first effect with the same class id and source id wins, and frames with no match
            // keep their own values.
            if (frame.classId == effect.classId &&
                frame.id == effect.sourceId
            ) {
                frame.state = effect.state
                frame.path = effect.path
                break
            }
        }
    }

    // Stores the compact frames that are not in the database yet, then shows the class frames.
    private fun saveAndShowFrames(
        classId: String,
        data: List<Frame>?,
        compactData: List<Frame>?
    ) {
        data ?: return
        if (compactData != null) {
            for (frame in compactData) {
                // Frames lacking a class id or an id are skipped, since the lookup needs both.
                val frameClassId = frame.classId ?: continue
                val frameId = frame.id ?: continue
                val result = AppDatabase.instance.effectDao.findByClassAndSource(
                    frameClassId,
                    frameId
                )
                if (result == null) {
                    val classEffect = frame.toEffect()
                    // The id that toEffect produced is set to 0 before the insert.
                    classEffect.id = 0
                    AppDatabase.instance.effectDao.insert(classEffect)
                }
            }
        }
        applyEffectStates(classId, data)
        super.setClassFrames(classId, data)
    }

    // Copies the saved state and path of the class's effects onto the matching frames.
    private fun applyEffectStates(
        classId: String,
        frames: List<Frame>
    ) {
        if (frames.isEmpty()) {
            return
        }
        val result =
            AppDatabase.instance.effectDao.findByClassId(classId.toLong())
        if (result.isEmpty()) {
            return
        }
        for (frame in frames) {
            applyEffectState(frame, result)
        }
    }
}
