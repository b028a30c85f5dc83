/*
 * Phone-number input that behaves like MobileEditText but inflates a second layout and adds
 * setters for the number and the hint. A watcher on the edit field strips spaces, regroups the
 * characters by their count and shifts the cursor by the change in spaces before it. It toggles
 * the delete button with the text, and forwards every callback to an optional external watcher
 * first. Clicks on the area around the code label reach an optional listener.
 */
package com.syralia.cca.module.login.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;

/**
 * 带图标的手机号输入框
 *
 */
public class MobileEditText2 extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in initView; the watcher and listeners installed right after it
     * read these fields.
     */
    @BindView(R2.id.login_mobile_edit)
    EditText mMobileEdit;
    @BindView(R2.id.login_mobile_code)
    TextView mMobileCode;
    @BindView(R2.id.login_mobile_delete)
    ImageButton mMobileDelete;
    @BindView(R2.id.login_switch_mobile_code)
    LinearLayout mMobileCodeLayout;
    /**
     * Gets every callback before formatting, including the nested round caused by the watcher's
     * own setText, so it sees raw and grouped text alike.
     */
    private TextWatcher externalWatcher;

    public MobileEditText2(Context context) {
        super(context);

        initView(context);
    }

    public MobileEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MobileEditText2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // With this as root, the layout becomes this view's child and the returned view is this,
        // so bind fills this object's fields.
        FrameLayout view = (FrameLayout) FrameLayout.inflate(context, R.layout.login_mobile_input_text_2, this);
        ButterKnife.bind(view);

        mMobileEdit.addTextChangedListener(new TextWatcher() {
                    /* 输入前光标的选择位置 */
                    int lastCursor = 0;

                    /* 空白字符前后数量变化差 */
                    int spaceDelta = 0;

                    // Set just before the watcher calls setText and read by the nested
                    // onTextChanged that setText triggers, together with lastCursor and
                    // spaceDelta.
                    private boolean selfChanging = false;

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (externalWatcher != null) {
                            externalWatcher.afterTextChanged(editable);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (externalWatcher != null) {
                            externalWatcher.beforeTextChanged(s, start, count, after);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        if (externalWatcher != null) {
                            externalWatcher.onTextChanged(charSequence, start, before, count);
                        }
                        // The delete button stays in the layout while invisible and ignores clicks
                        // whenever the field is empty.
                        if (charSequence.length() > 0) {
                            // 显示按钮
                            mMobileDelete.setVisibility(VISIBLE);
                            mMobileDelete.setClickable(true);

                        } else {
                            // 隐藏按钮
                            mMobileDelete.setVisibility(INVISIBLE);
                            mMobileDelete.setClickable(false);
                        }
                        // 本次修改是我自己触发的，只调整光标后返回，让输入保持正常
                        if (selfChanging) {
                            // Reset at once, so only this single nested call is treated as
                            // self-triggered.
                            selfChanging = false;
                            // Negative case: deleting the 4 in 13 8123 4567 with the cursor at 9
                            // leaves 13 8123 567 and cursor 8. Nine characters regroup as 138
                            // 123567, one space precedes position 8 instead of two, so spaceDelta
                            // is -1 and the cursor goes to 7, just before the 5.
                            int newCur = lastCursor + spaceDelta;

                            // Keeps the cursor within the new text length.
                            if (newCur > charSequence.length()) {
                                newCur = charSequence.length();
                            }

                            // 判断哪里删除的可能是空白
                            if (newCur > 0) {
                                // Steps back over a space so the cursor never sits right after a
                                // separator.
                                if (charSequence.charAt(newCur - 1) == ' ') {
                                    newCur -= 1;
                                }
                            }

                            mMobileEdit.setSelection(newCur);

                            return;
                        }

                        StringBuilder sb = new StringBuilder(charSequence);

                        // 由于判断空白针对的是光标前，所以这里得先获取光标
                        lastCursor = mMobileEdit.getSelectionStart();

                        int originalSpaceNum = 0;
                        // Spaces before the cursor in the text as edited; the length check keeps i
                        // inside sb.
                        for (int i = 0; i < lastCursor && i <= sb.length() - 1; i++) {
                            if (sb.charAt(i) == ' ') {
                                originalSpaceNum++;
                            }
                        }

                        // 首先去空
                        String formatByWord = sb.toString();
                        // Only spaces are removed, so any other character still counts toward the
                        // length.
                        formatByWord = formatByWord.replace(" ", "");

                        // 设置格式化后的字符并作为转化的基准
                        sb = new StringBuilder(formatByWord);

                        // 7、8位切分
                        if (formatByWord.length() == 7 || formatByWord.length() == 8) {
                            // Lengths 7 to 12 choose split points, giving 2-rest, 3-6, 2-4-4,
                            // 3-4-4 or 2-5-5; other lengths keep no spaces. The second index
                            // includes the first inserted space.
                            sb.insert(2, " ");
                        }
                        // 9位切分
                        else if (formatByWord.length() == 9) {
                            sb.insert(3, " ");
                        }
                        // 10位切分
                        else if (formatByWord.length() == 10) {
                            sb.insert(2, " ");
                            sb.insert(7, " ");
                        }
                        // 11位
                        else if (formatByWord.length() == 11) {
                            sb.insert(3, " ");
                            sb.insert(8, " ");
                        }
                        // 12位
                        else if (formatByWord.length() == 12) {
                            sb.insert(2, " ");
                            sb.insert(8, " ");
                        }

                        // 再次计算空格数
                        int newSpaceNum = 0;
                        // Spaces before the same cursor position, now in the regrouped text.
                        for (int i = 0; i < lastCursor && i <= sb.length() - 1; i++) {
                            if (sb.charAt(i) == ' ') {
                                newSpaceNum++;
                            }
                        }

                        // 得到补几个空格了
                        spaceDelta = newSpaceNum - originalSpaceNum;

                        // Setting only when the text differs ends the recursion, because a second
                        // pass over already grouped text yields the same string.
                        // 下面是智能判空格的核心位置
                        if (!sb.toString().equals(charSequence.toString())) {
                            // Deleting the space in 138 1234 5678 leaves the same digits, so the
                            // space comes back and the cursor, now at 3, stays before it.
                            selfChanging = true;
                            mMobileEdit.setText(sb.toString());
                        }
                    }
                }
        );

        mMobileDelete.setOnClickListener(v -> {
            // setText(null) sends empty text through the watcher, which hides this button.
            mMobileEdit.setText(null);
        });

        mMobileCodeLayout.setOnClickListener(view1 -> {
            // Without a listener from setCodeOnClickListener, clicks on the code area do nothing.
            if (codeClickListener != null) {
                codeClickListener.onClick(view1);
            }
        });
    }

    public String getMobile() {
        // Returns the grouped text including spaces, not the bare digits.
        return mMobileEdit.getText().toString();
    }

    public String getMobileCode() {
        return mMobileCode.getText().toString();
    }

    private View.OnClickListener codeClickListener;

    public void setCodeOnClickListener(View.OnClickListener listener) {
        this.codeClickListener = listener;
    }

    /**
     * The value passes through the watcher like typed input, so it is shown grouped with spaces.
     */
    public void setMobile(String mobile) {
        mMobileEdit.setText(mobile);
    }

    public void setMobileCode(String code) {
        mMobileCode.setText(code);
    }

    public void setHintText(String hint) {
        mMobileEdit.setHint(hint);
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Holds one watcher at a time; a later call replaces it and null turns forwarding off.
        this.externalWatcher = watcher;
    }

}
