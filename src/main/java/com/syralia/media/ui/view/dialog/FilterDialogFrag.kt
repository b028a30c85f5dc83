/*
 * Shows filter frames in a category-based picker and reloads the category list whenever the dialog
 * is shown or closed. Picking a category loads its frames. Before those frames reach the base
 * class, each one takes the state and path of its stored filter record, matched by class id and
 * source id. Records whose frame has gone missing are deleted.
 */
package com.syralia.media.ui.view.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.syralia.media.core.db.AppDatabase
import com.syralia.media.core.db.entity.Filter
import com.syralia.media.ui.R
import com.syralia.media.ui.Result
import com.syralia.media.ui.ServiceLocator
import com.syralia.media.ui.bean.Frame

class FilterDialogFrag(
    fragActivity: FragmentActivity,
    owner: LifecycleOwner?
) : FrameDialogFrag(fragActivity) {

    init {
        frameType = 2
        // An empty category result shows the empty view, and a successful one is passed to the
        // base class as type 2 data. The loading view is hidden in both cases.
        val refreshBlock: () -> Unit = {
            val result = Result<List<Frame>>(owner, onPrepareSuccess = {
                setEmptyVisible(true)
                setLoadingVisible(false)
            }, onSuccess = { frames ->
                setClassData(frames, 2)
                setLoadingVisible(false)
            })
            setLoadingVisible(true)
            ServiceLocator.locator.emojiSource()?.loadFilterCategories(result)
        }
        onCloseListener = {
            refreshBlock()
        }
        onShow = refreshBlock
        classIdListener = { classId ->
            val result = Result<List<Frame>>(owner, onSuccess = { frames ->
                setClassFrames(classId, frames)
            })
            ServiceLocator.locator.emojiSource()?.loadFiltersByCategory(classId, result)
        }
        // drop the stored filter record of a frame that is no longer available
        onFrameMissingListener = { frame ->
            val filter = AppDatabase.getInstance().filterDao()
                .findByClassAndSourceId(frame.classId ?: 0L, frame.id ?: 0L)
            if (filter != null) {
                AppDatabase.getInstance().filterDao().delete(filter)
            }
        }
    }

    private fun applyFilters(classId: String, frames: List<Frame>) {
        if (frames.isEmpty()) {
            return
        }
        // classId must parse as a Long, or toLong throws NumberFormatException.
        val filters = AppDatabase.getInstance().filterDao().getByClassId(classId.toLong())
        if (filters.isEmpty()) {
            return
        }
        for (frame in frames) {
            applyFilter(frame, filters)
        }
    }

    private fun applyFilter(frame: Frame, filters: List<Filter>) {
        if (filters.isEmpty()) {
            return
        }
        for (filter in filters) {
            // Only the first record with a matching class and source id is applied, so any later
            // duplicates are ignored.
            if (frame.classId == filter.classId && frame.id == filter.sourceId) {
                frame.state = filter.state
                frame.path = filter.path
                break
            }
        }
    }

    override fun onCreatedActivity(savedInstanceState: Bundle?) {
        super.onCreatedActivity(savedInstanceState)
        setTitleRes(R.string.media_ui_camera_filter)
    }

    override fun setClassFrames(classId: String, frames: List<Frame>?) {
        // A null list is dropped entirely, and the base class is not called for that category.
        if (frames != null) {
            applyFilters(classId, frames)
            super.setClassFrames(classId, frames)
        }
    }
}
