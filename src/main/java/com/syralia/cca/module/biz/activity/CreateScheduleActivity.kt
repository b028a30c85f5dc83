/*
 * Creates a new schedule or edits an existing one, with ScheduleViewModel doing the loading and
 * saving. setupView takes the schedule from one of three sources: a Parcelable extra, a fresh
 * default, or an asynchronous load by the ID extra. It then binds the schedule to the views and
 * wires pickers that write straight into the shared schedule field. The toolbar's right button
 * stays disabled until a title and both times exist, and clicking it copies the text fields into
 * the schedule before saving. Two LiveData observers handle the load and save results, and
 * participant selection comes back through onActivityResult.
 */
package com.syralia.cca.module.biz.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.comp.database.DatabaseHelper
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.ClickUtils
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.FullScreenKeyboardFix
import com.syralia.cca.module.base.util.KeyboardUtil
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.SettingItemView
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.pickview.generateDateSelector
import com.syralia.cca.module.base.view.pickview.generateSingleBottomSelector
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.Schedule
import com.syralia.cca.module.biz.bean.ScheduleRemindTime
import com.syralia.cca.module.biz.bean.ScheduleRepeat
import com.syralia.cca.module.biz.bean.generateScheduleRemindTimeList
import com.syralia.cca.module.biz.bean.generateScheduleRepeatList
import com.syralia.cca.module.biz.databinding.ActivityCreateScheduleBinding
import com.syralia.cca.module.biz.viewmodel.ScheduleViewModel

@Route(path = "/Biz/CreateScheduleActivity")
class CreateScheduleActivity : BaseMvvmActivity<ActivityCreateScheduleBinding, ScheduleViewModel>(), View.OnTouchListener{

    /**
     * The single mutable model read and written by every picker callback, the save click and both
     * observers; it is replaced outright when a schedule arrives by extra or by load.
     */
    private var schedule = Schedule()
    /**
     * Currently shown remind choice; its position preselects the bottom selector row, so it must
     * be assigned in setupView before any click or bind reads it.
     */
    lateinit var mCurrentRemind: ScheduleRemindTime
    lateinit var mRightTextView: TextView
    /**
     * Kept in step with schedule.repeated by the repeat picker and bindScheduleViews;
     * checkRepeatLimit reads this field, not the schedule.
     */
    lateinit var mCurrentRepeat: ScheduleRepeat
    /**
     * The DAO lookup runs on first access, which happens when a new schedule is built or when the
     * current user is filtered out of participants.
     */
    private val mCurrentUserId: Long by lazy {
        DatabaseHelper.getUserDao().getUser(AppConfigManager.getInstance().nowUserID).userId.toLong()
    }
    private val mScheduleId: Long by lazy {
        // Yields 0 when the ID extra is missing, which setupView reads as a request to create a
        // new schedule.
        intent.getLongExtra("ID", 0)
    }
    /**
     * Chooses the button label and the toolbar title, and is passed to saveSchedule, including on
     * retry.
     */
    var isEditing: Boolean = false
    var isFirstLoad = true
    private val remindTimeList = generateScheduleRemindTimeList()
    private val repeatList = generateScheduleRepeatList()

    /**
     * Millisecond spans used to cap non-repeating schedules at 24 hours and to push an end time
     * that falls before the start forward by one hour.
     */
    private val ONEDAY = 24 * 60 * 60 * 1000
    private val ONEHOUR = 60 * 60 * 1000
    /**
     * Matched in onActivityResult to recognise the participant picker's result.
     */
    private val REQUEST_SELECT_PARTICIPANTS = 8001

    override fun getBindingClass(): Class<ActivityCreateScheduleBinding> {
        return ActivityCreateScheduleBinding::class.java
    }

