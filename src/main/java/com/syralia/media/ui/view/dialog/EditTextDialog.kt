/*
 * Provides a full-screen dialog for entering text on a photo, with a colour picker and start,
 * centre and end alignment buttons. A hidden second EditText mirrors the typed text, colour and
 * alignment, and it is the view rendered to a bitmap when the user taps finish. The trimmed text,
 * the picker's colour, the alignment and that bitmap go to doneCallback, and then the dialog
 * closes. The preset fields are applied only in onCreate, and the keyboard is requested 100 ms
 * after each show.
 */
package com.syralia.media.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.syralia.ext.captureBitmap
import com.syralia.ext.hideKeyboard
import com.syralia.ext.onClick
import com.syralia.ext.setFocusableInput
import com.syralia.ext.showKeyboard
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.widget.ColorPickerView
import com.syralia.media.ui.R
import com.syralia.media.ui.model.PhotoEditorModel
import com.syralia.media.ui.widget.TitleView
import com.syralia.utils.ResourceUtils.AppResources

class EditTextDialog(context: Context): Dialog(context, R.style.media_ui_PhotoEditorTextDialog) {

    private val navBarView: TitleView by lazy {
        findViewById(R.id.media_ui_editor_text_nav_bar)
    }
    private val editText: EditText by lazy {
        findViewById(R.id.media_ui_editor_text_content)
    }
    private val editTextSnapshot: EditText by lazy {
        findViewById(R.id.media_ui_editor_text_content_snapshot)
    }
    private val rightView: ImageView by lazy {
        findViewById(R.id.media_ui_editor_text_right)
    }
    private val leftView: ImageView by lazy {
        findViewById(R.id.media_ui_editor_text_left)
    }
    private val centerView: ImageView by lazy {
        findViewById(R.id.media_ui_editor_text_center)
    }
    private val colorView: ColorPickerView by lazy {
        findViewById(R.id.media_ui_editor_text_color_view)
    }

    private val defaultColor = AppResources.getColor(R.color.media_ui_cl_f26339)

    /**
     * These three presets are read only in onCreate, so they must be set before the dialog is
     * first shown or created; a null color or gravity falls back to the default colour or centre.
     */
    var initialText: String? = ""
    var selectedColor: Int? = defaultColor
    var gravity: Int? = Gravity.CENTER_HORIZONTAL

    /**
     * The arguments are the trimmed text, the picker's current colour, the alignment gravity and
     * the rendered snapshot bitmap.
     */
    var doneCallback: ((String, Int?, Int, Bitmap) -> Unit) ?= null

    private fun initNavBar() {
        navBarView.setBackResource(null)
        navBarView.setBackText(R.string.media_ui_cancel, color = Color.WHITE, textSizeDP = 14f)
        navBarView.onClickBack = {
            dismiss()
        }
        navBarView.setMenuVisible(true)
        navBarView.setMenuText(R.string.media_ui_finish, AppResources.getColor(R.color.media_ui_cl_3bc3ff), 14f)
        // The capture is posted to the snapshot view's message queue, so it runs after the
        // keyboard hide request rather than inside the click handler.
        navBarView.onClickMenu = {
            hideKeyboard(editTextSnapshot)
            editTextSnapshot.post(Runnable {
                this@EditTextDialog.onDone()
            })
        }
        navBarView.setLineVisible(false)
    }

    // Renders the snapshot text view to a bitmap and hands it to the callback with the entered text
    private fun onDone() {
        // A null bitmap shows a failure message. Text that is empty after trimming, such as "   ",
        // shows an input prompt. In both cases the dialog stays open.
        editTextSnapshot.captureBitmap { bitmap ->
            if (bitmap != null) {
                val content = editText.text.toString()
                if (content.trim().isEmpty()) {
                    MediaConfig2.instance.callback?.showMessage(AppResources.getStringResource(R.string.media_ui_photo_editor_input_content))
                    return@captureBitmap
                }
                // The colour comes from the picker, not selectedColor. The string is trimmed, but
                // the bitmap shows the snapshot text as typed, including any leading or trailing
                // spaces.
                doneCallback?.invoke(content.trim(), colorView.color, gravity?: Gravity.CENTER_HORIZONTAL, bitmap!!)
                dismiss()
            } else {
                MediaConfig2.instance.callback?.showMessageRes(R.string.media_ui_operation_failed)
            }

        }
    }

