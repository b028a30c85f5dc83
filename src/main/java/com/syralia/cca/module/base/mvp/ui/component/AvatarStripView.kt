/*
 * Fills a horizontal strip with 40dp avatar images, one per id in the given list. Each id is
 * looked up as a user in the local database, and that user's picture is loaded into the image.
 * Tapping an image passes its id to the stored delete callback, and the strip is rebuilt from the
 * list the callback returns. After each rebuild the strip scrolls to its right end, and the new
 * count goes to the stored change callback after a short delay.
 */
package com.syralia.cca.module.base.mvp.ui.component

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.loadAvatar

open class AvatarStripView constructor (
    /**
     * context
     */
    var context: Context,

    /**
     * 头像集合父布局
     */
    var avatarLl: LinearLayout,

    /**
     * 头像列表滚动父布局
     */
    var scrollViewHs: HorizontalScrollView,

    /**
     * anchorView
     */
    var anchorView: View? = null,

    /**
     * 为 true 时使用 loadAvatar 加载头像
     */
    private val simpleAvatar: Boolean = false
) {

    /**
     * A tap rebuilds the strip with only a list, so both callbacks must come from an earlier call
     * that supplied them.
     */
    private lateinit var onDelete: (avatar: String) -> List<String>?
    private lateinit var onChanged: (size: Int) -> Unit

    /**
     * The first rebuild scrolls by a computed distance after 50 ms, and sets this to false when
     * that scroll runs; later rebuilds use fullScroll instead.
     */
    private var firstLayout = true

    open fun changeAvatarLL(
        avatars: List<String>?,
        onDelete: ((avatar: String) -> List<String>?)? = null,
        onChanged: ((size: Int) -> Unit)? = null
    ) {
        // Only non-null arguments replace the stored callbacks, so a rebuild started by a tap
        // keeps the existing handlers.
        if (onChanged != null) {
            this.onChanged = onChanged
        }

        if (onDelete != null) {
            this.onDelete = onDelete
        }
        if (!simpleAvatar) {
            val param = scrollViewHs.layoutParams
            // More than five avatars caps the scroll view at 190dp so the strip scrolls. For
            // example, six avatars take 6 × 55dp = 330dp of content.
            param.width = if (avatars != null && (avatars.size < 0 || 5 < avatars.size)) {
                DisplayAndTextHelper.dpToPx(190)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            scrollViewHs.layoutParams = param
        }

        // The strip is cleared first, so each call shows exactly the given list.
        avatarLl.removeAllViews()

        scrollViewHs.visibility = if (avatars.isNullOrEmpty()) View.GONE else View.VISIBLE

        anchorView?.visibility = if (avatars.isNullOrEmpty()) View.GONE else View.VISIBLE


        avatars?.forEach {

            val avatarImage = ImageView(context)
            val layoutParams = LinearLayout.LayoutParams(
                DisplayAndTextHelper.dpToPx(40),
                DisplayAndTextHelper.dpToPx(40)
            )
            layoutParams.rightMargin = DisplayAndTextHelper.dpToPx(15)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            avatarImage.layoutParams = layoutParams
            avatarImage.setBackgroundColor(Color.TRANSPARENT)


            // A missing user gives a null avatar, which is passed to the loader along with
            // R.drawable.default_avatar.
            val user = AppDatabase.userDao().getUser(it)
            if (simpleAvatar) {
                avatarImage.loadAvatar(user?.avatar)
            } else {
                ImageLoader.loadImage(
                    context,
                    user?.avatar,
                    R.drawable.default_avatar,
                    avatarImage
                )
            }
            // The strip is rebuilt from whatever onDelete returns for this id; a null return
            // empties it and hides it.
            avatarImage.setOnClickListener { v ->
                changeAvatarLL(
                    this.onDelete(it)
                )
            }
            avatarLl.addView(avatarImage)
        }
        if (!avatars.isNullOrEmpty()) {
            // Each slot is 40dp wide plus a 15dp margin, so three avatars give 165dp, converted to
            // pixels.
            val distance =
                avatars.size * DisplayAndTextHelper.dpToPx(40 + 15)
            if (firstLayout) {
                Handler().postDelayed({
                    scrollViewHs.scrollTo(
                        distance,
                        0
                    )
                    firstLayout = false
                }, 50)
            } else {
                Handler().post {
                    scrollViewHs.fullScroll(View.FOCUS_RIGHT)
                }
            }
        }

        // A null list is reported as size 0.
        Handler().postDelayed({
            this.onChanged.invoke(avatars?.size ?: 0)
        }, 10)
    }


}
