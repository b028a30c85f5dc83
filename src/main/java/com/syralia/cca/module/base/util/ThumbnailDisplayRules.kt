/*
 * Sets an ImageView's layout width and height from an image's pixel size. The usable width is the
 * screen width minus 16dp on each side, and the full screen width is the cap. Every branch of the
 * chain replaces both sizes, and the two checks after it clamp any side above the cap to the
 * usable width.
 */
package com.syralia.cca.module.base.util

import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import com.syralia.cca.comp.base.bean.media.ImageExt
import com.syralia.cca.comp.base.util.DensityUtils

/**
 * 缩略图显示规则
 */
fun ImageView.adjustThumbnailDisplayRules(image: ImageExt) {
    //缩略图的宽高
    val imageWidth = image.width
    val imageHeight = image.height
    //屏幕可显示宽度
    val screenWidth =
        DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 16f) * 2
    //缩略图最大宽度
    val thumbWidth = DensityUtils.getScreenWidth(context)
    //宽高比
    val rate = imageWidth / (imageHeight * 1.0f)
    val lineTag = "adjustThumbDisplayRules"
    Log.d(
        lineTag,
        String.format(
            "adjustThumbDisplayRules: imageWidth = %d, imageHeight = %d",
            imageWidth,
            imageHeight
        )
    )
    Log.d(lineTag, String.format("adjustThumbDisplayRules: screenWidth = %d", screenWidth))


    val wh = intArrayOf(imageWidth, imageHeight)

    // 情况1， 正方形缩略图
    if (imageWidth == imageHeight) {
        Log.d(lineTag, "adjustThumbDisplayRules: 5")

        wh[0] = screenWidth
        wh[1] = screenWidth
        
        
    } else if (imageWidth > thumbWidth && imageHeight > thumbWidth) {
        // 情况2， 原始相片宽高都大于缩略图最大宽度
        if (imageWidth < imageHeight) {
            // 2.1 原始图片为 “瘦高” 图片
            Log.d(lineTag, "adjustThumbDisplayRules: 1")

            wh[0] = screenWidth
            // Example with a 1080 wide screen at 3x density: the usable width is 984, so a
            // 2000x3000 image gets 984 by 1476, and the later check cuts the height to 984.
            wh[1] = (wh[0] / rate).toInt()
            
        } else {
            // 2.2 原始图片为 “矮胖” 图片
            Log.d(lineTag, "adjustThumbDisplayRules: 2")

            wh[1] = screenWidth
            // A 3000x2000 image gets height 984 and width 1476 here, then width 984 after the cap,
            // so the final box is square.
            wh[0] = (wh[1] * rate).toInt()
            
        }
    } else if (imageWidth > thumbWidth && imageHeight <= thumbWidth) {
        // 情况3， 原始相片宽度大于缩略图最大宽度，但是原始相片的高度小于缩略图最大宽度
        Log.d(lineTag, "adjustThumbDisplayRules: 3")
        wh[0] = screenWidth
        wh[1] = (wh[0] / rate).toInt()
        
    } else if (imageWidth <= thumbWidth) {
        Log.d(lineTag, "adjustThumbDisplayRules: 4")
        // 情况4， 原始相片的宽度不大于缩略图最大宽度
        wh[0] = screenWidth
        // Smaller images are scaled up as well: 600x400 becomes 984 by 656.
        wh[1] = (wh[0] / rate).toInt()
        
    }

    if (wh[0] > thumbWidth) {
        Log.d(lineTag, "adjustThumbDisplayRules: 6")
        wh[0] = screenWidth
    }

    if (wh[1] > thumbWidth) {
        Log.d(lineTag, "adjustThumbDisplayRules: 7")
        wh[1] = screenWidth
    }
    // The view must already have layout params; assigning them back makes the new size take
    // effect.
    val layoutParams = this.layoutParams as ViewGroup.LayoutParams

    layoutParams.width = wh[0]
    layoutParams.height = wh[1]

    this.layoutParams = layoutParams

}

/**
 * The same rule for callers that name it through the class.
 */
object ThumbnailDisplayRules {
    @JvmStatic
    fun adjustThumbnailDisplayRules(imageView: ImageView, image: ImageExt) = imageView.adjustThumbnailDisplayRules(image)
}
