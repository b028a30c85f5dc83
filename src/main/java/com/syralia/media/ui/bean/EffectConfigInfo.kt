/*
 * Groups an effect type with its list of EffectConfigInfoItem entries; both may be null.
 */
package com.syralia.media.ui.bean

data class EffectConfigInfo(var type: String? = null, var info: MutableList<EffectConfigInfoItem>? = null) {
}
