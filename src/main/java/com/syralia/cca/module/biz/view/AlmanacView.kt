/*
 * Shows one lunar almanac entry as a ConstraintLayout: setData writes three date texts and fills
 * two wrapping tag lists of suitable and forbidden events. The show and hide labels expand or
 * collapse both lists and their titles, switching the background between a tint color and white
 * and telling an optional ShowListener. The hide constructor flag picks the starting state. The
 * binding and both adapters are built in init, so setData can be called any time after
 * construction.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.view.recyclerview.HeaderFlexboxLayoutManager
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.AlmanacVO
import com.syralia.cca.module.biz.databinding.ViewAlmanacBinding

/**
 * Passing hide = true starts the view collapsed, with only the show label visible.
 */
class AlmanacView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    hide: Boolean = false,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ViewAlmanacBinding

    /**
     * Both adapters are assigned once in init, and setData only replaces their item lists.
     */
    private var suitableAdapter: BaseQuickAdapter<String, BaseViewHolder>
    private var forbiddenAdapter: BaseQuickAdapter<String, BaseViewHolder>

    /**
     * Stays null until setOnShowListener is called, so clicks before that only toggle views.
     */
    private var showListener: ShowListener? = null

    init {
        // inflate attaches view_almanac to this layout and returns this view, so bind finds the
        // child views inside it.
        binding = ViewAlmanacBinding.bind(inflate(context, R.layout.view_almanac, this))
        suitableAdapter = initAdapter(binding.suitableEventsView)
        forbiddenAdapter = initAdapter(binding.forbiddenEventsView)


        binding.showTv.setOnClickListener {
            binding.hideTv.visibility = View.VISIBLE
            // The show label is hidden in a posted task, after this click handler returns, while
            // the hide label appears at once.
            binding.showTv.post { binding.showTv.visibility = View.GONE }
            // The listener is notified before the lists become visible.
            showListener?.onShow()
            binding.suitableTv.visibility = View.VISIBLE
            binding.suitableEventsView.visibility = View.VISIBLE
            binding.forbiddenTv.visibility = View.VISIBLE
            binding.forbiddenEventsView.visibility = View.VISIBLE
            binding.almanacLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_fbf1e3))
        }

        binding.hideTv.setOnClickListener {
            // This mirrors the show handler: the clicked label is hidden through post and the
            // listener is called before the views collapse.
            binding.hideTv.post { binding.hideTv.visibility = View.GONE }
            binding.showTv.visibility = View.VISIBLE
            showListener?.onHide()
            binding.suitableTv.visibility = View.GONE
            binding.suitableEventsView.visibility = View.GONE
            binding.forbiddenTv.visibility = View.GONE
            binding.forbiddenEventsView.visibility = View.GONE
            binding.almanacLayout.setBackgroundColor(Color.WHITE)
        }

        // Sets the same views as the click handlers, but never calls the listener or posts.
        if (hide) {
            binding.hideTv.visibility = View.GONE
            binding.showTv.visibility = View.VISIBLE
            binding.suitableTv.visibility = View.GONE
            binding.suitableEventsView.visibility = View.GONE
            binding.forbiddenTv.visibility = View.GONE
            binding.forbiddenEventsView.visibility = View.GONE
            binding.almanacLayout.setBackgroundColor(Color.WHITE)
        } else {
            binding.hideTv.visibility = View.VISIBLE
            binding.showTv.visibility = View.GONE
            binding.suitableTv.visibility = View.VISIBLE
            binding.suitableEventsView.visibility = View.VISIBLE
            binding.forbiddenTv.visibility = View.VISIBLE
            binding.forbiddenEventsView.visibility = View.VISIBLE
            binding.almanacLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_fbf1e3))
        }
    }

    private fun initAdapter(view: RecyclerView): BaseQuickAdapter<String, BaseViewHolder> {
        // With wrapping and FLEX_START alignment, tags of different widths flow into rows that
        // align at the top.
        val manager = HeaderFlexboxLayoutManager(view.context).apply {
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.FLEX_START
        }
        view.layoutManager = manager
        view.setHasFixedSize(true)

        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_almanac_event) {
            // The item may be null and is passed to setText unchanged.
            override fun convert(holder: BaseViewHolder, item: String?) {
                holder.setText(R.id.textView, item)
            }
        }

        view.adapter = adapter

        return adapter
    }

    fun setData(almanacVO: AlmanacVO) {
        // Gives the lunar month, then 月, then the lunar day with no suffix after it.
        binding.lunarDateTv.text = "${almanacVO.lMonth}月${almanacVO.lDate}"
        binding.lunarFestivalTv.text = almanacVO.desc
        // The text reads as gzYear年, then the animal in brackets, then gzMonth月 and gzDate日,
        // separated by spaces.
        binding.lunarDescTv.text = "${almanacVO.gzYear}年 【${almanacVO.animal}】 ${almanacVO.gzMonth}月 ${almanacVO.gzDate}日"
        suitableAdapter.setNewData(almanacVO.suit)
        forbiddenAdapter.setNewData(almanacVO.avoid)
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnShowListener(onShowListener: ShowListener) {
        showListener = onShowListener
    }

    interface ShowListener {
        fun onShow()

        fun onHide()
    }
}