    override fun getViewModelClass(): Class<ScheduleViewModel>? {
        return ScheduleViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // 键盘适配
        FullScreenKeyboardFix.assist(this)

        // Defaults for the picker positions; bindScheduleViews overwrites both from the schedule's
        // own types.
        mCurrentRemind = remindTimeList[3]
        mCurrentRepeat = repeatList[0]

        // A Parcelable schedule takes priority, so when both extras are present the ID is ignored
        // and nothing is loaded.
        val intentSchedule: Schedule? = intent.getParcelableExtra("schedule")
        if (intentSchedule != null) {
            this.schedule = intentSchedule
            removeSelfFromParticipants()
            isEditing = true
            bindScheduleViews()
        } else if (mScheduleId == 0L) {
            val newSchedule = Schedule()
            newSchedule.creatorUserId = mCurrentUserId
            val startTime = intent.getLongExtra("START_TIME", 0)
            // A START_TIME of 0 counts as absent; the fallback parses formatHour(now) with ":00"
            // appended and adds one hour, and the end is always set one hour after whichever start
            // was chosen.
            newSchedule.startTime =
                if (startTime != 0L) startTime else TimeUtils.parseTime(TimeUtils.formatHour(System.currentTimeMillis()) + ":00") + 60 * 60 * 1000
            newSchedule.endTime = newSchedule.startTime!! + 60 * 60 * 1000
            this.schedule = newSchedule
            isEditing = false
            bindScheduleViews()
        } else {
            isEditing = true
            // Loading is asynchronous, so the views stay unbound and the save button disabled
            // until scheduleResult delivers.
            viewModel.loadSchedule(mScheduleId)
        }
        // Runs after every branch, including after loadSchedule has started; LiveData hands a late
        // observer the latest value, so an early result is not lost.
        observeViewModel()

        // isEditing has been set in every branch above, so the label and title match the mode.
        mRightTextView = createRightButton(if (isEditing) R.string.base_sure else R.string.create)

        vb.toolbar.setRightCustomView(mRightTextView)
            .setTitleRes(if (isEditing) R.string.modify_schedule else R.string.create_schedule)
            .setRightTextClickListener {
                // Drops rapid repeat taps so that one click cannot send two saves.
                if (ClickUtils.isFastClick()) return@setRightTextClickListener
                // The text fields reach the schedule only here. Title and address are trimmed but
                // the description is kept as typed.
                schedule.title = vb.titleEdt.text.toString().trim()
                schedule.describe = vb.bodyEdt.text.toString()
                schedule.address = vb.locationEdt.text.toString().trim()
                // A schedule that fails isComplete shows only a generic failure toast and is not
                // sent.
                if (schedule.isComplete()) {
                    viewModel.saveSchedule(schedule, isEditing)
                } else {
                    ToastUtils.showToast(R.string.operation_failed)
                }
            }.setRightEnabled(false)
        // The 500 limit on the body matches the "/500" counter built in the body watcher and in
        // bindScheduleViews.
        vb.titleEdt.filters = arrayOf(InputFilter.LengthFilter(100))
        vb.locationEdt.filters = arrayOf(InputFilter.LengthFilter(30))
        vb.bodyEdt.filters = arrayOf(InputFilter.LengthFilter(500))
        vb.startTimeAreaLl.setOnClickListener {
            // The callback subtracts the start from endTime, so the picker does not open until an
            // end exists.
            if (schedule.endTime == null) return@setOnClickListener
            generateDateSelector(
                schedule.startTime,
                minDate = 0L
            ) { time ->
                if (schedule.repeated != 1) {
                    // When the repeat type is not 1, a start more than 24 hours before the end is
                    // refused. With the end at 10:00 on day 2, a start of 09:00 on day 1 spans 25
                    // hours and is rejected. A start later than the end is accepted and then
                    // repaired by adjustEndTime.
                    if (schedule.endTime!! - time > ONEDAY) {
                        ToastUtils.showToast(R.string.repeat_24hours_error)
                        return@generateDateSelector
                    }
                }
                vb.startTimeTv.visibility = View.VISIBLE
                vb.startTimeTv.text = TimeUtils.formatTime(time)
                // The start is stored before the button check, the repeat warning and
                // adjustEndTime, because all three read it.
                schedule.startTime = time
                updateSaveButtonState()
                checkRepeatLimit()
                adjustEndTime()
            }
        }
        vb.endTimeAreaLl.setOnClickListener {
            if (schedule.startTime == null) return@setOnClickListener
            generateDateSelector(
                schedule.endTime,
                showHour = true,
                showSecond = false,
                minDate = schedule.startTime!!
            ) { time ->
                if (schedule.repeated != 1) {
                    // Mirrors the start check: when the repeat type is not 1, an end more than 24
                    // hours after the start is refused.
                    if (time - schedule.startTime!! > ONEDAY) {
                        ToastUtils.showToast(R.string.repeat_24hours_error)
                        return@generateDateSelector
                    }
                }
                vb.endTimeTv.visibility = View.VISIBLE
                vb.endTimeTv.text = TimeUtils.formatTime(time)
                schedule.endTime = time
                updateSaveButtonState()
                checkRepeatLimit()
            }
        }
        vb.repeatSiv.setOnClickListener {
            generateSingleBottomSelector(this, mCurrentRepeat.position, dismiss = {

            }, confirm = { data ->
                if (schedule.startTime != null && schedule.endTime != null && schedule.endTime!! - schedule.startTime!! > ONEDAY) {
                    if (data!!.type != 1) {
                        ToastUtils.showToast(R.string.repeat_24hours_error)
                        val repeat = repeatList[0]
                        schedule.repeated = repeat.type
                        mCurrentRepeat = repeat
                        vb.repeatSiv.setContentText(repeat.des)
                        return@generateSingleBottomSelector
                    }
                }
                schedule.repeated = data!!.type
                mCurrentRepeat = data
                vb.repeatSiv.setContentText(data.des)
            }, items = repeatList, itemContent = { data -> data.des })
        }
        vb.remindSiv.setOnClickListener {
            // The current position preselects a row; on confirm the item's type goes onto the
            // schedule and its text into the row.
            generateSingleBottomSelector(this, mCurrentRemind.position, dismiss = {

            }, confirm = { data ->
                schedule.remindTime = data!!.type
                mCurrentRemind = data
                vb.remindSiv.setContentText(data.des)
            }, items = remindTimeList, itemContent = { data -> data.des })
        }
        vb.addParticipantSiv.setOnClickListener {
            // Hands the current participant list to the contact picker; the selection comes back
            // through onActivityResult under REQUEST_SELECT_PARTICIPANTS.
            RouteNavigator.openSelectContact(
                this,
                REQUEST_SELECT_PARTICIPANTS,
                R.string.add_participants,
                R.string.select,
                true,
                schedule.parterList
            )
        }
        // Tapping anywhere in the body area focuses the description field and opens the keyboard.
        vb.bodyArea.setOnClickListener {
            vb.bodyEdt.requestFocus()
            KeyboardUtil.showKeyboard(vb.bodyEdt)
        }
        // Handled by onTouch so that a long description can scroll inside its scrolling parent.
        vb.bodyEdt.setOnTouchListener(this)

        updateSaveButtonState()

        // Only the title needs a watcher for the button, because the times change through the
        // pickers, which call updateSaveButtonState themselves.
        vb.titleEdt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSaveButtonState()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        vb.bodyEdt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // On the intent paths this watcher is attached after bindScheduleViews has set the
                // text, which is why bindScheduleViews fills the counter itself.
                vb.desNumTv.text = s.toString().length.toString() + "/500"
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_PARTICIPANTS) {
            // A cancelled result leaves the participants unchanged.
            if (resultCode == Activity.RESULT_OK) {
                val userIds = data?.getStringArrayListExtra("userIds")
                // A missing or empty list clears the participants and shows the placeholder in a
                // lighter colour.
                if (!userIds.isNullOrEmpty()) {
                    schedule.parterList = userIds
                    findViewById<SettingItemView>(R.id.addParticipantSiv).setContentText(
                        String.format(ResourceUtil.getString(R.string.people_have_invited), userIds.size),
                        R.color.base_text_666666
                    )
                } else {
                    schedule.parterList = ArrayList()
                    vb.addParticipantSiv.setContentText(
                        ResourceUtil.getString(R.string.pls_select_participants),
                        R.color.base_text_999999
                    )
                }
            }
        }
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (view.id) {
            R.id.bodyEdt -> {
                // While the text can scroll, the parent is told not to intercept the touch so that
                // the field scrolls instead of the page; ACTION_UP releases it.
                if (canScrollText(vb.bodyEdt)) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        // Returning false lets the EditText go on handling the touch itself, for cursor placement
        // and scrolling.
        return false
    }

    private fun canScrollText(editText: EditText): Boolean {
        val offset = editText.scrollY
        // The range is the text layout's height minus the visible content height. With a layout of
        // 800, a view of 300 and paddings of 20 and 20, the visible height is 260 and the range
        // 540, so scrollY 0 returns true. Text shorter than the view gives a negative range, and
        // scrollY 0 then returns false.
        val range = editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)
        if (range == 0) {
            return false
        }
        return if (offset > 0) true else offset < range - 1
    }

