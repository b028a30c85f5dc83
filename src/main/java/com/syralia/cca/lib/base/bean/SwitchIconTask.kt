/*
 * Holds a component class name paired with two Long times.
 */
package com.syralia.cca.lib.base.bean

data class SwitchIconTask(
        val componentClassName: String,
        val presetTime: Long,
        val outDateTime: Long
)
