/*
 * Builds confirm/cancel dialogs on the shared base_dialog_confirm layout, which supplies title,
 * content, cancel and confirm text views. Each function inflates the layout, shows an AlertDialog
 * holding it, and only then fills in the views, so texts and listeners are set on a dialog that is
 * already on screen. Both buttons dismiss the dialog, and only the confirm button runs the
 * caller's callback, after its dismiss call.
 */
package com.syralia.cca.module.base.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syralia.cca.module.base.R

object ConfirmDialogUtils {

    /**
     * 展示添加好友的确认弹窗
     */
    @JvmStatic
    fun showConfirmDialog(context: Context, setTitle: (TextView) -> Unit, confirm: () -> Unit) {
        // 显示确认和取消的通用界面
        val confirmView = EmptyViewUtil.inflateLayout(context, R.layout.base_dialog_confirm)
        val dialog = AlertDialog.Builder(context)
            .setView(confirmView)
            .show()

        // The caller's lambda receives the title view and sets its text or styling itself. The
        // content view is not touched in this variant.
        val titleTv = confirmView.findViewById<TextView>(R.id.titleTv)
        // 设置标题方法
        setTitle(titleTv)

        val cancelTv = confirmView.findViewById<TextView>(R.id.cancelTv)
        cancelTv.setText(com.syralia.cca.module.base.R.string.base_back)
        cancelTv.setOnClickListener {
            dialog.dismiss()
        }

        val confirmTv = confirmView.findViewById<TextView>(R.id.confirmTv)
        // The confirm label is always the add_friend string, whatever title the caller sets.
        confirmTv.setText(R.string.add_friend)
        confirmTv.setOnClickListener {
            dialog.dismiss()
            confirm()
        }
    }

    /**
     * 展示确认和取消弹窗
     */
    fun showCustomDialog(
        context: Context,
        titleRes: Int? = null,
        titleColor: Int = R.color.base_text_333333,
        setTitle: ((TextView) -> Unit)? = null,
        contentRes: Int? = null,
        contentColor: Int = R.color.base_text_333333,
        setContent: ((TextView) -> Unit)? = null,
        cancelRes: Int = R.string.base_cancel,
        hideCancel: Boolean = false,
        confirmRes: Int = R.string.message_sure,
        confirmColor: Int = R.color.color_01bfbf,
        onDismiss: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null
    ) {
        val confirmDialogView = EmptyViewUtil.inflateLayout(context, R.layout.base_dialog_confirm)
        val dialog = AlertDialog.Builder(context)
            .setView(confirmDialogView)
            .show()

        val titleTv = confirmDialogView.findViewById<TextView>(R.id.titleTv)
        // The title is hidden only when neither titleRes nor setTitle is given. When both are
        // given, setTitle runs after setText and can overwrite it.
        titleTv.visibility = if (titleRes == null && setTitle == null) View.GONE else View.VISIBLE
        // titleColor, contentColor and confirmColor are color resource ids resolved through
        // resources.getColor, not ARGB values.
        titleTv.setTextColor(context.resources.getColor(titleColor))
        titleRes?.run {
            titleTv.setText(this)
        }
        setTitle?.invoke(titleTv)

        val contentTv = confirmDialogView.findViewById<TextView>(R.id.contentTv)
        // Content visibility depends on contentRes alone, so setContent without contentRes styles
        // a view that stays GONE.
        contentTv.visibility = if (contentRes == null) View.GONE else View.VISIBLE
        contentTv.setTextColor(context.resources.getColor(contentColor))
        contentRes?.run {
            contentTv.setText(this)
        }
        setContent?.invoke(contentTv)

        val cancelTv = confirmDialogView.findViewById<TextView>(R.id.cancelTv)
        // hideCancel only removes the button. The dialog can still be dismissed in the ways
        // AlertDialog allows by default.
        cancelTv.visibility = if (hideCancel) View.GONE else View.VISIBLE
        cancelTv.setText(cancelRes)
        cancelTv.setOnClickListener {
            dialog.dismiss()
        }

        val confirmTv = confirmDialogView.findViewById<TextView>(R.id.confirmTv)
        confirmTv.setText(confirmRes)
        confirmTv.setTextColor(context.resources.getColor(confirmColor))
        confirmTv.setOnClickListener {
            dialog.dismiss()
            onConfirm?.invoke()
        }

        // The listener is attached only when onDismiss is non-null. It fires on every dismissal,
        // including the dismiss() calls in both button handlers.
        onDismiss?.let {
            dialog.setOnDismissListener {
                onDismiss.invoke()
            }
        }
    }

    /**
     * 删除商业成员的弹窗
     */
    fun showDeleteCommerceMemberDialog(context: Context, setTitle: (TextView) -> Unit, confirm: () -> Unit) {

        val confirmView = EmptyViewUtil.inflateLayout(context, R.layout.base_dialog_confirm)
        val dialog = AlertDialog.Builder(context)
            .setView(confirmView)
            .show()

        val titleTv = confirmView.findViewById<TextView>(R.id.titleTv)
        setTitle(titleTv)

        val contentTv = confirmView.findViewById<TextView>(R.id.contentTv)
        // Unlike showCustomDialog, this variant always shows the content view with the fixed
        // delete_commerce_member_tip text. It gives both the content and the confirm label the
        // same literal color.
        contentTv.visibility = View.VISIBLE
        contentTv.setTextColor(Color.parseColor("#f86162"))
        contentTv.setText(R.string.delete_commerce_member_tip)

        val cancelTv = confirmView.findViewById<TextView>(R.id.cancelTv)
        cancelTv.setText(com.syralia.cca.module.base.R.string.base_cancel)
        cancelTv.setOnClickListener {
            dialog.dismiss()
        }

        val confirmTv = confirmView.findViewById<TextView>(R.id.confirmTv)
        confirmTv.setText(com.syralia.cca.module.base.R.string.message_sure)
        confirmTv.setTextColor(Color.parseColor("#f86162"))
        confirmTv.setOnClickListener {
            dialog.dismiss()
            confirm()
        }
    }
}
