package com.syralia.media.ui.bean

/**
 * One entry of the editors' menus and toolbars: id, label (content), selection state and the
 * icons for both states. Speed menus carry the video speed in value and the matching audio speed
 * in tag.
 */
class Menu(
    var id: Int = 0,
    var content: String? = null,
    var selected: Boolean = false,
    var selectedResId: Int = 0,
    var normalResId: Int = 0,
    var disabledResId: Int = 0,
    var value: String? = null,
    var tag: Any? = null
) {
    @get:JvmName("isSelectedState")
    @set:JvmName("setSelectedState")
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
}
