/*
 * Password input built from an inflated layout with an edit field, a delete button, a show/hide
 * toggle and a label. A watcher forwards callbacks to an optional external watcher and shows both
 * buttons only while text exists. Emptying the field removes the buttons and masks the text again
 * through resetVisibility. The toggle flips passwordVisible and swaps both the transformation
 * method and the icon, using the pair from setShowPwdIcon when set and built-in drawables
 * otherwise.
 */
package com.syralia.cca.module.login.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;

/**
 * 带图标的密码输入框
 *
 */
public class PasswordEditText extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in initView, before the watcher and listeners that use them.
     */
    @BindView(R2.id.login_password_edit)
    EditText mPasswordEditText;

    @BindView(R2.id.login_password_delete)
    ImageButton mPasswordDelete;
    @BindView(R2.id.login_password_see_status)
    ImageButton mStatusButton;
    @BindView(R2.id.login_password_label)
    TextView mLabelText;
    /**
     * Drawable ids from setShowPwdIcon; while a value is 0, the default, the toggle and
     * resetVisibility fall back to the built-in drawable.
     */
    private int hideIconRes;
    private int showIconRes;

    public PasswordEditText(Context context) {
        super(context);

        initView(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        // With this as root, the returned view is this, so bind fills this object's fields.
        FrameLayout view = (FrameLayout) FrameLayout.inflate(context, R.layout.login_password_input_text, this);
        ButterKnife.bind(view);

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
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
                // GONE, unlike the name and phone inputs, takes both buttons out of the layout
                // while the field is empty.
                if (charSequence.length() > 0) {
                    //显示按钮
                    mStatusButton.setVisibility(VISIBLE);
                    mPasswordDelete.setVisibility(VISIBLE);
                } else {
                    mStatusButton.setVisibility(GONE);
                    mPasswordDelete.setVisibility(GONE);
                    // An emptied field always returns to masked mode, so new text starts hidden.
                    resetVisibility();
                }
            }
        });

        mStatusButton.setOnClickListener(view1 -> {
            // Each click switches the mode; the icon is set to match the mode just entered.
            if (passwordVisible) {
                passwordVisible = false;
                mStatusButton.setImageResource(hideIconRes == 0 ? R.drawable.icon_hind_pwd : hideIconRes);
                // PasswordTransformationMethod draws the characters masked.
                mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordVisible = true;
                mStatusButton.setImageResource(showIconRes == 0 ? R.drawable.icon_show_pwd : showIconRes);
                // HideReturnsTransformationMethod shows the characters unmasked.
                mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Puts the cursor at the end of the text after the switch.
            mPasswordEditText.setSelection(mPasswordEditText.getText().toString().length());
        });

        mPasswordDelete.setOnClickListener(v -> {
            // setText(null) runs the watcher's empty branch, which hides both buttons.
            mPasswordEditText.setText(null);
            resetVisibility();
        });
    }

    public void hideLabel(){
        // GONE also frees the label's space in the layout.
        mLabelText.setVisibility(GONE);
    }

    public void resetVisibility() {
        // Forces masked mode and the matching icon without changing the text.
        passwordVisible = false;
        mStatusButton.setImageResource(hideIconRes == 0 ? R.drawable.icon_hind_pwd : hideIconRes);
        mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public String getPassword() {
        return mPasswordEditText.getText().toString();
    }

    /**
     * Empties the field, as the delete button does.
     */
    public void clearText() {
        // The watcher then hides the buttons and masks the field again.
        mPasswordEditText.setText(null);
    }

    /**
     * 是否显示明文
     */
    private boolean passwordVisible = false;

    public void setDeleteIcono(int resId) {
      // resId is a drawable resource id.
      mPasswordDelete.setImageResource(resId);
    }

    public void setEditStatus(boolean enable) {
        // Affects only the edit field, not the delete or toggle buttons.
        mPasswordEditText.setEnabled(enable);
    }

    public void setHintText(@StringRes int str) {
        mPasswordEditText.setHint(str);
    }

    public void setHintText(String str) {
        mPasswordEditText.setHint(str);
    }

    public void setHintTextColor(@ColorRes int color) {
        // color is a color resource id, resolved to a color value before it is applied.
        mPasswordEditText.setHintTextColor(getResources().getColor(color));
    }

    /**
     * 设置 显示/隐藏 密码的按钮
     *
     * @param hideIconRes 隐藏密码按钮
     * @param showIconRes 显示密码按钮
     */
    public void setShowPwdIcon(@DrawableRes int hideIconRes, @DrawableRes int showIconRes) {
        // Kept for later toggles and resets; the hide icon is shown at once, whatever the current
        // mode.
        this.hideIconRes = hideIconRes;
        this.showIconRes = showIconRes;
        mStatusButton.setImageResource(hideIconRes);
    }

    public void setTextColor(@ColorRes int color) {
        // color is a color resource id, resolved before it is applied.
        mPasswordEditText.setTextColor(getResources().getColor(color));
    }

    /**
     * Optional; receives each callback before the buttons are updated.
     */
    private TextWatcher externalWatcher;

    public void setTextWatcher(TextWatcher watcher) {
        // One watcher at a time; a later call replaces it and null stops forwarding.
        this.externalWatcher = watcher;
    }

}
