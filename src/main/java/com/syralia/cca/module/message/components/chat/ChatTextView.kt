/*
 * Shows a chat message's text in a SelectableTextView, first passing rich-text messages through
 * AtHtml, then making URL-like and phone-like substrings clickable. A tapped URL goes to
 * RouteNavigator.openWebUrl, and a tapped number opens a call-or-copy menu. handleContent does all
 * setup on each call, reading the inherited entity and fontSize and wiring selection drags and
 * settles to dismissMenu and showMenu.
 */
package com.syralia.cca.module.message.components.chat

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.syralia.cca.comp.database.constants.MsgType
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.util.AtHtml
import com.syralia.cca.module.base.util.TextCopyUtil
import com.syralia.cca.module.base.util.createClickableSpan
import com.syralia.cca.module.base.util.spanAllMatches
import com.syralia.cca.module.base.view.BottomMenuDialog
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.components.conversation.SelectableTextView
import com.syralia.cca.module.message.utils.CommonUtil

/*
 * @Description: 聊天文本view
 */
class ChatTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =  0
) : CommonChatView(context, attrs, defStyleAttr) {

    /**
     * Set in init to a callback that clears the text selection, with the reset posted 10 ms later
     * rather than run at once.
     */
    override var onDismiss: (() -> Unit)? = null

    init {
        inflate(context, R.layout.message_chat_text_view, this)

        onDismiss = fun() {
            postDelayed({
                findViewById<SelectableTextView>(R.id.textTv)?.reset()
            }, 10)
        }
    }

    /**
     * The chosen item is matched back by comparing its text with the localized call and copy
     * labels, so any other string does nothing.
     */
    private fun showPhoneMenu(phoneNumber: String) {
        val call = context.getString(R.string.base_phone_options_call)
        val copy = context.getString(R.string.base_phone_options_copy)

        val list: Array<String> = arrayOf(call, copy)
        val title = "$phoneNumber\n${context.getString(R.string.base_phone_options_tip)}"

        BottomMenuDialog(context)
            .setTitleText(title)
            .setItemsFromTexts(list)
            .setOnItemSelect(object : BottomMenuDialog.TextSelectListener {
                override fun onSelect(string: String?) {
                    if (call == string) {
                        CommonUtil.callPhone(context, phoneNumber)
                    } else if (copy == string) {
                        TextCopyUtil.copyTextShowToast(context, phoneNumber, R.string.base_already_copy)
                    }
                }
            })
            .show()
    }


    override suspend fun handleContent(content: String?) {
        // message type 11 carries @-mention markup
        val text = if (entity.msgType == MsgType.RICH_TEXT) {
            AtHtml.fromHtml(content)
        } else content

        val spannableString = SpannableStringBuilder(text)


        val textView = findViewById<SelectableTextView>(R.id.textTv)
        // LinkMovementMethod lets the clickable spans added below receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize.toFloat())
        textView.setPopupListener(object : SelectableTextView.SelectionCallback{
            override fun onDragStart() {
                dismissMenu()
            }

            override fun onSelectionSettled() {
                showMenu(findViewById<SelectableTextView>(R.id.textTv))
            }
        })

        // The same list is passed to both spanAllMatches calls, so ranges recorded by the URL pass
        // are visible to the phone pass.
        val ranges = ArrayList<Pair<Int, Int>>()

        val linkColor = if (isSelfMessage()) R.color.white else R.color.color_01bfbf

        val urlRegex = "(https?://)?(\\w+(:\\w+)?@)?(([0-9]{1,3}(\\.[0-9]{1,3}){3})|(([a-zA-Z0-9\\-]+\\.)+([a-zA-Z]+)))(:[0-9]{1,5})?([/\\?][^\\s]*)*"


        spannableString.spanAllMatches(urlRegex, ranges) { link ->
            createClickableSpan(true, linkColor, View.OnClickListener {
                RouteNavigator.openWebUrl(link)
            })
        }




        // phone
        val phoneRegex = "\\+?((\\d{1,15}([ \\-]\\d{1,15}){1,3})|\\d{7,20})"
        // Numbers are an optional plus, then two to four digit groups joined by spaces or hyphens,
        // such as 555-1234, or one unbroken run of 7 to 20 digits, so 123456 alone matches
        // neither.
        spannableString.spanAllMatches(phoneRegex, ranges) { number ->
            createClickableSpan(true, linkColor, View.OnClickListener {
                showPhoneMenu(number)
            })
        }

        val _textView = findViewById<SelectableTextView>(R.id.textTv)
        _textView.text = spannableString
        // Clears touch and selection state so the new text starts with no selection left from
        // before.
        _textView.setTouched(false)
        _textView.reset()
    }


}
