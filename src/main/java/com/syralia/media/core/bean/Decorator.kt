/*
 * Holds the mutable settings of one decorator overlay: its kind, text and hint, color, image size
 * and format, source of any type, view size, gravity, flip flag and image loading mode. With no
 * arguments it describes a text decorator (type 1) with format ".png".
 */
package com.syralia.media.core.bean

/**
 * 装饰物
 */
data class Decorator(
    /** 装饰物类型 */
    var type: Int = TYP_TEXT,
    /** 图片后缀名 */
    var format: String = ".png",
    /** 文字 */
    var text: String? = "",
    /** 文字提示 */
    var textHint: String? = "",
    /** 颜色 */
    var color: Int? = null,
    /** 图片宽 */
    var width: Int? = 0,
    /** 图片高 */
    var height: Int? = 0,
    /** 装饰物资源 */
    var source: Any? = null,
    /** 视图的宽 */
    var initViewWidth: Int = 0,
    /** 视图的高 */
    var intViewHeight: Int = 0,
    /** Gravity */
    var gravity: Int = 1,
    /** 是否翻转图片 */
    var isFlip: Boolean = false,
    /** 图片的加载方式 */
    var loadSourceType: Int = LOAD_SOURCE_TYPE_DEFAULT,
) {

    /**
     * Type codes run from 0 to 4. Codes 1 and 2 are deprecated in favour of 4 and 3. Load codes 0
     * and 1 choose default loading or setImageBitmap.
     */
    companion object {
        /**
         * 加载图片的时候使用[androidx.appcompat.widget.AppCompatImageView.setImageBitmap]加载图片
         */
        const val LOAD_SOURCE_TYPE_SET_IMAGE_BITMAP: Int = 1

        /**
         * 默认的加载方式
         */
        const val LOAD_SOURCE_TYPE_DEFAULT: Int = 0

        /** 装饰物类型：图片 */
        const val TYP_IMAGE: Int = 0

        /** 装饰物类型：文本 */
        @Deprecated("改成[Decorator.TYP_IMAGE_TEXT]")
        const val TYP_TEXT: Int = 1

        /** 装饰物类型：emoji 文本 */
        @Deprecated("改成[Decorator.TYP_IMAGE_EMOJI]")
        const val TYP_TEXT_EMOJI: Int = 2

        /** 装饰物类型：图片 emoji */
        const val TYP_IMAGE_EMOJI: Int = 3

        /** 装饰物类型：图片文字 */
        const val TYP_IMAGE_TEXT: Int = 4
    }

}
