/*
 * An edit screen takes a mode number, the current text and some ids from its launch intent, and
 * uses the mode to decide which of three input areas is visible, which titles and length caps
 * apply and what the toolbar button saves. The button starts disabled and is enabled by a text
 * watcher once the text differs from the text it opened with. Pressing it calls GroupViewModel or
 * CommerceViewModel. An observed success then goes through submitContent, which returns the mode
 * and saved text to the caller and finishes, while a failure shows a toast.
 */
package com.syralia.cca.module.people.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.module.base.bean.onFail
import com.syralia.cca.module.base.bean.onSuccess
import com.syralia.cca.module.base.filter.EmojiInputFilter
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.network.RequestException
import com.syralia.cca.module.base.util.IntentUtils
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.viewmodel.CommerceViewModel
import com.syralia.cca.module.people.viewmodel.GroupViewModel
import kotlinx.android.synthetic.main.people_activity_edit_content.*

private const val EXTRA_FROM = "FROM"
/**
 * Keys for the intent extras; EXTRA_FROM and EXTRA_CONTENT are also the keys of the result intent
 * built in submitContent.
 */
private const val EXTRA_CONTENT = "CONTENT"
private const val EXTRA_ROOM_ID = "roomId"
private const val EXTRA_USER_ID = "userId"
private const val EXTRA_MEMBER_ID = "memberID"
private const val EXTRA_CC_ID = "ccId"

/**
 * Mode values read from EXTRA_FROM; any other value, including the default 0 when the extra is
 * absent, makes titleRes and the editText selection throw IllegalStateException.
 */
private const val FROM_BASIC_INFO_GROUP_NAME = 1
private const val FROM_BASIC_INFO_GROUP_NICKNAME = 2

private const val FROM_MEMBER_INFO = 3

private const val FROM_COMMERCE_INFO = 4

/**
 * Caps handed to EmojiInputFilter; the commerce cap also forms the denominator of the counter
 * text.
 */
private const val INPUT_GROUP_NAME_MAX_LENGTH = 50
private const val INPUT_NICKNAME_MAX_LENGTH = 15
private const val INPUT_COMMERCE_MAX_LENGTH = 60

class EditContentActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    /**
     * Each extra is read from the intent once, on first access; memberId and ccId fall back to 0
     * when absent.
     */
    private val roomId by lazy { intent.getStringExtra(EXTRA_ROOM_ID) }
    private val userId by lazy { intent.getStringExtra(EXTRA_USER_ID) }
    private val memberId: Long by lazy { intent.getLongExtra(EXTRA_MEMBER_ID, 0) }
    private val ccId: Long by lazy { intent.getLongExtra(EXTRA_CC_ID, 0) }

    /**
     * Baseline the text watcher compares against; if the extra is missing it is null, so any text,
     * even empty, counts as changed.
     */
    private val oldContent by lazy { intent.getStringExtra(EXTRA_CONTENT) }

    private val fromType: Int by lazy { intent.getIntExtra(EXTRA_FROM, 0) }

    /**
     * The first value is the toolbar title and the second is the label above the input.
     */
    private val titleRes: Pair<Int, Int> by lazy {
        when (fromType) {
            FROM_BASIC_INFO_GROUP_NAME -> Pair(R.string.message_manage_edit_room_name, R.string.message_manage_room_name)
            FROM_BASIC_INFO_GROUP_NICKNAME -> Pair(R.string.my_group_nickname, R.string.set_group_nickname_label_text)
            FROM_MEMBER_INFO -> Pair(R.string.setting_remark_mobile, R.string.setting_remark_mobile)
            FROM_COMMERCE_INFO -> Pair(R.string.setting_member_brief, R.string.setting_member_brief)
            else -> error("valid fromType: $fromType")
        }
    }

    private val groupViewModel: GroupViewModel by viewModels()

    private val commerceViewModel: CommerceViewModel by viewModels()

    override fun getPageName(): String = EditContentActivity::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.people_activity_edit_content

    @SuppressLint("SetTextI18n")
    override fun onCreate2(savedInstanceState: Bundle?) {
        // The right button is created disabled by the trailing setRightEnabled(false), and only
        // the watcher added below enables it.
        toolbar.setTitleRes(titleRes.first)
                .setRightCustomView(createRightButton(if (fromType == FROM_COMMERCE_INFO) R.string.mine_label_save else R.string.message_finish))
                .setRightTextClickListener {
                    when (fromType) {
                        FROM_BASIC_INFO_GROUP_NAME -> {
                            // The group name is trimmed at both ends, while the nickname is
                            // trimmed only at the end, so leading spaces in a nickname are sent.
                            groupViewModel.changeRoomName(roomId = roomId, roomName = inputEt.text.trim().toString())
                        }
                        FROM_BASIC_INFO_GROUP_NICKNAME -> {
                            groupViewModel.changeRoomNick(roomId = roomId, nickName = inputEt.text.trimEnd().toString())
                        }
                        FROM_MEMBER_INFO -> {
                            groupViewModel.changeRemarkMobile(userId = userId, mobile = input2Et.text.toString())
                        }
                        FROM_COMMERCE_INFO -> {
                            // memberId is passed as the userId argument, and the introduction is
                            // sent untrimmed.
                            commerceViewModel.saveCommerceMemberInfo(ccId = ccId, userId = memberId, introduction = input3Et.text.toString())
                        }
                    }
                }
                .setRightEnabled(false)

        // A valid mode leaves exactly one of the three wrappers visible.
        type1Wrap.visibility = if (fromType == FROM_BASIC_INFO_GROUP_NAME || fromType == FROM_BASIC_INFO_GROUP_NICKNAME) {
            View.VISIBLE
        } else {
            View.GONE
        }

        type2Wrap.visibility = if (fromType == FROM_MEMBER_INFO) {
            View.VISIBLE
        } else {
            View.GONE
        }

        type3Wrap.visibility = if (fromType == FROM_COMMERCE_INFO) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val editText = when (fromType) {
            FROM_BASIC_INFO_GROUP_NAME, FROM_BASIC_INFO_GROUP_NICKNAME -> inputEt
            FROM_MEMBER_INFO -> input2Et
            FROM_COMMERCE_INFO -> input3Et
            else -> error("valid fromType: $fromType")
        }
        // In group-name mode inputEt is capped at 50 characters; in every other mode it gets the
        // 15 cap.
        inputEt.filters = arrayOf(EmojiInputFilter(if (fromType == FROM_BASIC_INFO_GROUP_NAME) INPUT_GROUP_NAME_MAX_LENGTH else INPUT_NICKNAME_MAX_LENGTH))
        input3Et.filters = arrayOf(EmojiInputFilter(INPUT_COMMERCE_MAX_LENGTH))

        // Member mode switches the field to a digits keyboard; commerce mode adds a live counter,
        // whose watcher is attached before the prefill, so the counter shows the prefilled length.
        if (fromType == FROM_MEMBER_INFO) {
            input2Et.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (fromType == FROM_COMMERCE_INFO) {
            input3Et.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val length = input3Et.text.length
                    // The shown count is clamped, so a 72-character text would read "60/60".
                    val count = if (length > INPUT_COMMERCE_MAX_LENGTH) INPUT_COMMERCE_MAX_LENGTH else length
                    count3Tv.text = "$count/$INPUT_COMMERCE_MAX_LENGTH"
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        // The prefill happens before the watcher below is attached, so it does not fire that
        // watcher and the button stays disabled until the user edits.
        editText.setText(oldContent)

        titleTv.setText(titleRes.second)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, with oldContent "abc", typing "  " differs and enables the button,
                // but in group-name mode the blank check then disables it again.
                toolbar.setRightEnabled(s?.toString() != oldContent)
                if (s?.trim().isNullOrEmpty() && fromType == FROM_BASIC_INFO_GROUP_NAME)
                    toolbar.setRightEnabled(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Clearing sets empty text, which fires the watcher, so the button reflects the cleared
        // state.
        clearIv.setOnClickListener(ClearTextClickListener(editText))

        // A success passes the server content to submitContent, and a failure passes its code to
        // showRequestError.
        groupViewModel.queryRoomResultData.observe(this, Observer {
            it.onSuccess { content ->
                submitContent(content)
            }.onFail { code ->
                showRequestError(code)
            }
        })

        groupViewModel.quitRoomResultData.observe(this, Observer {
            it.onSuccess { content ->
                submitContent(content)
            }.onFail { code ->
                showRequestError(code)
            }
        })

        groupViewModel.remarkMobileResult.observe(this, Observer {
            it.onSuccess { content ->
                submitContent(content)
            }.onFail { code ->
                showRequestError(code)
            }
        })

        // A commerce save returns the field's current text rather than a value from the result.
        commerceViewModel.memberSavedLive.observe(this, Observer {
            submitContent(input3Et.text.toString())
        })
    }

    /**
     * The three group modes also push the saved value into local data through groupViewModel;
     * commerce mode has no branch and only sets the result. The caller then receives RESULT_OK
     * with the mode and content.
     */
    private fun submitContent(content: String) {
        when (fromType) {
            FROM_BASIC_INFO_GROUP_NAME -> groupViewModel.updateRoom(roomId = roomId, roomName = content)
            FROM_BASIC_INFO_GROUP_NICKNAME -> groupViewModel.updateRoom(roomId = roomId, nickname = content)
            FROM_MEMBER_INFO -> groupViewModel.updateUser(userId = userId, mobile = content)
        }
        setResult(Activity.RESULT_OK, IntentUtils.intentOf(EXTRA_FROM to fromType, EXTRA_CONTENT to content))
        finish()
    }

    private fun showRequestError(code: Int) {
        // Code 52015 gets the fixed group_name_invalid message; other codes are mapped through
        // RequestException.getMessageRes.
        if (code == 52015) {
            ToastUtils.show(R.string.group_name_invalid)
            return
        }
        ToastUtils.show(RequestException.getMessageRes(code))

    }

    /**
     * Holds the EditText to clear; it is static, so it keeps no reference to the activity beyond
     * that view.
     */
    private class ClearTextClickListener(private val text: EditText) : View.OnClickListener {
        override fun onClick(v: View?) {
            text.setText("")
        }
    }
}
