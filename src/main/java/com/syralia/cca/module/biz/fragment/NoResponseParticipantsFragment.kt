/*
 * Feeds a list of schedule participants from NoResponseParticipantViewModel into a
 * ScheduleParticipantsAdapter through the base feed fragment. The schedule id read from the
 * arguments is handed over as the request parameter, a no-result string serves as the empty text,
 * and item taps do nothing.
 */
package com.syralia.cca.module.biz.fragment

import android.content.Context
import com.syralia.cca.module.base.ext.getStringById
import com.syralia.cca.module.base.mvvm.ui.BaseFeedFragment
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.ScheduleParticipantsAdapter
import com.syralia.cca.module.biz.bean.ScheduleParticipant
import com.syralia.cca.module.biz.viewmodel.NoResponseParticipantViewModel

class NoResponseParticipantsFragment : BaseFeedFragment<ScheduleParticipantsAdapter, ScheduleParticipant, NoResponseParticipantViewModel>() {

    /**
     * Null when the fragment has no arguments, and 0 when the "ID" key is missing.
     */
    private val scheduleId by lazy {
        arguments?.getLong("ID", 0L)
    }

    override fun getViewModelClass(): Class<NoResponseParticipantViewModel>? {
        return NoResponseParticipantViewModel::class.java
    }

    override fun getEmptyText(): String? {
        return getStringById(R.string.no_appropriate_result)
    }

    override fun getRequestParam(): Any? {
        return scheduleId
    }

    override fun createAdapter(): ScheduleParticipantsAdapter {
        return ScheduleParticipantsAdapter(activity as Context)
    }

    override fun onItemClicked(position: Int, data: ScheduleParticipant) {

    }
}
