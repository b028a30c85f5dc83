/*
 * Shows a horizontal, auto-centring list of Menu tabs whose items come from setStyle, and reports
 * the centred item through onSelectItemListener. The list held here is the same one the adapter
 * renders, so setData refills it in place before notifying. While disabled, touches are consumed
 * without reaching the list.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Menu
import com.syralia.media.ui.view.adapter.MenuAdapter
import com.syralia.utils.ResourceUtils

class HorizontalMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0): AutoLocateHorizontalView(context, attrs, defStyleAttr) {
    var onSelectItemListener: ((Menu) -> Unit)? = null
    private val menus = mutableListOf<Menu>()
    private var adapter: MenuAdapter? = null

    companion object {
        //对应相机tab
        const val INDEX_CAMERA = 0
        //对应视频tab
        const val INDEX_VIDEO = 1
        const val INDEX_EXTRA = 2
    }

    init {

        // Horizontal and not reversed, so index 0 is the leftmost tab.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = MenuAdapter(context, menus, this)
        setAdapter(adapter)
        overScrollMode = OVER_SCROLL_NEVER
        setOnSelectedPositionChangedListener(object : AutoLocateHorizontalView.OnSelectedPositionChangedListener {
            override fun onSelectedPositionChanged(position: Int) {
                // Positions outside the current list are ignored.
                if (menus.isNullOrEmpty()) return
                if (position >= 0 && position < menus.size) {
                    onSelectItemListener?.invoke(menus[position])
                }
            }
        })
        setStyle()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true while disabled consumes each touch, so scrolling and selection can't
        // happen.
        return if (isEnabled) {
            super.dispatchTouchEvent(ev)
        } else true
    }

    override fun onDetachedFromWindow() {
        // Cleared on detach so the view stops holding the caller's callback.
        onSelectItemListener = null
        super.onDetachedFromWindow()
    }

    private fun setData(data: List<Menu>) {
        menus.clear()
        menus.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    /** Centres the menu with the given id (0 camera, 1 video); an id not shown is ignored. */
    fun selectItem(id: Int) {
        val index = menus.indexOfFirst { it.id == id }
        if (index >= 0) selectedPosition = index
    }

    /**
     * Type 1 shows only camera, 2 only video, and any other value both; ids and titles are
     * parallel lists joined by index into Menu items.
     */
    fun setStyle(type: Int = 0) {
        // This local list shadows the field, and setData copies it into the adapter's list.
        val menus = mutableListOf<Menu>()
        val titlesId = mutableListOf<Int>()
        val idsId = mutableListOf<Int>()
        when(type) {
            1 -> {
                idsId.add(INDEX_CAMERA)
                titlesId.add(R.string.media_ui_camera)
            }
            2 -> {
                idsId.add(INDEX_VIDEO)
                titlesId.add(R.string.media_ui_video)
            }
            else -> {
                idsId.add(INDEX_CAMERA)
                idsId.add(INDEX_VIDEO)

                titlesId.add(R.string.media_ui_camera)
                titlesId.add(R.string.media_ui_video)
            }
        }
        idsId.forEachIndexed { i, id ->
            menus.add(Menu(id, ResourceUtils.getStringResource(titlesId[i])))
        }

        setData(menus)
    }
}
