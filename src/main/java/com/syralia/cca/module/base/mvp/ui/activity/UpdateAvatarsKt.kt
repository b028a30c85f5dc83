/*
 * Forwards avatar updates to either search-list activity type; any other activity ignores the
 * call.
 */
package com.syralia.cca.module.base.mvp.ui.activity

import androidx.fragment.app.FragmentActivity

fun FragmentActivity.updateAvatars(list: List<String>? = null) {
    (this as? BaseListWithSearch2KtActivity<*>)?.updateAvatars(list)
    (this as? BaseListInSearch2KtActivity<*>)?.updateAvatars(list)
}
