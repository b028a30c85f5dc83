/*
 * Builds one shortcut entry per ShortcutsVO for the chamber shortcut area. Each entry shows its
 * name as text and its remote icon as the left drawable of the same TextView, loaded
 * asynchronously through Glide.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.ShortcutsVO
import com.syralia.cca.module.biz.view.ShortcutsAreaView

// 商会快捷入口
class ChamberShortcutsAdapter(context: Context) : ShortcutsAreaView.ShortcutAdapter<ShortcutsVO<String>>(context) {
    override fun createView(position: Int): View {
        // Inflating with a null parent means any layout params on the item's root are not applied
        // here.
        val view = LayoutInflater.from(context).inflate(R.layout.item_chamber_shortcuts, null)
        val shortcutTv = view.findViewById<TextView>(R.id.shortcut_tv)

        val vo: ShortcutsVO<String> = items[position]
        // Both the placeholder and the error use the same fallback drawable, so a failed load
        // looks the same as one still in progress.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.img_tulie).error(R.drawable.img_tulie).dontAnimate()

        Glide.with(context).asDrawable().load(vo.icon)
                .apply(options).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        shortcutTv.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                    }

                    // Nothing is cleared here, so the TextView keeps whatever drawable was last
                    // set on it.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

        shortcutTv.text = vo.name
        VisitorModeManager.markVisitorAllowed(view)
        return view
    }
}
