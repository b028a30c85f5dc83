/*
 * Maps numeric report-reason codes 1 to 11 to localized strings from the module's resources via
 * ResourceUtils.
 */
package com.syralia.cca.module.base.constant

import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.R

class ReportReasons {

    companion object {

        /**
         * Codes run without gaps from 1 to 11, and each is paired with one string resource in
         * getReasonText, so a new reason needs both a constant and a branch.
         */
        private const val REASON_PORNOGRAPHY = 1
        private const val REASON_ADVERTISING = 2
        private const val REASON_GAMBLING = 3
        private const val REASON_CHEAT_MONEY = 4
        private const val REASON_BLOODY = 5
        private const val REASON_UNWELL = 6
        private const val REASON_VIOLENCE = 7
        private const val REASON_IMPERSONATE = 8
        private const val REASON_INFRINGEMENT = 9
        private const val REASON_TERROR = 10
        private const val REASON_OTHER = 11

        /**
         * Looks the text up on every call rather than caching it; e.g. 4 yields the cheat_money
         * string and 11 the other string.
         */
        fun getReasonText(reason: Int): String {
            // Any code outside 1 to 11, such as 0, a negative value or 12, falls to the else
            // branch and gets the masked_can_not_view string instead of failing.
            return when (reason) {
                REASON_PORNOGRAPHY -> ResourceUtils.getString(R.string.user_page_report_reason_pornography)
                REASON_ADVERTISING -> ResourceUtils.getString(R.string.user_page_report_reason_advertising)
                REASON_GAMBLING -> ResourceUtils.getString(R.string.user_page_report_reason_gambling)
                REASON_CHEAT_MONEY -> ResourceUtils.getString(R.string.user_page_report_reason_cheat_money)
                REASON_BLOODY -> ResourceUtils.getString(R.string.user_page_report_reason_bloody)
                REASON_UNWELL -> ResourceUtils.getString(R.string.user_page_report_reason_unwell)
                REASON_VIOLENCE -> ResourceUtils.getString(R.string.user_page_report_reason_violence)
                REASON_IMPERSONATE -> ResourceUtils.getString(R.string.user_page_report_reason_impersonate)
                REASON_INFRINGEMENT -> ResourceUtils.getString(R.string.user_page_report_reason_infringement)
                REASON_TERROR -> ResourceUtils.getString(R.string.user_page_report_reason_terror)
                REASON_OTHER -> ResourceUtils.getString(R.string.user_page_report_reason_other)
                else -> ResourceUtils.getString(R.string.masked_can_not_view) }

        }

    }

}
