/*
 * A one-column wheel picker: setParams fills the wheel with labels from convert, keeps
 * selectedItem in step with the wheel position and passes it to confirm when the confirm button is
 * tapped.
 */
package com.syralia.cca.module.base.view.pickview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.syralia.cca.module.base.R

class SelectorSingleBottomView<T> constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbstractSelectorBottomView(context, attributeSet, defStyleAttr) {

    /**
     * Stays null until setParams receives a non-empty list.
     */
    private var selectedItem: T? = null

    fun setParams(
            selectedIndex: Int,
            items: List<T>,
            cancel: () -> Unit,
            confirm: (T) -> Unit,
            convert: (T) -> String
    ) {
        // A negative index falls back to the first item, so -1 selects items[0] and puts the wheel
        // at position 0.
        val index = if (selectedIndex < 0) 0 else selectedIndex
        if (!items.isNullOrEmpty()) {
            selectedItem = items[index]
        }

        // Labels are added in item order, so wheel position i maps straight to items[i].
        val data = arrayListOf<String>()
        items.forEach {
            data.add(convert(it))
        }
        findViewById<WheelView>(R.id.pickerItem1).adapter = StringWheelAdapter(data)
        findViewById<WheelView>(R.id.pickerItem1).currentItem = index
        findViewById<WheelView>(R.id.pickerItem1).setOnItemSelectedListener(object : OnWheelItemSelectedListener {
            override fun onItemSelected(index: Int) {
                if (!items.isNullOrEmpty()) {
                    selectedItem = items[index]
                }
            }
        })
        findViewById<TextView>(R.id.cancelBt).setOnClickListener { cancel() }
        findViewById<TextView>(R.id.confirmBt).setOnClickListener {
            // With an empty list nothing was selected and null is passed on
            @Suppress("UNCHECKED_CAST")
            confirm.invoke(selectedItem as T)
        }
    }
}
