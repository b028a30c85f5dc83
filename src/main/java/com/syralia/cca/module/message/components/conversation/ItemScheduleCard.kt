/*
 * Shows a schedule notification card. bindData parses content as a ScheduleMessage and writes
 * three things: an action line built from the status and who acted, the schedule title, and a
 * start-to-end time range. It also makes the whole card open the schedule detail. If parsing
 * returns null, nothing is bound.
 */
package com.syralia.cca.module.message.components.conversation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.message.bean.message.ScheduleMessage
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.message.R
import java.text.SimpleDateFormat
import java.util.Locale

class ItemScheduleCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseItemView(context, attrs, defStyleAttr) {

    override fun initViews(context: Context?) {
        inflate(context, R.layout.message_conversation_schedule_card, this)
    }

    @SuppressLint("StringFormatMatches", "SetTextI18n")
    override fun bindData() {
        JsonUtil.fromJson(content, ScheduleMessage::class.java)?.run {
            findViewById<TextView>(R.id.typeTv).text = context.getString(
                when (status) {
                    1 -> R.string.schedule_by_create
                    2 -> R.string.schedule_by_cancel
                    3 -> R.string.schedule_by_modify
                    else -> {
                        throw IllegalStateException("unknown schedule status")
                    }
                },
                if (isSentByMe) context.getString(R.string.me) else nickname
            )
            findViewById<TextView>(R.id.contentTv).text = title
            // A missing start or end time is treated as 0 for the week comparison. The formatting
            // below uses 0 in the same way, through this.startTime and this.endTime.
            val startTime = startTime ?: 0
            val endTime = endTime ?: 0
            // Within one week, the start shows date, weekday and time, and the end shows only its
            // time, as in "… 09:00-10:30". Across weeks, both show the full date and time.
            val sameWeek = TimeUtils.isSameWeek(startTime, endTime)
            val startTimeDate =
                SimpleDateFormat(if (sameWeek) "yyyy/M/d E HH:mm" else "yyyy/M/d HH:mm", Locale.getDefault()).format(this.startTime ?: 0)
            val endTimeDate = SimpleDateFormat(if (sameWeek) "HH:mm" else "yyyy/M/d HH:mm", Locale.getDefault()).format(this.endTime ?: 0)
            findViewById<TextView>(R.id.alarmTimeTv).text = "$startTimeDate-$endTimeDate"
            setOnClickListener {
                // Uses the id parsed from this message.
                RouteNavigator.openScheduleDetail(id)
            }
        }
    }
}
