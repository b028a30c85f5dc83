/*
 * Container activity with a fixed layout: on every onCreate, including recreation, it hides the
 * title bar and adds the fragment from createFragment() to R.id.container, tagged with the
 * fragment's simple class name. If createFragment() returns null, nothing is added. Because it
 * uses commitAllowingStateLoss, the add does not throw if the activity state has already been
 * saved.
 */
package com.syralia.media.ui.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.syralia.media.ui.R
import com.syralia.media.ui.loading.LoadingHost

/**
 *@des 用于[Fragment]的容器Activity.
 */
abstract class FragManagerActivity : BaseActivity(), LoadingHost {
    /**
     * Holds the instance created in the most recent onCreate.
     */
    private var currentFragment: Fragment? = null

    override fun getLayoutId(): Int = R.layout.media_ui_activity_fragment_container

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For LINEAR subclasses, this also sets the content's top margin to the status bar height
        // alone.
        setTitleVisible(false)
        currentFragment = createFragment()
        currentFragment?.let {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, it,it.javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    abstract fun createFragment(): Fragment?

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
