/*
 * A filter bar with three controls: a "see all" text, a state dropdown that opens a bottom
 * single-choice picker, and a "see top" toggle. Every tap goes through setState, which recolors
 * the controls so the chosen state and an active toggle show in the highlight color. It then
 * reports the new state and toggle pair to the listener. The current state and seeTop flag are
 * held in the view itself. setup must run before any tap, because setState calls the lateinit
 * listener; setup also pushes the starting SEE_ALL/false pair to the listener once.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.base.view.pickview.PickerExt
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.FilterState
import com.syralia.cca.module.biz.databinding.ViewActivityFilterBinding

class ActivityFilterView : LinearLayout {

    private var context: Context? = null
    private var activity: FragmentActivity? = null
    private val binding: ViewActivityFilterBinding
    /**
     * Set only by setup; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener: OnStateChangeListener

    /**
     * The last state sent to the listener; setState compares against it so that repeat
     * notifications are skipped.
     */
    private var state = FilterState.SEE_ALL
    private var seeTop = false

    /**
     * Shared option objects. Their labels are read through ResourceUtil when the companion is
     * first used, and setState reuses the readyFilter and runningFilter labels as the dropdown
     * text.
     */
    companion object {
        val allFilter = FilterData(
            FilterState.SEE_ALL,
            ResourceUtil.getString(R.string.check_all)
        )
        val runningFilter = FilterData(
            FilterState.RUNNING,
            ResourceUtil.getString(R.string.in_progress)
        )
        val readyFilter = FilterData(
            FilterState.READY,
            ResourceUtil.getString(R.string.have_not_begin_yet)
        )
    }

    /**
     * The order here is the order shown in the picker: all, not yet begun, in progress.
     */
    private val statusList: ArrayList<FilterData> by lazy { arrayListOf(allFilter, readyFilter, runningFilter) }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        binding =
            ViewActivityFilterBinding.bind(inflate(context, R.layout.view_activity_filter, this))

        // Resets the state to SEE_ALL but keeps the current top toggle.
        binding.seeAllTv.setOnClickListener {
            selectState(FilterState.SEE_ALL, seeTop)
        }

        binding.seeStateFl.setOnClickListener {
            showDialog()
        }

        // Flips only the toggle and keeps the selected state.
        binding.seeTopTv.setOnClickListener {
            selectState(state, !seeTop)
        }
    }

    /**
     * Not forced, so the listener hears only about an actual change.
     */
    private fun selectState(state: FilterState, isSeeTop: Boolean) {
        setState(state, isSeeTop, false)
    }

    /**
     * Shows the up arrow while the picker is open. The first callback puts the down arrow back.
     * The second forwards the picked option while keeping the top toggle, and does nothing on a
     * null pick. The last callback gives each option's display text.
     */
    private fun showDialog() {
        setArrowState(true)
        context?.let {
            PickerExt.generateSingleBottomSelectorDefaultIndex(
                it,
                {
                    setArrowState(false)
                },
                { filterData: FilterData? ->
                    when (filterData?.filterState) {
                        FilterState.SEE_ALL -> {
                            selectState(FilterState.SEE_ALL, seeTop)
                        }
                        FilterState.RUNNING -> {
                            selectState(FilterState.RUNNING, seeTop)
                        }
                        FilterState.READY -> {
                            selectState(FilterState.READY, seeTop)
                        }
                        else -> {}
                    }
                },
                statusList,
                { convert: FilterData -> convert.label }
            )
        }
    }

    /**
     * Swaps only the right-hand drawable of the state label: an up arrow while picking, a down
     * arrow otherwise.
     */
    private fun setArrowState(isDialogOpening: Boolean) {
        if (isDialogOpening) {
            binding.seeStateTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                com.syralia.cca.module.base.R.drawable.icon_up_gray,
                0
            )
        } else {
            binding.seeStateTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                com.syralia.cca.module.base.R.drawable.icon_down_gray,
                0
            )
        }
    }

    /**
     * Stores the listener, then force-reports the current pair, so the listener gets the starting
     * state even though nothing changed.
     */
    fun setup(activity: FragmentActivity, listener: OnStateChangeListener) {
        this.activity = activity
        mListener = listener

        setState(state, seeTop, true)
        setArrowState(false)
    }

    /**
     * Recolors first, then decides whether to notify: a forced call always notifies, and any other
     * call notifies only when the state or toggle differs. Example: with state READY and seeTop
     * false, tapping the toggle calls setState(READY, true, false); the pair differs, so the
     * fields update and the listener gets (READY, true). Tapping "see all" while already at
     * SEE_ALL/false recolors the controls but stays silent.
     */
    fun setState(state: FilterState, isSeeTop: Boolean, isForce: Boolean) {
        when (state) {
            FilterState.SEE_ALL -> {
                binding.seeAllTv.setTextColor(ResourceUtil.getColor(R.color.color_01bfbf))
                binding.seeStateTv.setTextColor(ResourceUtil.getColor(R.color.base_text_666666))
                binding.seeStateTv.setText(R.string.via_state)
                binding.seeTopTv.setTextColor(ResourceUtil.getColor(R.color.base_text_666666))
            }
            FilterState.READY -> {
                binding.seeAllTv.setTextColor(ResourceUtil.getColor(R.color.base_text_666666))
                binding.seeStateTv.setTextColor(ResourceUtil.getColor(R.color.color_01bfbf))
                binding.seeStateTv.text = readyFilter.label
                binding.seeTopTv.setTextColor(ResourceUtil.getColor(R.color.base_text_666666))
            }
            FilterState.RUNNING -> {
                binding.seeAllTv.setTextColor(ResourceUtil.getColor(R.color.base_text_666666))
                binding.seeStateTv.setTextColor(ResourceUtil.getColor(R.color.color_01bfbf))
                binding.seeStateTv.text = runningFilter.label
                binding.seeTopTv.setTextColor(ResourceUtil.getColor(R.color.base_text_666666))
            }
        }
        // Overrides the toggle color set in each branch above, so the toggle's highlight depends
        // only on isSeeTop.
        if (isSeeTop) {
            binding.seeTopTv.setTextColor(ResourceUtil.getColor(R.color.color_01bfbf))
        } else {
            binding.seeTopTv.setTextColor(ResourceUtil.getColor(R.color.base_text_666666))
        }

        when {
            // The forced path updates and notifies even when the pair is unchanged; this is what
            // setup relies on.
            isForce -> {
                this.state = state
                seeTop = isSeeTop
                mListener.onStateChanged(this.state, seeTop)
            }
            this.state != state || seeTop != isSeeTop -> {
                this.state = state
                seeTop = isSeeTop
                mListener.onStateChanged(this.state, seeTop)
            }
        }
    }

    /**
     * A picker item pairing a state with its label; data-class equality compares both.
     */
    data class FilterData(private val type: FilterState, private val name: String) {
        val label: String
            get() = name
        val filterState: FilterState
            get() = type
    }

    /**
     * Called from setState with the new state and toggle pair.
     */
    interface OnStateChangeListener {
        fun onStateChanged(state: FilterState, isSeeTop: Boolean)
    }

}
