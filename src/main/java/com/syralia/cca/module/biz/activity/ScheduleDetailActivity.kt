/*
 * Shows one schedule's details, loaded from the "ID" intent extra, and switches between a creator
 * layout and an invitee layout depending on whether the current user created it. setupView
 * registers the view-model observers first and then requests the schedule. The scheduleResult
 * observer stores the schedule and calls bindCreatorView or bindInviteeView, and both fill the
 * shared fields through bindScheduleInfo and bindParticipants. Accept or reject taps go through
 * updateStatus and come back in statusResult, and a confirmed cancel goes through cancelSchedule
 * and comes back in operationResult. Each result updates the cached schedule and the affected
 * views in place rather than reloading.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.manager.AppPreferences
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.Schedule
import com.syralia.cca.module.biz.bean.generateScheduleRemindTimeList
import com.syralia.cca.module.biz.bean.generateScheduleRepeatList
import com.syralia.cca.module.biz.databinding.ActivityScheduleDetailBinding
import com.syralia.cca.module.biz.viewmodel.ScheduleViewModel
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 日程详情
 */

@Route(path = "/Biz/ScheduleDetailActivity")
class ScheduleDetailActivity : BaseMvvmActivity<ActivityScheduleDetailBinding, ScheduleViewModel>() {

    /**
     * Lookup tables mapping the schedule's repeated and remindTime codes to display text in
     * bindScheduleInfo.
     */
    private val remindTimes = generateScheduleRemindTimeList()
    private val repeats = generateScheduleRepeatList()

    /**
     * Defaults to 0 when the extra is absent, and setupView treats 0 as "nothing to load".
     */
    private val scheduleId by lazy { intent.getLongExtra("ID", 0) }
    /**
     * 0 means no clicked day was passed: bindScheduleInfo then shows the schedule's own dates and
     * isTodayOrFuture returns true.
     */
    private val clickDate by lazy { intent.getLongExtra("clickDate", 0) }
    /**
     * Resolved from the database only on first access, which happens inside the scheduleResult
     * observer when comparing against creatorUserId.
     */
    private val currentUserId by lazy {
        val user = DatabaseManager.getUserDao().getUser(AppPreferences.getInstance().currentUserId)
        user.userId.toLong()
    }

    /**
     * Only ever set to true. Once a loaded schedule matches the current user, later loads keep the
     * creator layout.
     */
    private var isCreator = false
    private var schedule: Schedule? = null

    /**
     * True means the matching button is in its highlighted style, and only then does its click
     * send a status update. These are changed solely by updateAcceptButton and updateRejectButton.
     */
    private var accepted = false
    private var rejected = false

    override fun getViewModelClass() = ScheduleViewModel::class.java

    override fun getBindingClass() = ActivityScheduleDetailBinding::class.java

    override fun isEnabled() = true

    override fun setupView(savedInstanceState: Bundle?) {
        observeViewModel()

        if (scheduleId != 0L) {
            viewModel.loadSchedule(scheduleId)
        } else {
            ToastUtils.show(R.string.operation_failed)
        }
    }

    /**
     * The second setRightImage1Visible call overrides the first, so the edit icon shows only when
     * the clicked day is today or later.
     */
    private fun bindCreatorView() {
        binding.toolbar.setRightImage1Visible(true)
                .setRightImage1ClickListener(View.OnClickListener { RouteNavigator.openCreateScheduleWithData(schedule) })
                .setRightImage1Visible(isTodayOrFuture(clickDate))

        bindScheduleInfo()

        // scheduleStatus true marks a canceled schedule (operationResult sets it after a
        // successful cancel). A canceled schedule shows the canceled tip, and otherwise the cancel
        // action appears only for today or future days.
        schedule?.let {
            if (it.scheduleStatus) {
                binding.bottomArea.visibility = View.VISIBLE
                binding.canceledTipsTv.visibility = View.VISIBLE
                binding.actionCancelTv.visibility = View.GONE
            } else {
                binding.bottomArea.visibility = View.GONE
                binding.canceledTipsTv.visibility = View.GONE
                if (isTodayOrFuture(clickDate)) {
                    binding.actionCancelTv.visibility = View.VISIBLE
                } else {
                    binding.actionCancelTv.visibility = View.GONE
                }
            }

            binding.actionCancelTv.setOnClickListener {
                showCancelDialog()
            }
        }
    }