    /**
     * Clears all three buttons before marking the tapped one, so exactly one alignment button
     * appears selected.
     */
    private fun selectGravityButton(view: View){
        rightView.isSelected = false
        leftView.isSelected = false
        centerView.isSelected = false
        view.isSelected = true
    }

    override fun dismiss() {
        super.dismiss()
        // Cancels the delayed keyboard request if the dialog closes within 100 ms of being shown.
        editText.removeCallbacks(showKeyboardRunnable)
    }

    override fun show() {
        super.show()

        editText?.postDelayed(showKeyboardRunnable, 100)
    }

    /**
     * Initialised at construction, so show and dismiss post and remove the same Runnable instance.
     */
    private val showKeyboardRunnable = Runnable {
        editText.setFocusableInput(true)
        editText.showKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_ui_dialog_photo_editor_text)

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        initNavBar()

        // Each alignment button updates the gravity field and both text views together, keeping
        // the snapshot laid out like the visible input.
        rightView.onClick {
            selectGravityButton(it)
            gravity = Gravity.END
            editText.setGravity(Gravity.END)
            editTextSnapshot.setGravity(Gravity.END)

        }

        leftView.onClick {
            selectGravityButton(it)
            gravity = Gravity.START
            editText.setGravity(Gravity.START)
            editTextSnapshot.setGravity(Gravity.START)
        }

        centerView.onClick {
            selectGravityButton(it)
            gravity = Gravity.CENTER_HORIZONTAL
            editText.setGravity(Gravity.CENTER_HORIZONTAL)
            editTextSnapshot.setGravity(Gravity.CENTER_HORIZONTAL)
        }

        // The picker offers the colours from PhotoEditorModel.createColorItems(1), with one extra
        // colour appended at the end.
        val colorList: MutableList<Int> = ArrayList()
        PhotoEditorModel.createColorItems(1).forEach { item ->
            colorList.add(item.color)
        }
        colorList.add(AppResources.getColor(R.color.media_ui_cl_0000ff))
        colorView.setColorsList(colorList)

        val color = selectedColor ?: defaultColor
        colorView.setSelectDefaultColor(color)
        colorView.setOnColorPickerChangeListener(object: ColorPickerView.ColorPickerChangeListener{
            // Picker changes recolour both views but do not update selectedColor; the colour is
            // read back from the picker at finish.
            override fun onColorChanged(colorPickerView: ColorPickerView?, color: Int) {
                editText.setTextColor(color)
                editTextSnapshot.setTextColor(color)
            }

            override fun onStartTracking() {

            }

            override fun onStopTracking(colorPickerView: ColorPickerView?) {

            }

            override fun onTap(colorPickerView: ColorPickerView?) {

            }
        })
        // Any gravity other than END or START, including null, highlights the centre button.
        val gravityButton = when(gravity) {
            Gravity.END -> rightView
            Gravity.START -> leftView
            else -> centerView
        }
        selectGravityButton(gravityButton)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The snapshot view gets no input of its own; this watcher is its only source of
                // text.
                editTextSnapshot.setText(s.toString())

            }
        })
        editText.setTextColor(color)
        editText.setHintTextColor(color)
        editText.setGravity(gravity?: Gravity.CENTER_HORIZONTAL)
        // The watcher is already attached, so this setText also copies initialText into the
        // snapshot view.
        editText.setText(initialText)
        // Puts the cursor after any preset text; this is skipped when the text is empty.
        if (editText.length() > 0) {
            editText.setSelection(editText.length())
        }
        editTextSnapshot.setTextColor(color)
        editTextSnapshot.setGravity(gravity?: Gravity.CENTER_HORIZONTAL)
    }
}
