/*
 * Lists the participants of one schedule in a feed. It takes the schedule id from the "ID"
 * fragment argument and passes it to the base feed as the request parameter for
 * AcceptParticipantViewModel. Item taps are ignored.
 */
package com.syralia.cca.module.biz.fragment

import android.content.Context
import com.syralia.cca.module.base.ext.getString
import com.syralia.cca.module.base.mvvm.ui.BaseFeedFragment
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.ScheduleParticipantsAdapter
import com.syralia.cca.module.biz.bean.ScheduleParticipant
import com.syralia.cca.module.biz.viewmodel.AcceptParticipantViewModel

class AcceptParticipantsFragment : BaseFeedFragment<ScheduleParticipantsAdapter, ScheduleParticipant, AcceptParticipantViewModel>() {

    /**
     * This is read once and cached. It is null when the fragment has no arguments and 0 when the
     * key is absent.
     */
    private val scheduleIdLazy : Lazy<Long?> = lazy<Long?> {
        arguments?.getLong("ID", 0)
    }

    override fun getViewModelClass(): Class<AcceptParticipantViewModel> {
        return AcceptParticipantViewModel::class.java
    }

    override fun getEmptyText(): String? {
        return com.syralia.cca.module.base.ext.getResString(R.string.no_appropriate_result)
    }

    override fun getRequestParam(): Long? {
        return getScheduleId()
    }

    override fun createAdapter(): ScheduleParticipantsAdapter {
        // The fragment must be attached, because a null activity makes this cast throw.
        return ScheduleParticipantsAdapter(activity as Context)
    }

    private fun getScheduleId(): Long? {
        return scheduleIdLazy.value
    }

    /**
     * Tapping a participant does nothing.
     */
    override fun onItemClicked(pos: Int, data: ScheduleParticipant) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
