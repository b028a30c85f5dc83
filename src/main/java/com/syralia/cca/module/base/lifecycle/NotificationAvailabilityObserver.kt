/*
 * Counts follow and comment actions in preferences and shows a NotificationAvailabilityDialog on
 * the top activity once a count reaches its threshold. Callers use checkFollows or checkComments,
 * which hand off to one shared counter each; both run DialogCounter.checkAndRemind with their own
 * keys. Closing the dialog raises the threshold for later reminders. Confirming waits for the
 * dialog to regain focus while isLogin is true, then resets the counters and posts an EventCenter
 * event.
 */
package com.syralia.cca.module.base.lifecycle

import android.view.View

import androidx.lifecycle.LifecycleObserver

import com.syralia.cca.comp.base.dialog.NotificationAvailabilityDialog
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.ConfigSnapshotUtils
import com.syralia.cca.lib.base.logging.PreferenceUtil
import com.syralia.cca.module.base.BaseApplication

class NotificationAvailabilityObserver : LifecycleObserver {

    companion object {

        /**
         * Single companion instances shared by every caller; their fields are refilled from
         * preferences on each check.
         */
        private val followCounter = FollowCounter()
        private val commentCounter = CommentCounter()

        @JvmStatic
        fun checkComments() {
            commentCounter.checkAndRemind()
        }

        @JvmStatic
        fun checkFollows() {
            followCounter.checkAndRemind()
        }

    }

    class FollowCounter : DialogCounter() {

        override fun getCountKey(): String {
            return "CUMULATIVE_NUMBER_OF_FOLLOWS"
        }

        override fun getCloseTimesKey(): String {
            return "CLOSE_DIALOG_TIMES_FOR_FOLLOW"
        }

    }

    class CommentCounter : DialogCounter() {

        override fun getCountKey(): String {
            return "CUMULATIVE_NUMBER_OF_COMMENTS"
        }

        override fun getCloseTimesKey(): String {
            return "CLOSE_DIALOG_TIMES_FOR_COMMENT"
        }

    }

    abstract class DialogCounter {

        private var count = 0
        private var threshold = 0

        fun checkAndRemind() {
            // While isLogin is true, all four keys are cleared and no dialog appears, so counting
            // restarts from zero once it turns false.
            if (ConfigSnapshotUtils.isLogin(BaseApplication.getAppContext())) {
                PreferenceUtil.putInt(BaseApplication.getAppContext(), "CUMULATIVE_NUMBER_OF_FOLLOWS", 0)
                PreferenceUtil.putInt(BaseApplication.getAppContext(), "CUMULATIVE_NUMBER_OF_COMMENTS", 0)
                PreferenceUtil.putInt(BaseApplication.getAppContext(), "CLOSE_DIALOG_TIMES_FOR_FOLLOW", 0)
                PreferenceUtil.putInt(BaseApplication.getAppContext(), "CLOSE_DIALOG_TIMES_FOR_COMMENT", 0)
                return
            }
            count = PreferenceUtil.getInt(BaseApplication.getAppContext(), getCountKey()) + 1
            val closeDialogTimes = PreferenceUtil.getInt(BaseApplication.getAppContext(), getCloseTimesKey())
            // Worked case: stored count 4 becomes 5 and meets threshold 5 with no closes; after
            // one close, the next reminder waits for 15; after two, for Integer.MAX_VALUE.
            threshold = when (closeDialogTimes) {
                0 -> 5
                1 -> 15
                else -> Integer.MAX_VALUE
            }
            // Showing the dialog does not reset the count, so with no closes every later call at
            // 6, 7 and so on shows it again.
            if (count >= threshold) {
                showDialog(getCloseTimesKey())
            }
            PreferenceUtil.putInt(BaseApplication.getAppContext(), getCountKey(), count)
        }

        private fun showDialog(closeTimesKey: String) {
            val topActivity = BaseApplication.getTopActivity()
            // With no top activity nothing is shown, but the count is still saved.
            if (topActivity != null) {
                val dialog = NotificationAvailabilityDialog(topActivity)
                dialog.show()
                dialog.setButtonClickListener(ConfirmClickListener(dialog, closeTimesKey))
                dialog.setCloseClickListener(CloseClickListener(dialog, dialog, closeTimesKey))
            }
        }

        protected abstract fun getCountKey(): String

        protected abstract fun getCloseTimesKey(): String

        private class ConfirmClickListener(private val dialog: NotificationAvailabilityDialog,
                                           private val closeTimesKey: String) : View.OnClickListener {

            override fun onClick(v: View?) {
                // The button does not dismiss the dialog directly; it installs a focus listener,
                // and the reset runs only when focus returns with isLogin true.
                dialog.listener = (object : NotificationAvailabilityDialog.FocusListener {
                    override fun onFocusChanged(hasFocus: Boolean) {
                        if (hasFocus && ConfigSnapshotUtils.isLogin(BaseApplication.getAppContext())) {
                            dialog.clearListener()
                            // The listener is cleared first so that later focus changes do not
                            // repeat the reset, and the dismissal waits 500 ms on the clicked
                            // view.
                            v?.postDelayed({ dialog.dismiss() }, 500L)
                            PreferenceUtil.putInt(BaseApplication.getAppContext(), "CUMULATIVE_NUMBER_OF_FOLLOWS", 0)
                            PreferenceUtil.putInt(BaseApplication.getAppContext(), "CUMULATIVE_NUMBER_OF_COMMENTS", 0)
                            PreferenceUtil.putInt(BaseApplication.getAppContext(), closeTimesKey, 0)
                            EventCenter.post(84)
                        }
                    }
                })
            }
        }

        private class CloseClickListener(private val dialog: NotificationAvailabilityDialog,
                                         private val dialogCopy: NotificationAvailabilityDialog,
                                         private val closeTimesKey: String) : View.OnClickListener {

            /**
             * Each close adds one to the stored close count, moving the next threshold from 5 to
             * 15 and then to Integer.MAX_VALUE.
             */
            override fun onClick(v: View?) {
                val closeDialogTimes = PreferenceUtil.getInt(BaseApplication.getAppContext(), closeTimesKey)
                PreferenceUtil.putInt(BaseApplication.getAppContext(), closeTimesKey, closeDialogTimes + 1)
                dialog.dismiss()
            }

        }

    }

}
