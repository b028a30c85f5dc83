/*
 * Switches which of two launcher activities is enabled once a fixed end date has passed. The start
 * and end times are parsed once, when the object is first used. applyIconSwitch compares the clock
 * with the end time and, once past it, disables the first activity and enables its alias through
 * PackageManager. Each of those calls is skipped when the component already has the target state.
 * Tasks can be queued into an in-memory list.
 */
package com.syralia.cca.lib.base.event

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import com.syralia.cca.lib.base.bean.SwitchIconTask

import java.text.SimpleDateFormat
import java.util.LinkedList

object SwitchIconManager {

    private const val FIRST_ACTIVITY_CLASS = "com.syralia.cca.module.login.mvp.ui.activity.FirstActivity"
    const val FIRST_ALIAS_ACTIVITY_CLASS = "com.syralia.cca.module.login.mvp.ui.activity.FirstAliasActivity"

    private val tasks: LinkedList<SwitchIconTask> = LinkedList()
    private val startTime: Long
    private val endTime: Long

    init {
        // SimpleDateFormat uses the default locale and time zone here, so each bound is local
        // midnight of its day.
        startTime = SimpleDateFormat("yyyy-MM-dd").parse("2020-10-27").time
        endTime = SimpleDateFormat("yyyy-MM-dd").parse("2020-11-02").time
    }

    private fun disableComponent(context: Context, targetClassName: String) {
        val component = ComponentName(context, targetClassName)
        if (isComponentDisabled(context, component)) return
        // DONT_KILL_APP keeps the running process alive while the change is applied.
        context.packageManager.setComponentEnabledSetting(
                component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP)
    }

    private fun enableComponent(context: Context, targetClassName: String) {
        val component = ComponentName(context, targetClassName)
        // Only an explicit ENABLED state counts, so a component still in its manifest default
        // state is set explicitly.
        if (isComponentEnabled(context, component)) return
        context.packageManager.setComponentEnabledSetting(
                component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP)
    }

    @JvmStatic
    fun isComponentDisabled(context: Context, componentName: ComponentName): Boolean {
        return context.packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    }

    @JvmStatic
    fun isComponentEnabled(context: Context, componentName: ComponentName): Boolean {
        return context.packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    }

    private fun isAfterEndDate(): Boolean {
        return System.currentTimeMillis() > endTime
    }

    private fun isAfterStartDate(): Boolean {
        return System.currentTimeMillis() > startTime
    }

    @JvmStatic
    fun applyIconSwitch(context: Context) {
        // The clock must be strictly after the end instant; before then this call changes nothing.
        if (isAfterEndDate()) {
            disableComponent(context, FIRST_ACTIVITY_CLASS)
            enableComponent(context, FIRST_ALIAS_ACTIVITY_CLASS)
        }
    }

    fun enqueueTask(task: SwitchIconTask) {
        tasks.add(task)
    }
}
