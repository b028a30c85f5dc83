/*
 * Describes one effect file by its type, its name and its parsed EffectConfigInfo.
 */
package com.syralia.media.ui.bean

data class EffectConfig(var fileType: String? = null, var fileName: String? = null, var fileInfo: EffectConfigInfo? = null) {
}
