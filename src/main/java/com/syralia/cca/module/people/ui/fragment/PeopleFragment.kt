/*
 * Builds the people screen from a toolbar, a header fragment and a three-page pager with matching
 * tabs. The toolbar's search, add and approval actions each start their own activity. The pager's
 * selection callback keeps currentPage up to date, and the search action passes that value as the
 * "POSITION" extra. A PeopleViewModel shared at activity scope supplies hasPendingUser, which
 * shows or hides the red dot on the second right toolbar image while the view exists.
 */
package com.syralia.cca.module.people.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.syralia.cca.module.base.mvp.ui.component.ViewPagerHelper
import com.syralia.cca.module.base.util.createSearchLeftView
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.databinding.PeopleFragmentBinding
import com.syralia.cca.module.people.ui.activity.ApprovalListActivity
import com.syralia.cca.module.people.ui.activity.PeopleAddActivity
import com.syralia.cca.module.people.ui.activity.PeopleForLocalSearchActivity
import com.syralia.cca.module.people.viewmodel.PeopleViewModel

class PeopleFragment : Fragment(R.layout.people_fragment) {

    /**
     * Index of the selected pager page, starting at 0. The pager callback writes it and the search
     * launcher reads it.
     */
    private var currentPage = 0

    /**
     * Tab labels in page order. They must stay aligned with the three fragments given to
     * setupPages.
     */
    private val tabTitleIds = intArrayOf(R.string.people_friend,R.string.people_group,R.string.people_commerce)

    /**
     * Activity scope means every fragment in the same activity gets the same PeopleViewModel
     * instance.
     */
    private val viewModelLazy = activityViewModels<PeopleViewModel>()


    private lateinit var binding: PeopleFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PeopleFragmentBinding.bind(view)
        binding.toolbar
                .setLeftCustomView(requireContext().createSearchLeftView {
                    // Sends the selected page index, for example 2 while the commerce tab is
                    // showing.
                    startActivity(Intent(context, PeopleForLocalSearchActivity::class.java).putExtra("POSITION", currentPage))
                })
                .setLeftClickListener { }
                .setRightImage1ClickListener(View.OnClickListener { startActivity(Intent(context, PeopleAddActivity::class.java)) })
                .setRightImage2ClickListener(View.OnClickListener { startActivity(Intent(context, ApprovalListActivity::class.java)) })
        // The header is added only when none is present, so a header restored after recreation is
        // kept rather than joined by a second one.
        if (childFragmentManager.findFragmentById(R.id.headerWrap) == null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.headerWrap, PeopleHeaderFragment()).commitAllowingStateLoss()
        }
        // Each page is built through its no-argument constructor, loaded with the activity's class
        // loader. The contact page gets hasTypeTab true, the group page an empty bundle, and the
        // commerce page showCount true. Each bundle uses the fragment's own class loader.
        ViewPagerHelper()
            .bindToFragment(this)
            .setupPages(
                arrayOf(
                    (FragmentFactory.loadFragmentClass(requireActivity().classLoader, PeopleForContactFragment::class.java.name)
                        .getConstructor().newInstance() as PeopleForContactFragment).also { fragment ->
                        fragment.arguments = bundleOf("hasTypeTab" to true).also { it.classLoader = fragment.javaClass.classLoader }
                    },
                    (FragmentFactory.loadFragmentClass(requireActivity().classLoader, PeopleForGroupFragment::class.java.name)
                        .getConstructor().newInstance() as PeopleForGroupFragment).also { fragment ->
                        fragment.arguments = bundleOf().also { it.classLoader = fragment.javaClass.classLoader }
                    },
                    (FragmentFactory.loadFragmentClass(requireActivity().classLoader, PeopleForCommerceFragment::class.java.name)
                        .getConstructor().newInstance() as PeopleForCommerceFragment).also { fragment ->
                        fragment.arguments = bundleOf("showCount" to true).also { it.classLoader = fragment.javaClass.classLoader }
                    }
                ),
                arrayOf<View>(*requireContext().generateFragmentTypeTabs(*tabTitleIds))
            ){ currentPage = it }
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // the binding of a dead view is never touched.
        viewModelLazy.value.hasPendingUser.observe(viewLifecycleOwner, Observer { binding.toolbar.setRightRedDot2Visible(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