    /**
     * Invitees never see the edit icon. Their bottom area carries the accept/reject pair unless
     * the schedule is canceled or has already started.
     */
    private fun bindInviteeView() {
        binding.toolbar.setRightImage1Visible(false)

        bindScheduleInfo()

        schedule?.let {
            binding.bottomArea.visibility = View.VISIBLE

            // Compares now with the schedule's start instant, not with the clicked day.
            val isPassed = System.currentTimeMillis() > it.startTime!!

            if (it.scheduleStatus) {
                binding.canceledTipsTv.visibility = View.VISIBLE
            } else if (isPassed) {
                binding.bottomArea.visibility = View.GONE
            } else {
                binding.twoBtnLl.visibility = View.VISIBLE

                // For acceptStatus 0 (no answer) both buttons are active. For 1 (accepted) only
                // reject stays active, and for 2 (rejected) only accept stays active. Any other
                // value leaves the buttons as they are.
                when (it.acceptStatus) {
                    0 -> {
                        updateRejectButton(true)
                        updateAcceptButton(true)
                    }
                    1 -> {
                        updateRejectButton(true)
                        updateAcceptButton(false)
                    }
                    2 -> {
                        updateRejectButton(false)
                        updateAcceptButton(true)
                    }
                }
            }

            // A tap is ignored while the button is dimmed, so the user can only switch to the
            // answer not yet given: 2 rejects and 1 accepts.
            binding.rejectTv.setOnClickListener {
                if (!rejected) return@setOnClickListener

                viewModel.updateStatus(2, scheduleId)
            }

            binding.acceptTv.setOnClickListener {
                if (!accepted) return@setOnClickListener

                viewModel.updateStatus(1, scheduleId)
            }
        }
    }

    private fun bindScheduleInfo() {
        schedule?.let {
            it.title?.let {
                binding.titleContentTv.text = it
            }

            // The span text needs both ends, so it is skipped if either is missing.
            if (it.startTime != null && it.endTime != null) {
                val timeDesc = TimeUtils.formatTimeSpan(it.startTime!!, it.endTime!!)
                binding.deltaTimeTv.text = timeDesc
            }
            // With a clicked day, the date comes from that day while the time of day still comes
            // from the schedule's start.
            it.startTime?.let { time->
                if(clickDate != 0L){
                    binding.startDateTv.text = TimeUtils.formatDate(clickDate)
                    binding.startWeekTimeTv.text = TimeUtils.formatWeekTime(time)

                }else{
                    binding.startDateTv.text = TimeUtils.formatDate(time)
                    binding.startWeekTimeTv.text = TimeUtils.formatWeekTime(time)

                }
            }

            it.endTime?.let { time ->
                if(clickDate != 0L){
                    // 以点击日期加上原日程时长计算结束时间
                    val clickMill = TimeUtils.parseDateTime(  TimeUtils.formatDate(clickDate)+" "
                            + TimeUtils.formatWeekTime(it.startTime!!))+(it.endTime!!-it.startTime!!)
                    // Example: clicked day the 10th, with an original start of 23:00 and an end of
                    // 01:00 the next day. The 2-hour length is added to the 10th at 23:00, giving
                    // the 11th at 01:00, so the end date reads the 11th.
                    binding.endDateTv.text = TimeUtils.formatDate(clickMill)
                    // The end's time of day is taken unchanged from the stored end.
                    binding.endWeekTimeTv.text = TimeUtils.formatWeekTime(time)
                }else{
                    binding.endDateTv.text = TimeUtils.formatDate(time)
                    binding.endWeekTimeTv.text = TimeUtils.formatWeekTime(time)
                }

            }

            // The location row and its divider are hidden together when there is no address.
            if (!it.address.isNullOrEmpty()) {
                binding.locationAreaRl.visibility = View.VISIBLE
                binding.dividerLocationV.visibility = View.VISIBLE
                binding.locationTv.text = it.address
            } else {
                binding.locationAreaRl.visibility = View.GONE
                binding.dividerLocationV.visibility = View.GONE
            }

            val repeated = it.repeated
            // An unmatched code yields null content text rather than an error.
            binding.repeatSiv.setContentText(repeats.firstOrNull { item -> item.type == repeated }?.des)

            val remindTime = it.remindTime
            binding.remindSiv.setContentText(remindTimes.firstOrNull { item -> item.type == remindTime }?.des)

            it.createUserName?.let { name ->
                binding.founderSiv.setContentText(name)
            }

            if (!it.describe.isNullOrEmpty()) {
                binding.descriptionAreaLl.visibility = View.VISIBLE
                binding.bodyTv.text = it.describe
            } else {
                binding.descriptionAreaLl.visibility = View.GONE
            }

            bindParticipants(it)
        }
    }

