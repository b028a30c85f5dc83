/*
 * A filter header bar with up to three tappable slots, inflated from a layout. Each slot is
 * described by a Triple: a title string resource, whether it shows a dropdown arrow, and whether
 * it starts highlighted. setClickListener turns Pairs into Triples and hands them to
 * setOnClickListener. That method fills the slots, keeps the list in filterItems and wires each
 * click to restyle the slots. Each click then launches the caller's suspend requestApi in the
 * owner's lifecycleScope, passing the slot index and its TextView. updateItemView later uses the
 * stored list to restyle a slot after a choice.
 */
package com.syralia.cca.module.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.manager.LinearLayoutHighlighter

import kotlinx.coroutines.launch

class CommonFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating into this makes the layout's children the targets of every findViewById call
        // below.
        FrameLayout.inflate(context, R.layout.base_header_for_filter_view, this)
    }

    /**
     * Stays null until setOnClickListener runs, and updateItemView does nothing while it is null.
     */
    private var filterItems: List<Triple<Int, Boolean, Boolean>>? = null

    /**
     * The first slot's click resets both flags to false; updateItemView gives the first slot its
     * selected colour back only while both are false.
     */
    var item2Selected = false
    var item3Selected = false
    var lastPosition = 0
    var currentIsAllItem: (String) -> Boolean = {
        false
    }

    fun setClickListener(lifecycleOwner: LifecycleOwner, resArray: List<Pair<Int, Boolean>>,
                         requestApi: suspend CommonFilterView.(Int, TextView) -> Unit) {
        // Each Pair gets false as its third value, so (titleRes, true) becomes (titleRes, true,
        // false) and no slot starts highlighted.
        val list = mutableListOf<Triple<Int, Boolean, Boolean>>()
        resArray.forEach {
            list.add(Triple(it.first, it.second, false))
        }
        setOnClickListener(lifecycleOwner, list, requestApi)
    }

    fun setOnClickListener(lifecycleOwner: LifecycleOwner, resArray: List<Triple<Int, Boolean, Boolean>>,
                         requestApi: suspend CommonFilterView.(Int, TextView) -> Unit) {
        filterItems = resArray
        // The first entry always fills slot 1, and entries after the third are ignored.
        findViewById<TextView>(R.id.checkAllTv).setText(resArray[0].first)
        if (resArray[0].second) {
            findViewById<TextView>(R.id.checkAllTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_gray, 0)
        }
        if(resArray.isNotEmpty() && resArray[0].third) {
            LinearLayoutHighlighter.highlight(findViewById<LinearLayout>(R.id.item1))
        }

        // A slot is made visible only when the list has an entry for it: a list of two shows item1
        // and item2, while item3 keeps its layout visibility.
        if(resArray.size > 1) {
            findViewById<LinearLayout>(R.id.item2).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.checkVocationTv).setText(resArray[1].first)
            if (resArray[1].second) {
                findViewById<TextView>(R.id.checkVocationTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_gray, 0)
            }
            if(resArray[1].third) {
                LinearLayoutHighlighter.highlight(findViewById(R.id.item2))
            }
        }

        if(resArray.size > 2) {
            findViewById<LinearLayout>(R.id.item3).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.checkCommerceTv).setText(resArray[2].first)
            if (resArray[2].second) {
                findViewById<TextView>(R.id.checkCommerceTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_gray, 0)
            }
            if(resArray[2].third) {
                LinearLayoutHighlighter.highlight(findViewById(R.id.item3))
            }
        }

        // Picking item 1 clears the other two selections. It puts back their default titles,
        // unselected colour and, where they have a dropdown, grey down arrows before the request starts.
        findViewById<LinearLayout>(R.id.item1).setOnClickListener {
            item2Selected = false
            item3Selected = false
            findViewById<TextView>(R.id.checkAllTv).setTextColor(Color.parseColor("#01BFBF"))
            if(resArray.size > 1) {
                findViewById<TextView>(R.id.checkVocationTv).setTextColor(Color.parseColor("#666666"))
                findViewById<TextView>(R.id.checkVocationTv).setText(resArray[1].first)
                findViewById<TextView>(R.id.checkVocationTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, if (resArray[1].second) R.drawable.icon_down_gray else 0, 0)
            }

            if(resArray.size > 2) {
                findViewById<TextView>(R.id.checkCommerceTv).setTextColor(Color.parseColor("#666666"))
                findViewById<TextView>(R.id.checkCommerceTv).setText(resArray[2].first)
                findViewById<TextView>(R.id.checkCommerceTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, if (resArray[2].second) R.drawable.icon_down_gray else 0, 0)
            }
            // The restyling above runs at once on the click, and the request runs afterwards in a
            // coroutine tied to the owner's lifecycle.
            lifecycleOwner.lifecycleScope.launch {
                requestApi(0, findViewById(R.id.checkAllTv))
            }
        }
        // This click changes only its own title and the first slot's colour, turning the arrow up
        // when the slot has a dropdown. It does not touch item3 or the selection flags.
        findViewById<LinearLayout>(R.id.item2).setOnClickListener {
            findViewById<TextView>(R.id.checkAllTv).setTextColor(Color.parseColor("#666666"))
            findViewById<TextView>(R.id.checkVocationTv).setTextColor(Color.parseColor("#01BFBF"))
            if(resArray[1].second) {
                findViewById<TextView>(R.id.checkVocationTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_green, 0)
            }
            lifecycleOwner.lifecycleScope.launch {
                requestApi(1, findViewById(R.id.checkVocationTv))
            }
        }
        findViewById<LinearLayout>(R.id.item3).setOnClickListener {
            findViewById<TextView>(R.id.checkAllTv).setTextColor(Color.parseColor("#666666"))
            findViewById<TextView>(R.id.checkCommerceTv).setTextColor(Color.parseColor("#01BFBF"))

            if(resArray[2].second) {
                findViewById<TextView>(R.id.checkCommerceTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_green, 0)
            }
            lifecycleOwner.lifecycleScope.launch {
                requestApi(2, findViewById<TextView>(R.id.checkCommerceTv))
            }
        }
    }

    /**
     * position uses the same index that requestApi received, so a request for slot 1 restyles with
     * filterItems[1].
     */
    fun updateItemView(textView: TextView, position: Int, isAllItem: Boolean = false) {
        if (filterItems == null) return
        // 如果item有下箭头，要展示下灰色的下箭头
        if (filterItems!![position].second) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_gray, 0)
        }

        // 如果是全部item，要显示默认title
        if (isAllItem || textView.getText().toString() == context.getString(filterItems!![position].first)) {
            textView.text = context.getString(filterItems!![position].first)
            textView.setTextColor(Color.parseColor("#666666"))
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_green, 0)
        }

        // This check runs last, so it overrides the first slot's colour whatever happened to the
        // slot being updated.
        if (!item2Selected && !item3Selected) {
            findViewById<TextView>(R.id.checkAllTv).setTextColor(Color.parseColor("#01BFBF"))
        }
    }

}
