/*
 * Loads the editor's text colours, brush sizes and menus from PhotoEditorModel and pushes them
 * into the PhotoEditorFrag, and fits a loaded image to the size BitmapUtil computes before showing
 * it. processImage asks the model for the image and hands the result to applyBitmap, which reports
 * through the caller's callback whether a bitmap was shown.
 */
package com.syralia.media.ui.presenter

import android.graphics.Bitmap
import com.syralia.media.ui.bean.ColorItem
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.model.PhotoEditorModel
import com.syralia.media.ui.view.frag.PhotoEditorFrag
import com.syralia.utils.BitmapUtil

class PhotoEditorPresenter(private val view: PhotoEditorFrag) : BasePresenter() {
    var currentFrame: Frame? = null

    var selectedFrame: Frame? = null

    var colorIndex: Int = 0

    var radiusIndex: Int = 0

    /** Beauty levels (0..100) the editor applies with the selected filter. */
    var whitenLevel: Int = 0

    var smoothLevel: Int = 0

    private val model = PhotoEditorModel()

    companion object {
        const val MENU_ITEM_0 = 0
        const val MENU_ITEM_1 = 1
        const val MENU_ITEM_2 = 2
        const val MENU_ITEM_3 = 3
        const val MENU_ITEM_4 = 4
        const val MENU_ITEM_5 = 5
        const val MENU_ITEM_6 = 6
        const val MENU_ITEM_7 = 7

        // First selected item, or the first item when none is selected
        fun findSelectedColor(data: List<ColorItem>) : ColorItem {
            data.forEach {
                if (it.select) {
                    return it
                }
            }
            // Throws NoSuchElementException when the list is empty; serves both the colour list
            // and the brush-size list.
            return data.first()
        }
    }

    fun refreshColors() {
        val colors = model.getTextColors()
        view.setColorItems(colors)
        view.setPenColor2(findSelectedColor(colors).color)
    }

    fun applyBitmap(bitmap: Bitmap?, block: (Boolean) -> Unit) {
        val output = bitmap?.let {
            val size = BitmapUtil.instance.calculateScaledSize(it.width, it.height)
            // When the computed size equals the source size the same bitmap is shown; otherwise a
            // filtered, resized copy is made. A null input stays null.
            if (it.width == size.width && it.height == size.height) {
                it
            } else {
                val scaledBitmap = Bitmap.createScaledBitmap(it, size.width, size.height, true)
                scaledBitmap
            }
        }
        view.setPhotoBitmap(output)
        // The callback gets false only when no bitmap was supplied.
        block.invoke(output != null)
    }

    fun processImage(path: String?, block: (Boolean) -> Unit) {
        model.loadImage(path) {
            applyBitmap(it, block)
        }
    }

    fun refreshRadius() {
        val widths = model.getBrushSizes()
        // Brush sizes go through the same setColorItems call as colours, and the selected item's
        // radius sets the mosaic width.
        view.setColorItems(widths)
        view.setMosaicWidth2(findSelectedColor(widths).radius)
    }

    fun showFrameList(list: MutableList<Int>? = null) {
        val menus = model.getMenus(list)
        view.setMenus(menus)
    }

    fun checkMenuSelection() {
        // Stops at the first selected menu whose id is 3, 4 or 6 and resets the menu state once;
        // selected menus with other ids change nothing.
        model.getMenus().forEach {
            if (it.selected) {
                when(it.id) {
                    MENU_ITEM_3, MENU_ITEM_4, MENU_ITEM_6 -> {
                        view.resetMenuState()
                        return
                    }
                }
            }
        }
    }
}
