/*
 * Extension functions that open a picker for one slot of a CommonFilterView and show the result on
 * that slot's TextView. Cancelling or an empty list passes the slot back to updateItemView. A pick
 * sets item2Selected or item3Selected, updates the TextView, then calls the caller's confirm.
 */
package com.syralia.cca.module.base.view

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.view.pickview.generateCitySelector
import com.syralia.cca.module.base.view.pickview.generateSingleBottomSelector

/**
 * convert is noinline because it is passed on to generateSingleBottomSelector as a value. confirm
 * is crossinline because it is called from inside a lambda.
 */
inline fun <T> CommonFilterView.showDialog(
    position: Int,
    selectedIndex: Int,
    textView: TextView,
    list: List<T>?,
    noinline convert: (T) -> String,
    crossinline confirm: (T) -> Unit
) {
    // A null or empty list opens no picker; the slot is only reset.
    if (list.isNullOrEmpty()) {
        updateItemView(textView, position)
        return
    }

    generateSingleBottomSelector(
        context,
        selectedIndex,
        {
            updateItemView(textView, position)
        },
        {
            // A null pick returns early, so confirm is never called with null.
            it ?: return@generateSingleBottomSelector

            val text = convert(it)

            if (currentIsAllItem(text)) {
                // Position 1 sets item2Selected and position 2 sets item3Selected; any other
                // position changes neither flag.
                if (position == 1) {
                    item2Selected = false
                }
                if (position == 2) {
                    item3Selected = false
                }
                updateItemView(textView, position, true)
            } else {
                if (position == 1) {
                    item2Selected = true
                }
                if (position == 2) {
                    item3Selected = true
                }
                textView.text = text
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_down_green,
                    0
                )
            }
            confirm(it)
        }, list, convert
    )
}

fun CommonFilterView.showCityDialog(
    lifecycleOwner: LifecycleOwner,
    position: Int,
    textView: TextView,
    confirm: (String?, String?, String?) -> Unit
) {
    context.generateCitySelector(
        lifecycleOwner,
        close = {
            updateItemView(textView, position)
        },
        confirm = { pro, city, list, pickerText ->
            if (pro.isNullOrEmpty()) {
                // An empty province counts as choosing all, so the slot is reset with true instead
                // of showing picker text.
                item3Selected = false
                updateItemView(textView, position, true)
            } else {
                item3Selected = true
                textView.text = pickerText
            }
            confirm(pro, city, list)
        }
    )
}
