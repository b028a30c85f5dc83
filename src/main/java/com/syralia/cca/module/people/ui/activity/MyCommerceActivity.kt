/*
 * Hosts PeopleForCommerceFragment in share mode under the "my" title, with search hidden and no
 * adapter of its own. The fragment is built lazily with isShareCommerce set to true, and queryData
 * is left empty because the fragment supplies the content.
 */
package com.syralia.cca.module.people.ui.activity

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForCommerceFragment

class MyCommerceActivity : BaseListWithSearch2KtActivity<Any>() {
    override var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override val isListPageEnabled: Boolean = false

    override fun loadData() {
        toolbar.setTitleRes(R.string.my_cca).setLeftImageVisible(true)
        setSearchVisible(false)
    }

    override fun queryData(refresh: Boolean) {
    }

    // Creates the fragment through FragmentFactory in share mode
    private val fragment3: PeopleForCommerceFragment by lazy {
        val args = bundleOf("isShareCommerce" to true)
        val fragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForCommerceFragment::class.java.name)
            .getConstructor().newInstance()
        // Makes values read back from the bundle resolve with the fragment's class loader.
        args.classLoader = fragment.javaClass.classLoader
        fragment.arguments = args
        fragment as PeopleForCommerceFragment
    }

    override val fragment: PeopleForCommerceFragment get() = fragment3
}
