/*
 * Hosts MediaFrag, which receives the intent extras as its arguments. It keeps the default LINEAR
 * title state, so the hidden title leaves the container offset by the status bar height only.
 */
package com.syralia.media.ui.view.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.syralia.media.ui.view.frag.MediaFrag

class MediaActivity : FragManagerActivity() {

    override fun createFragment(): Fragment? {
        return MediaFrag().apply {
            arguments = intent.extras
        }
    }

    /**
     * Returns the same value as the base default, so fragment state is still dropped on save.
     */
    override fun shouldRemoveFragmentsState() = true

    /**
     * This cache is private to this class and separate from the caches in FragManagerActivity and
     * BaseActivity.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        viewCache?.let {
            var view = it[id]
            if (null == view) {
                view = findViewById(id)
                it[id] = view
            }
            return view
        }

        return null
    }
}
