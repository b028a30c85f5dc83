@file:JvmName("PickerExt")

package com.syralia.cca.module.base.view.pickview

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * JvmOverloads lets Java callers leave out defaultIndex.
 */
@JvmOverloads
fun <T> Context.generateSingleBottomSelector(
    defaultIndex: Int = 0,
    close: () -> Unit,
    confirm: (T) -> Unit,
    res: List<T>,
    convert: (T) -> String
): BottomSheetDialog {
    val dialog = BottomSheetDialog(this)

    val view = SelectorSingleBottomView(this)
    dialog.setContentView(view)
    // Runs on every dismiss, so close also fires after confirm or cancel.
    dialog.setOnDismissListener {
        close()
    }
    // Items are set after the dialog is shown.
    dialog.show()

    view.setParams(
        defaultIndex = defaultIndex,
        items = res,
        cancel = {
            dialog.dismiss()
        },
        confirm = {
            confirm(it)
            dialog.dismiss()
        },
        convert = convert
    )
    return dialog
}
