/*
 * Number shortcuts onto the DensityUtils conversions; toPx and toDp first truncate the receiver to
 * Int, so 1.9 becomes 1.
 */
package com.syralia.ext

import com.syralia.cca.comp.base.util.DensityUtils

fun Number.toPx(): Int = DensityUtils.dpToPx(this.toInt())

fun Number.toSp(): Int = DensityUtils.pxToSp(this.toFloat())

fun Number.toDp(): Int = DensityUtils.pxToDp(this.toInt())

fun Number.spToPx(): Int = DensityUtils.spToPx(this.toFloat())
