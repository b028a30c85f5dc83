/*
 * Shows a placeholder page: it inflates its layout, gives the RecyclerView a vertical list manager
 * and an adapter over an empty list with an empty-state view, then hides that list.
 */
package com.syralia.cca.module.mine.mvvm.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.view.EmptyFeedView
import com.syralia.cca.module.base.view.FeedType
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvvm.ui.adapter.EmptyHolderAdapter

/**
 * 空白占位fragment
 */
class EmptyHolderFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView


    /**
     * Must run on the freshly inflated view; it is the only place recyclerView is assigned, so
     * reading the field earlier throws.
     */
    private fun setupRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerview)

        recyclerView.layoutManager = LinearLayoutManager(activity)

        recyclerView.adapter = EmptyHolderAdapter(activity, mutableListOf()).apply {
            setEmptyView(EmptyFeedView(activity as Context, FeedType.Moment).createView())
        }
        // Hidden right after setup, and nothing in this class shows it again, so the page stays
        // blank.
        recyclerView.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.mine_fragment_empty_holder, container, false)
        setupRecyclerView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