    /**
     * Example: clicked day is today at 00:00 and now is 15:00. nowTime is later, so the first
     * check fails, but year, month and day match, so the result is true. Yesterday gives false,
     * and any instant at or after now gives true.
     */
    private fun isTodayOrFuture(time: Long): Boolean {
        if (time == 0L) return true

        val nowTime = System.currentTimeMillis()
        val nowYear = Calendar.getInstance().get(Calendar.YEAR)
        val nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        val nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val clickYear = calendar.get(Calendar.YEAR)
        val clickMonth = calendar.get(Calendar.MONTH) + 1
        val clickDay = calendar.get(Calendar.DAY_OF_MONTH)

        // Checked after the calendar fields are computed, and any time not earlier than now counts
        // as future regardless of date.
        if (nowTime <= time) return true

        return clickYear == nowYear && clickMonth == nowMonth && clickDay == nowDay
    }

    private fun observeViewModel() {
        viewModel.scheduleResult.observe(this, Observer {
            // A null result is reported as a failure toast, and the screen stays unbound.
            it.result?.let { scheduleItem ->
                scheduleItem.creatorUserId?.let { creatorUserId ->
                    if (creatorUserId == currentUserId) {
                        isCreator = true
                    }
                }

                schedule = scheduleItem

                if (isCreator) {
                    bindCreatorView()
                } else {
                    bindInviteeView()
                }
            } ?: ToastUtils.show(R.string.operation_failed)
        })

        viewModel.statusResult.observe(this, Observer {
            if (it.type == ResultType.SUCCESS) {

                ToastUtils.show(R.string.operation_success)

                // The counts are adjusted locally, and bindParticipants redraws the summary
                // without a reload.
                it.result?.let { status ->

                    if(status == 1){
                        updateAcceptButton(false)
                        updateRejectButton(true)
                        schedule?.let {
                            it.accepterCount = it.accepterCount+1
                            bindParticipants(it)
                        }
                    }

                    if(status == 2){
                        // A dimmed accept button before this update means the user had accepted.
                        // Example: accepterCount 3 with a prior accept drops to 2, while rejecting
                        // from the unanswered state keeps 3.
                        val wasAccepted = !accepted
                        updateRejectButton(false)
                        updateAcceptButton(true)
                        schedule?.let {
                            if (wasAccepted) it.accepterCount = it.accepterCount-1
                            bindParticipants(it)
                        }
                    }
                }
            } else {
                ToastUtils.show(R.string.operation_failed)
            }
        })

        // Delivered after a confirmed cancel, so the cached schedule is flagged canceled and the
        // views match what bindCreatorView shows for a canceled schedule.
        viewModel.operationResult.observe(this, Observer {
            if (it.type == ResultType.SUCCESS) {
                schedule?.scheduleStatus = true

                binding.bottomArea.visibility = View.VISIBLE
                binding.canceledTipsTv.visibility = View.VISIBLE
                binding.actionCancelTv.visibility = View.GONE

                ToastUtils.show(R.string.operation_success)
            } else {
                ToastUtils.show(R.string.operation_failed)
            }
        })
    }

