/*
 * Shows a non-cancelable sign-in dialog that opens `DebugActivity` only when both fields match
 * fixed strings. Any other input, or the negative button, closes the dialog without any message.
 */
package com.syralia.cca.module.mine.mvp.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.syralia.cca.module.mine.R
import com.syralia.cca.module.test.activity.DebugActivity

class InvalidateDialogFragment : DialogFragment() {

    /**
     * Throws when the fragment has no host activity, because the builder and the inflater both
     * need one.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity
        if (context == null) {
            throw IllegalStateException("Activity cannot be null")
        } else {
            // Together with `setCancelable(false)` on the builder, back presses and outside taps
            // cannot dismiss the dialog.
            isCancelable = false
            val builder = AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog)
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.dialog_signin, null)
            val username = view.findViewById<EditText>(R.id.username)
            val password = view.findViewById<EditText>(R.id.password)
            builder.setView(view).setTitle("验证身份")
                    .setPositiveButton("确定") { _, _ ->
                        if ("admin" == username.text.toString()) {
                            if ("PASSWORD_PLACEHOLDER" == password.text.toString()) {
                                // Uses the fragment's context at click time; if the fragment is
                                // already detached, nothing is started.
                                this@InvalidateDialogFragment.context?.let {
                                    DebugActivity.start(it)
                                }
                            }
                        }
                    }
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
            val dialog = builder.create()
            if (dialog == null) {
                throw IllegalStateException("Activity cannot be null")
            } else {
                return dialog
            }
        }
    }

}
