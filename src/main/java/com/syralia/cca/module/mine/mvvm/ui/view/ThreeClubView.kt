/*
 * Shows up to three images side by side, one per url, and hides the slots that have no url. The
 * constructor inflates mine_view_three_club into this RelativeLayout and binds the generated
 * MineViewThreeClubBinding to the inflated root, which is this view. setClub then sets each slot's
 * visibility and hands its url to ImageLoader along with R.drawable.default_avatar.
 */
package com.syralia.cca.module.mine.mvvm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.databinding.MineViewThreeClubBinding

class ThreeClubView : RelativeLayout {
    private lateinit var context: Context
    private lateinit var binding: MineViewThreeClubBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(
        context,
        attrs,
        defStyleAttrs
    ) {
        this.context = context
        // When given a non-null root, inflate attaches the layout and returns that root, so the
        // binding is built over this view's own children.
        binding = MineViewThreeClubBinding.bind(
            RelativeLayout.inflate(context, R.layout.mine_view_three_club, this)
        )
    }

    /**
     * Slots fill in order. For example, two urls show ivOne and ivTwo and hide ivThree, while five
     * urls show all three slots and ignore every url past index 2.
     */
    fun setClub(urls: List<String>) {
        if (urls.isEmpty()) {
            binding.ivOne.visibility = View.GONE
            binding.ivTwo.visibility = View.GONE
            binding.ivThree.visibility = View.GONE
        } else if (urls.size == 1) {
            binding.ivOne.visibility = View.VISIBLE
            binding.ivTwo.visibility = View.GONE
            binding.ivThree.visibility = View.GONE
            ImageLoader.load(context, urls[0], R.drawable.default_avatar, binding.ivOne)
        } else if (urls.size == 2) {
            binding.ivOne.visibility = View.VISIBLE
            binding.ivTwo.visibility = View.VISIBLE
            binding.ivThree.visibility = View.GONE
            ImageLoader.load(context, urls[0], R.drawable.default_avatar, binding.ivOne)
            ImageLoader.load(context, urls[1], R.drawable.default_avatar, binding.ivTwo)
        } else if (urls.size >= 3) {
            binding.ivOne.visibility = View.VISIBLE
            binding.ivTwo.visibility = View.VISIBLE
            binding.ivThree.visibility = View.VISIBLE
            ImageLoader.load(context, urls[0], R.drawable.default_avatar, binding.ivOne)
            ImageLoader.load(context, urls[1], R.drawable.default_avatar, binding.ivTwo)
            ImageLoader.load(context, urls[2], R.drawable.default_avatar, binding.ivThree)
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearCache() {
        viewCache?.clear()
    }

    // Finds a child view by id, remembering the result for later lookups
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null counts as a miss, so an id with no matching child is searched for again
        // each time.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