    // 绑定参与人数
    private fun bindParticipants(schedule: Schedule?) {
        schedule?.let {
            // More than one participant (the organizer counts) shows the summary, with inviterCount
            // then accepterCount as the format arguments (e.g. 5 and 3) and a link to the
            // participant list. Otherwise the schedule is labelled personal and the text and arrow
            // are cleared.
            if (it.inviterCount > 1) {
                val inviteResultStr = ResourceUtils.getString(R.string.invite_result)
                val result = String.format(inviteResultStr, it.inviterCount, it.accepterCount)
                binding.schedulePeopleSiv.setContentText(result)
                binding.schedulePeopleSiv.setTitle(R.string.participate_detail)
                binding.schedulePeopleSiv.setArrowVisible(true)
                binding.schedulePeopleSiv.setOnClickListener {
                    RouteNavigator.openScheduleParticipants(scheduleId)
                }
            } else {
                binding.schedulePeopleSiv.setTitle(R.string.str_personal_schedule)
                binding.schedulePeopleSiv.setContentText("")
                binding.schedulePeopleSiv.setArrowVisible(false)
            }
        }

    }

    /**
     * Selected shows the filled accept style and enables the accept tap. Unselected shows the grey
     * style and disables it.
     */
    private fun updateAcceptButton(selected: Boolean) {
        if (selected) {
            accepted = true
            binding.acceptTv.setText(R.string.contact_accepte)
            binding.acceptTv.setTextColor(ResourceUtils.getColor(R.color.white))
            binding.acceptTv.setBackgroundResource(R.drawable.shape_01bfbf_solid_4dp)
        } else {
            accepted = false
            binding.acceptTv.setText(R.string.participate_accept)
            binding.acceptTv.setTextColor(ResourceUtils.getColor(R.color.base_text_999999))
            binding.acceptTv.setBackgroundResource(R.drawable.shape_f5f5f5_radius_4)
        }
    }

    /**
     * Mirrors updateAcceptButton for the reject button and the rejected flag.
     */
    private fun updateRejectButton(selected: Boolean) {
        if (selected) {
            rejected = true
            binding.rejectTv.setText(R.string.str_reject)
            binding.rejectTv.setTextColor(ResourceUtils.getColor(R.color.white))
            binding.rejectTv.setBackgroundResource(R.drawable.shape_f86162_solid_4dp)
        } else {
            rejected = false
            binding.rejectTv.setText(R.string.participate_reject)
            binding.rejectTv.setTextColor(ResourceUtils.getColor(R.color.base_text_999999))
            binding.rejectTv.setBackgroundResource(R.drawable.shape_f5f5f5_radius_4)
        }
    }

    /**
     * Asks for confirmation only while the schedule is not yet canceled. Confirming calls
     * cancelSchedule, whose outcome arrives in the operationResult observer.
     */
    private fun showCancelDialog() {
        schedule?.let {
            if (!it.scheduleStatus) {
                CommonDialog(this).hideTitleBar()
                        .setContentRes(R.string.str_confirm_cancel_schedule_tips)
                        .setNegativeButtonRes(R.string.base_cancel)
                        .setPositiveButtonTextColor(ResourceUtils.getColor(R.color.red_ff3b30))
                        .setPositiveButtonResAndListener(R.string.base_ok, View.OnClickListener {
                            viewModel.cancelSchedule(scheduleId)
                        }).show()
            } else {
                ToastUtils.show(R.string.str_schedule_has_canceled)
            }
        }
    }

    /**
     * Runs on the main thread and closes this screen when an event with code 200005 arrives, and
     * ignores every other code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSchedule(event: EventCenter.EventMessage) {
        if (200005 == event.code) {
            finish()
        }
    }

}
