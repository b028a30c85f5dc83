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

    val view = SelectorSingleBottomView<T>(this)
    dialog.setContentView(view)
    // Runs on every dismiss, so close also fires after confirm or cancel.
    dialog.setOnDismissListener {
        close()
    }
    // Items are set after the dialog is shown.
    dialog.show()

    view.setParams(
        selectedIndex = defaultIndex,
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

/**
 * The selector for callers that pass the context as the first argument; confirm gets null when
 * the list is empty.
 */
@JvmName("generateSingleBottomSelectorOf")
fun <T> generateSingleBottomSelector(
    context: Context,
    defaultIndex: Int,
    dismiss: () -> Unit,
    confirm: (T?) -> Unit,
    items: List<T>,
    itemContent: (T) -> String
): BottomSheetDialog = context.generateSingleBottomSelector<T?>(defaultIndex, dismiss, confirm, items) { itemContent(it as T) }

/**
 * The selector opened on its first item; confirm gets null when the list is empty.
 */
fun <T> generateSingleBottomSelectorDefaultIndex(
    context: Context,
    close: () -> Unit,
    confirm: (T?) -> Unit,
    res: List<T>,
    convert: (T) -> String
): BottomSheetDialog = generateSingleBottomSelector(context, 0, close, confirm, res, convert)

/**
 * The same selectors for callers that name them through the class.
 */
object PickerExt {
    @JvmStatic
    @JvmOverloads
    fun <T> generateSingleBottomSelector(
        context: Context,
        defaultIndex: Int = 0,
        close: () -> Unit,
        confirm: (T) -> Unit,
        res: List<T>,
        convert: (T) -> String
    ): BottomSheetDialog = context.generateSingleBottomSelector(defaultIndex, close, confirm, res, convert)

    @JvmStatic
    fun <T> generateSingleBottomSelectorDefaultIndex(
        context: Context,
        close: () -> Unit,
        confirm: (T?) -> Unit,
        res: List<T>,
        convert: (T) -> String
    ): BottomSheetDialog = com.syralia.cca.module.base.view.pickview.generateSingleBottomSelectorDefaultIndex(context, close, confirm, res, convert)
}
