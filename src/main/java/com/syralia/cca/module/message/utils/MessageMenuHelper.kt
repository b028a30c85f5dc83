/*
 * Builds the long-press menu labels for a message and shows them in a LoadingDialog2 popup placed
 * near the touch point. getMenuList turns a view type and caller-supplied checks into localized
 * strings. showMenu gets that list through a lambda, shows it, and maps the tapped label back to a
 * Menu value for the callback. Both are extension functions on View, so they need a View receiver
 * and use its context and screen position.
 */
package com.syralia.cca.module.message.utils

import android.view.View
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.LoadingDialog2
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.Menu

/**
 * 消息的菜单帮助类
 */
object MessageMenuHelper {

    /**
     * Keys are menu ids; getMenuList reads only keys 2 to 6, so its !! lookups always find a
     * value.
     */
    private val menuLabels = mapOf(
        1 to R.string.message_more_collect,
        2 to R.string.message_more_copy,
        3 to R.string.message_more_relay,
        4 to R.string.resend_message,
        5 to R.string.message_more_delete,
        6 to R.string.message_more_take_back,
        7 to R.string.recognize,
        8 to R.string.edit,
    )

    fun View.getMenuList(viewType: Int, disableForward: () -> Boolean, isMe: () -> Boolean, canTakeBack: () -> Boolean): Array<String> {
        // Only viewType 1 adds entries, and any other type yields an empty array; e.g. forwarding
        // allowed, isMe true and canTakeBack false give copy, relay, resend and delete.
        val list = arrayListOf<Int>().apply {
            if (viewType == 1) {
                add(menuLabels[2]!!)

                if (!disableForward()) {
                    add(menuLabels[3]!!)
                }

                if (isMe()) {
                    add(menuLabels[4]!!)
                }

                // Take-back and delete never appear together: exactly one of them ends the list.
                if (canTakeBack()) {
                    add(menuLabels[6]!!)
                } else {
                    add(menuLabels[5]!!)
                }
            }
        }

        return arrayListOf<String>().apply {
            list.forEach {
                add(context.getString(it))
            }
        }.toTypedArray()
    }


    /**
     * A single buffer shared by every showMenu call, overwritten with the view's on-screen
     * position each time.
     */
    private val screenLocation = IntArray(2)

    fun View.showMenu(x: Int, y: Int, menuList: () -> Array<String>, dismissListener: LoadingDialog2.DismissListener, function: ((menu: Menu) -> Unit)? = null) {
        getLocationOnScreen(screenLocation)
        // Clamps y to the view's vertical span on screen; e.g. with the view top at 300 and height
        // 200, y 600 becomes 500, y 100 becomes 300, and y 400 becomes 400 minus 20dp in pixels.
        val offsetY = when {
            y > screenLocation[1] + bottom - top -> {
                screenLocation[1] + bottom - top
            }
            y < screenLocation[1] -> {
                screenLocation[1]
            }
            else -> y - DisplayAndTextHelper.dpToPx(20)
        }
        val items = menuList()
        LoadingDialog2.getInstance().popupFactory.create(this, 0)
                .setItems(
                    *items
                )
                .setLocation(x, offsetY)
                .setOnItemClickListener(object: LoadingDialog2.ItemClickListener {

                    override fun onItemClick(view: View?, position: Int, index: Int) {
                        // Compares the tapped label text with each Menu entry's menu() value; a
                        // label that matches none, or a null callback, does nothing.
                        when(items[index]) {
                            Menu.Collect.menu() -> function?.invoke(Menu.Collect)
                            Menu.Copy.menu() -> function?.invoke(Menu.Copy)
                            Menu.Forward.menu() -> function?.invoke(Menu.Forward)
                            Menu.ReSend.menu() -> function?.invoke(Menu.ReSend)
                            Menu.Delete.menu() -> function?.invoke(Menu.Delete)
                            Menu.TakeBack.menu() -> function?.invoke(Menu.TakeBack)
                            Menu.Recognize.menu() -> function?.invoke(Menu.Recognize)
                            Menu.PictureEditor.menu() -> function?.invoke(Menu.PictureEditor)
                        }
                    }
                })
                .setOnDismissListener(dismissListener).show()
    }


}
