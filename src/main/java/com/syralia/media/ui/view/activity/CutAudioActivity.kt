/*
 * Hosts CutAudioFrag, which receives the launching intent's extras as its arguments. FLOATING mode
 * leaves the content margin at 0, so the fragment is drawn under a transparent status strip.
 */
package com.syralia.media.ui.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.view.frag.CutAudioFrag

class CutAudioActivity : FragManagerActivity() {

    /**
     * FLOATING also makes the parent's setTitleVisible(false) leave the content margin untouched.
     */
    override fun getTitleState(): TitleState = TitleState.FLOATING

    override fun createFragment(): Fragment? {
        return CutAudioFrag().apply {
            arguments = intent.extras
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate has added the status strip to the frame.
        setStatusBarColor(Color.TRANSPARENT)
    }

    /**
     * This map is separate from the private caches in the parent classes; findCachedViewById on
     * this class reads only this one.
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
