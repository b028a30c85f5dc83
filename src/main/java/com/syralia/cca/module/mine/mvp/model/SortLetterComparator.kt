/*
 * Orders Country items by sortLetter using compareValues, which places null letters first.
 */
package com.syralia.cca.module.mine.mvp.model

import com.syralia.cca.module.base.bean.Country
import kotlin.comparisons.compareValues

class SortLetterComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as Country).sortLetter, (second as Country).sortLetter)
    }
}
