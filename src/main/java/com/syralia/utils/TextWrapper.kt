/*
 * Breaks text into lines of width characters by inserting newlines, never after the last chunk.
 */
package com.syralia.utils

object TextWrapper {
    fun wrap(text: String, width: Int = 9) =
            text.length.let {
                // Length 20, width 9 gives 2 breaks (9+9+2); length 18 gives 1. Each position adds
                // i for newlines already inserted.
                val zeroFiller = when {
                    it <= width -> 0
                    it % width > 0 -> it / width
                    else -> (it / width) - 1
                }
        
                var retval = text
        
                if (zeroFiller > 0) {
                    for (i in 0..zeroFiller - 1) {
                        val position = (i + 1) * width + i
                        retval = retval.substring(0, position) + "\n" + retval.substring(position, it + i)
                    }
                }
        
                retval
            }
}
