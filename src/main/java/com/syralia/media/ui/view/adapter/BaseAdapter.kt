/*
 * Adds to BaseQuickAdapter an append that notifies only the inserted range, and a shared helper
 * that widens the gap between fixed-width items when they overflow a row.
 */
package com.syralia.media.ui.view.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class BaseAdapter<T : Any>(@LayoutRes layoutId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutId) {


    public fun appendData(newData : Collection<T>) {
        mData.addAll(newData)
        // The start is the first new data index shifted by the header count, i.e. the first
        // inserted adapter position.
        notifyItemRangeInserted(mData.size - newData.size + headerLayoutCount, newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    private fun compatibilityDataSizeChanged(size: Int) {
        val dataSize = mData?.size ?: 0
        // Equal sizes mean the list was empty before the append, so the whole list is refreshed.
        if (dataSize == size) {
            notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * Returns offset unchanged when all items fit; otherwise spreads extra whitespace over the
         * items that fit. Example: areaWidth 1080, itemWidth 195, offset 30 and 6 items give slot
         * 225, 4 fitting items, remainder 180 and half slot 112. 180 exceeds 112, so whitespace is
         * 68 and the result is 30 + 68/4 = 47.
         */
        fun computeOffset(areaWidth: Int, itemWidth: Int, itemCount: Int, offset: Float): Float {
            var offsetVal = offset
            val rejectWidth = (itemWidth + offsetVal).toInt()
            val availableCount = areaWidth / rejectWidth
            val occupyWidth = areaWidth % rejectWidth
            val middleValue = rejectWidth / 2
            if (itemCount > availableCount) {
                // offset will be applied to the average of surplus whitespace
                val biggerThanMiddle: Boolean = occupyWidth > middleValue
                val whitespace = if (biggerThanMiddle) {
                    occupyWidth - middleValue
                } else {
                    // Example: a remainder of 100 with half slot 112 gives tmp 12, which is not
                    // above 4 × 30, so whitespace becomes 212.
                    val tmp = middleValue - occupyWidth
                    // we have to check if the count of dividing parts is over or the whitespace is over offset
                    if (tmp > (availableCount * offsetVal)) {
                        tmp
                    } else {
                        occupyWidth + middleValue
                    }
                }
                val dividingParts = availableCount
                offsetVal += whitespace.toFloat() / dividingParts
            }
            return offsetVal
        }
    }
}
