/*
 * Shows the participants of one schedule in the shared feed built by BaseFeedFragment. The
 * fragment supplies RejectParticipantViewModel, a ScheduleParticipantsAdapter, the empty text and
 * the schedule id used as the request parameter. Item taps are ignored.
 */
package com.syralia.cca.module.biz.fragment

import android.content.Context
import com.syralia.cca.module.base.ext.getString
import com.syralia.cca.module.base.mvvm.ui.BaseFeedFragment
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.ScheduleParticipantsAdapter
import com.syralia.cca.module.biz.bean.ScheduleParticipant
import com.syralia.cca.module.biz.viewmodel.RejectParticipantViewModel

class RejectParticipantsFragment : BaseFeedFragment<ScheduleParticipantsAdapter,
    ScheduleParticipant,
    RejectParticipantViewModel> (){
    /**
     * Read once from the "ID" argument. It is 0 when the key is missing and null when there are no
     * arguments, and getRequestParam hands it on unchanged.
     */
    private val scheduleId by lazy {
        arguments?.getLong("ID", 0L)
    }

    override fun getViewModelClass(): Class<RejectParticipantViewModel>? {
        return RejectParticipantViewModel::class.java
    }

    override fun getEmptyText(): String? {
        return R.string.no_appropriate_result.getString()
    }

    override fun getRequestParam(): Any? {
        return scheduleId
    }

    override fun createAdapter(): ScheduleParticipantsAdapter {
        return ScheduleParticipantsAdapter(activity as Context)
    }

    override fun onItemClicked(position: Int, data: ScheduleParticipant) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