    private fun adjustEndTime() {
        // Acts only when the end falls before the start: a start moved to 15:00 past an end of
        // 14:00 pushes the end to 16:00.
        if (schedule.endTime!! - schedule.startTime!! < 0) {
            schedule.endTime = schedule.startTime!! + ONEHOUR
            vb.endTimeTv.text = TimeUtils.formatTime(schedule.endTime!!)
        }
    }

    private fun updateSaveButtonState() {
        // The title is trimmed, so a title of only spaces keeps the button disabled.
        if (vb.titleEdt.text.trim().isNotEmpty()
            && schedule.startTime != null
            && schedule.endTime != null
        ) {
            vb.toolbar.setRightEnabled(true)
        } else {
            vb.toolbar.setRightEnabled(false)
        }
    }

    private fun checkRepeatLimit() {
        // Only warns, and does not reset the repeat choice or the times.
        if (schedule.endTime!! - schedule.startTime!! > ONEDAY) {
            if (mCurrentRepeat.type != 1) {
                ToastUtils.showToast(R.string.repeat_24hours_error)
            }
        }
    }

    /**
     * IDs are compared as strings with the current user's ID, so the current user is never listed
     * among the invited participants. A new list replaces the old one.
     */
    private fun removeSelfFromParticipants() {
        val participants = schedule.parterList
        if (!participants.isNullOrEmpty()) {
            val filtered = ArrayList<String>()
            for (uid in participants) {
                if (uid != mCurrentUserId.toString()) {
                    filtered.add(uid)
                }
            }
            schedule.parterList = filtered
        }
    }

