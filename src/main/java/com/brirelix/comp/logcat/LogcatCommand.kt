/*
 * Builds the logcat command line from a level filter spec, an optional pid and an optional search
 * pattern. For example, level "*:W", pid 1234 and tag "net" give "logcat -d -v time *:W --pid=1234
 * -e net+". Equality and hashing use only the level.
 */
package com.brirelix.comp.logcat

import android.text.TextUtils

class LogcatCommand constructor(
    var level: String = " *:V"
) {

    var pid: Int? = null
    var tag: String? = null

    fun getLevelText(): String {
        return level
    }

    /**
     * Only level carries over; pid and tag return to null.
     */
    fun withLevel(level: String = this.level): LogcatCommand {
        return LogcatCommand(level)
    }

    override fun toString(): String {
        val builder = StringBuilder("logcat -d -v time ").append(level)
        if (pid != null) {
            builder.append(" --pid=").append(pid)
        }
        if (!TextUtils.isEmpty(tag)) {
            // The term goes to -e as a regex, with "+" appended to it.
            builder.append(" -e ").append(tag).append("+")
        }
        return builder.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogcatCommand) return false
        return (level == other.level)
    }

    override fun hashCode(): Int {
        return level.hashCode()
    }

}
