/*
 * Card that lets the camera screen pick one of five playback speeds from a horizontal list. Each
 * Menu pairs a video speed string with its inverse audio speed, and the adapter reports the picked
 * pair through onSelect. setData divides the card's width evenly among the items. It measures at
 * once if layout is current, or after the next layout otherwise.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Menu
import com.syralia.media.ui.view.adapter.SpeedAdapter
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.utils.ResourceUtils

/**
 * 相机界面选择视频速度
 *
 */
class SpeedView : CardView {

    private val adapter = SpeedAdapter()

    private val recyclerView: RecyclerView

    /**
     * The setter hands the same lambda to the adapter, so the adapter calls it directly and a
     * later assignment replaces it there too.
     */
    var onSelect: ((Float, Float) -> Unit)? = null
        set(value) {
            field = value
            adapter.speedListener = value
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        recyclerView = RecyclerView(context).apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@SpeedView.adapter
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        }

        apply {
            setCardBackgroundColor(ResourceUtils.getColor(R.color.media_ui_cl_7f000000))
            radius = DensityUtils.dp2px(4).toFloat()
            elevation = 0f
            addView(recyclerView)
        }

        // Only index 2, the normal entry, passes true as the third Menu argument.
        setData(arrayListOf<Menu>().apply {
            listOf(
                R.string.media_ui_camera_very_slow,
                R.string.media_ui_camera_slow,
                R.string.media_ui_camera_normal,
                R.string.media_ui_camera_fast,
                R.string.media_ui_camera_very_fast
            ).let {
                val videoSpeedList = listOf("0.5","0.75","1.0","1.5","2.0")
                // Reversed against videoSpeedList, so each pair multiplies to 1: index 0 gives
                // video 0.5 with audio 2.0.
                val audioSpeed = listOf("2.0","1.5","1.0","0.75","0.5")
                it.forEachIndexed { index, i ->
                    add(Menu(index, ResourceUtils.getStringResource(i), index == 2, 0, 0, 0, videoSpeedList[index], audioSpeed[index]))
                }
            }
        })
    }

    fun setData(data: List<Menu>) {
        adapter.setNewData(data)
        // Returning on an empty list also keeps the width division below from dividing by zero.
        if (data.isEmpty()) return
        // Width is usable only once laid out with no layout pending. For example, 500 px over 5
        // items gives 100 each, and integer division drops any remainder.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            adapter.itemWidth = width / adapter.data.size
            adapter.notifyDataSetChanged()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int) {
                    // Removed first so the width is set once, on the first layout after setData.
                    v.removeOnLayoutChangeListener(this)
                    adapter.itemWidth = v.width / adapter.data.size
                    adapter.notifyDataSetChanged()
                }
            })
        }

    }

    fun getSelectItem(): Menu? {
        return adapter.getSelectedItem()
    }

}
