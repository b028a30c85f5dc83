/*
 * Bottom menu with cancel, save and send-contact buttons. Save and send-contact run the caller's
 * optional callback and then dismiss; cancel only dismisses.
 */
package com.syralia.cca.comp.mediaeditor.mvp.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.syralia.ext.onClick
import com.syralia.media.ui.view.dialog.BaseBottomDialogFrag
import com.syralia.mediaeditor.R

class PhotoEditorMenuDialogFrag(fragActivity: FragmentActivity) : BaseBottomDialogFrag(fragActivity) {

    /**
     * Assigned by the caller before the dialog is used; if left null, tapping the button just
     * closes the dialog.
     */
    var onSave: (() -> Unit)? = null
    var onSendContact: (() -> Unit)? = null

    override fun getDialogWidth(): Int {
        // -1 is the same value as ViewGroup.LayoutParams.MATCH_PARENT.
        return -1
    }

    override fun onCreatedActivity(bundle: Bundle?) {
        findView<View>(R.id.cancel_btn).onClick { dismiss() }
        findView<View>(R.id.tv_save).onClick {
            onSave?.invoke()
            dismiss()
        }
        findView<View>(R.id.tv_send_contact).onClick {
            onSendContact?.invoke()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.media_editor_dialog_photo_editor_menu
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
