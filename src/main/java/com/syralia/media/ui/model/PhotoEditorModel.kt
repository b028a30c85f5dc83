/*
 * Builds and caches the option lists a photo editor shows (text and stroke colour swatches, brush
 * sizes and menu entries) and loads the bitmap to edit. Each getter fills its private list on the
 * first call and then returns that same mutable list, so selection flags that callers change
 * persist and later arguments are ignored. Colour swatches come from the shared createColorItems
 * factory, while brush sizes and menus are built inline. loadImage sends a path to compression, to
 * a network check, or straight to the configured bitmap loader.
 */
package com.syralia.media.ui.model

import android.graphics.Bitmap
import android.graphics.Color
import com.syralia.ext.isNetUrl
import com.syralia.ext.toPx
import com.syralia.media.core.MediaConfig2
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.ColorItem
import com.syralia.media.ui.bean.Menu
import com.syralia.utils.AppSettings
import com.syralia.utils.ImageCompressor
import com.syralia.utils.ResourceUtils
import java.io.File

class PhotoEditorModel {

    private val textColors = mutableListOf<ColorItem>()

    private val strokeColors = mutableListOf<ColorItem>()

    private val brushSizes = mutableListOf<ColorItem>()

    private val menus = mutableListOf<Menu>()

    fun getTextColors(): List<ColorItem> {
        if (textColors.isNotEmpty()) {
            return textColors
        }
        // Type 0 marks these swatches as text colours; stroke colours use 1 and brush sizes use 2.
        val items = createColorItems(0)
        textColors.addAll(items)
        return textColors
    }

    fun getStrokeColors(): List<ColorItem> {
        if (strokeColors.isNotEmpty()) {
            return strokeColors
        }
        val items = createColorItems(1)
        strokeColors.addAll(items)
        return strokeColors
    }

    fun getBrushSizes(): List<ColorItem> {
        if (brushSizes.isNotEmpty()) {
            return brushSizes
        }
        // 从细到粗的画笔半径
        val radius = listOf(4, 6, 7, 9, 11)
        val strokeWidth = 2f.toPx()
        val strokeColor = ResourceUtils.getColor(R.color.media_ui_cl_3bc3ff)
        // Gap between the filled dot and its outline ring, converted with toPx like the other
        // sizes.
        val lineSpace = 3f.toPx()

        radius.forEach {
            val item = ColorItem()

            item.type = 2
            item.color = Color.WHITE
            item.radius = it.toPx()

            item.strokeColor = strokeColor
            item.strokeWidth = strokeWidth
            // The ring encloses the dot, the gap and the stroke, so for the 4 entry strokeRadius =
            // toPx(4) + toPx(3f) + toPx(2f).
            item.strokeRadius = item.radius + lineSpace + strokeWidth

            this.brushSizes.add(item)
        }
        // The thinnest brush starts selected.
        this.brushSizes.first().select = true
        return this.brushSizes
    }

    fun getMenus(disabledMode: List<Int>? = null): List<Menu> {
        // Only the first call filters by disabledMode; later calls return the cached list whatever
        // is passed.
        if (this.menus.isNotEmpty()) {
            return this.menus
        }
        // 菜单模式编号，与下面的图标按顺序对应
        val titleIds = mutableListOf<Int>()
        titleIds.add(7)
        titleIds.add(0)
        titleIds.add(1)
        titleIds.add(2)
        titleIds.add(3)
        titleIds.add(4)
        titleIds.add(5)
        titleIds.add(6)

        val icons = mutableListOf<Int>()
        icons.add(R.drawable.media_ui_photo_editor_ic_beauty)
        icons.add(R.drawable.media_ui_photo_editor_ic_filter)
        icons.add(R.drawable.media_ui_photo_editor_ic_emoji)
        icons.add(R.drawable.media_ui_photo_editor_ic_frame)
        icons.add(R.drawable.media_ui_photo_editor_ic_doodle)
        icons.add(R.drawable.media_ui_photo_editor_ic_mosaic)
        icons.add(R.drawable.media_ui_photo_editor_ic_cut)
        icons.add(R.drawable.media_ui_photo_editor_ic_text)

        val menuIcons = mutableListOf<Int>()
        menuIcons.add(R.drawable.media_ui_photo_editor_ic_beauty)
        menuIcons.add(R.drawable.media_ui_photo_editor_ic_filter)
        menuIcons.add(R.drawable.media_ui_photo_editor_ic_emoji)
        menuIcons.add(R.drawable.media_ui_photo_editor_ic_frame)
        menuIcons.add(R.drawable.media_ui_photo_editor_ic_doodle_selected)
        menuIcons.add(R.drawable.media_ui_photo_editor_ic_mosaic_selected)
        menuIcons.add(R.drawable.media_ui_photo_editor_ic_cut)
        menuIcons.add(R.drawable.media_ui_photo_editor_ic_text_selected)

        // The lists are paired by index, so titleId 7 takes the beauty icons and 6 the text icons,
        // and menuIcons differs from icons only at indexes 4, 5 and 7. Passing disabledMode [5]
        // drops the pair at index 6 and shifts the later entries up.
        titleIds.forEachIndexed { index, titleId ->
            if (disabledMode?.contains(titleId) == true) {
                return@forEachIndexed
            }
            val menu = Menu(titleId, null, false,
                    menuIcons[index],
                    icons[index])
            this.menus.add(menu)
        }
        return menus
    }

    /**
     * 使用异步压缩
     */
    fun loadImage(path: String?, callback: (Bitmap?) -> Unit) {
        if (path != null && !path.isNetUrl()) {
            val file = File(path)
            // Local files over 2 MiB (2,097,152 bytes) are compressed first; the first callback
            // loads the original path and the second loads the value compressFile passes it. A
            // file that File.length reports as 0 goes straight to the loader.
            if (file.length() > 1024 * 1024 * 2) {
                ImageCompressor.compressFile(file, {
                    MediaConfig2.listener?.loadBitmap(path, true, callback)
                }, {
                    MediaConfig2.listener?.loadBitmap(it, true, callback)
                })
            } else {
                MediaConfig2.listener?.loadBitmap(path, true, callback)
            }
            return
        }

        // An online URL with no network answers null at once instead of attempting a load.
        if (path != null && path.isNetUrl() && !AppSettings.isNetworkAvailable()) {
            callback(null)
            return
        }

        // Reached for online URLs and for a null path; if MediaConfig2.listener is null, nothing
        // loads and callback is never called.
        MediaConfig2.listener?.loadBitmap(path, true, callback)
    }

    companion object {

        /**
         * 设置默认选中内容
         */
        fun createColorItems(type: Int): MutableList<ColorItem> {
            val colors = mutableListOf<ColorItem>()
            // Five fixed colours with a white outline and fixed sizes, so text and stroke swatches
            // differ only in type.
            listOf(R.color.media_ui_cl_f26339,
                    R.color.media_ui_cl_fba711,
                    R.color.media_ui_cl_f4ee06,
                    R.color.media_ui_cl_75da12,
                    R.color.media_ui_cl_498eeb
            ).forEach {
                val item = ColorItem()
                item.type = type
                item.strokeColor = Color.WHITE
                item.color = ResourceUtils.getColor(it)
                item.radius = 5f.toPx()
                item.strokeWidth = 2f.toPx()
                item.strokeRadius = 13f.toPx()
                colors.add(item)
            }
            colors.first().select = true
            return colors
        }
    }
}
