/*
 * Adds a cornerSizes property to ShapeableImageView; setting it rebuilds the shape with rounded
 * corners of that size, converted by toPx, on all four corners.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.syralia.ext.toPx

class ImageViewEx @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    var cornerSizes: Int = 0
        set(value) {
            field = value
            updateShapeAppearance()
        }

    private fun updateShapeAppearance() {
        shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(cornerSizes.toPx().toFloat())
            .build()
    }
}
