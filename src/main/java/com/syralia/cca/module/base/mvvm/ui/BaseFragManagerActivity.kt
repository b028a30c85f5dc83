package com.syralia.cca.module.base.mvvm.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.databinding.BaseActivityFragManagerBinding
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import java.util.HashMap

/**
 * Hosts one fragment from createFragment in R.id.container.
 */
abstract class BaseFragManagerActivity<Frag : Fragment, VM : AbstractViewModel> :
    BaseMvvmActivity<BaseActivityFragManagerBinding, VM>() {

    private var fragment: Frag? = null

    fun getFragment(): Frag? {
        return fragment
    }

    abstract fun createFragment(): Frag?

    override fun getBindingClass(): Class<BaseActivityFragManagerBinding> {
        return BaseActivityFragManagerBinding::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // A null fragment leaves the container empty, and getFragment then returns null.
        fragment = createFragment()
        fragment?.let {
            // Tagged with the fragment's simple class name. replace drops a fragment restored from
            // a saved state, so a recreated screen holds only this one. commitAllowingStateLoss
            // lets the change go through even after state is saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, it, it.javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