    /**
     * Null fields leave their views untouched.
     */
    private fun bindScheduleViews() {
        schedule.title?.let { vb.titleEdt.setText(it) }
        schedule.address?.let { vb.locationEdt.setText(it) }
        schedule.startTime?.let {
            vb.startTimeTv.visibility = View.VISIBLE
            vb.startTimeTv.text = TimeUtils.formatTime(it)
        }
        schedule.endTime?.let {
            vb.endTimeTv.visibility = View.VISIBLE
            vb.endTimeTv.text = TimeUtils.formatTime(it)
        }
        schedule.describe?.let {
            // Set here directly because the body watcher may not be attached yet when this runs.
            vb.desNumTv.text = it.length.toString() + "/500"
        }
        // These `!!` calls throw if the schedule carries a remind or repeat type that is absent
        // from the generated lists.
        mCurrentRemind = remindTimeList.find { it.type == schedule.remindTime }!!
        vb.remindSiv.setContentText(mCurrentRemind.des)
        mCurrentRepeat = repeatList.find { it.type == schedule.repeated }!!
        vb.repeatSiv.setContentText(mCurrentRepeat.des)
        if (!schedule.parterList.isNullOrEmpty()) {
            vb.addParticipantSiv.setContentText(
                String.format(ResourceUtil.getString(R.string.people_have_invited), schedule.parterList!!.size),
                R.color.base_text_666666
            )
        } else {
            vb.addParticipantSiv.setContentText(
                ResourceUtil.getString(R.string.pls_select_participants),
                R.color.base_text_999999
            )
        }
        // The description is set after the counter, and the counter is only redone here if the
        // body watcher is already attached, as on the load path.
        schedule.describe?.let { vb.bodyEdt.setText(it) }
    }

    private fun observeViewModel() {
        // On success the new ID is stored, the start time is posted and the screen closes. On
        // failure a dialog offers to resend.
        viewModel.createScheduleResult.observe(this@CreateScheduleActivity, Observer { result ->
            if (result.type == ResultType.SUCCESS) {
                ToastUtils.showToast(R.string.str_create_success)
                schedule.scheduleId = result.result?.scheduleId
                EventCenter.post(200005, schedule.startTime)
                finish()
            } else {
                CommonDialog(this@CreateScheduleActivity)
                    .hideTitleBar()
                    .setContentRes(R.string.send_failed_and_resend)
                    .setNegativeButtonRes(R.string.base_cancel)
                    .setPositiveButtonTextColor(ResourceUtil.getColor(R.color.color_01bfbf))
                    .setPositiveButtonResAndListener(R.string.base_send) {
                        // Resends the schedule as it was last copied on the save click, so text
                        // edited after that click is not included.
                        viewModel.saveSchedule(schedule, isEditing)
                    }
                    .show()
            }
        })
        viewModel.scheduleResult.observe(this@CreateScheduleActivity, Observer { result ->
            if (result.type == ResultType.SUCCESS && result.result != null) {
                // The loaded schedule replaces the current one, and its creator is set to the
                // current user before filtering and binding.
                schedule = result.result!!
                schedule.creatorUserId = mCurrentUserId
                removeSelfFromParticipants()
                bindScheduleViews()
                // Re-run because the times arrived without going through the pickers, which
                // normally refresh the button.
                updateSaveButtonState()
            } else {
                // After a failed load the screen keeps its empty default state and the button
                // stays disabled.
                ToastUtils.showToast(R.string.operation_failed)
            }
        })
    }
}
