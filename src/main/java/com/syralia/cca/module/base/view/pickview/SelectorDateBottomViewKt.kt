/*
 * Opens a date or time picker sheet at once and returns the dialog so the caller can dismiss it;
 * the picked value goes to confirm before the sheet closes.
 */
package com.syralia.cca.module.base.view.pickview

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

private const val minYear = 1900

private const val maxYear = 2100

fun Context.generateDateSelector(
        selectedTime: Long? = null,
        showHour: Boolean = false,
        showMinute: Boolean = false,
        showSecond: Boolean = false,
        minDate: Long = 0L,
        confirm: (Long) -> Unit
): BottomSheetDialog {
    val dialog = BottomSheetDialog(this)
    val contentView = SelectorDateBottomView(this)
    dialog.setContentView(contentView)
    dialog.show()
    // Cancel only dismisses; confirm is not called for it.
    contentView.setParams(
        selectedTime, showHour, showMinute, showSecond, minDate,
        { dialog.dismiss() }
    ) {
        confirm.invoke(it)
        dialog.dismiss()
    }
    return dialog
}
