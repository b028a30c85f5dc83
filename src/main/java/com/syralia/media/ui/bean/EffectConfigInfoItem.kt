/*
 * Pairs a file name with a name; both are nullable and default to null.
 */
package com.syralia.media.ui.bean

data class EffectConfigInfoItem(var fileName: String? = null, var name: String? = null) {
}
