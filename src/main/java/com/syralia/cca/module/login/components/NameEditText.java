/*
 * Name input built from an inflated layout with an edit field and a delete button. A watcher
 * forwards each callback to an optional external watcher first. It then shows the delete button,
 * clickable, only while the field holds text, and the button clears the field. Accessors expose
 * the text, the inner EditText and cursor placement.
 */
package com.syralia.cca.module.login.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;

/**
 * 带图标的名字输入框
 *
 */
public class NameEditText extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in initView before the watcher and click listener use them.
     */
    @BindView(R2.id.login_name_edit)
    EditText mNameEdit;
    @BindView(R2.id.login_name_delete)
    ImageButton mNameDelete;
    /**
     * Optional; gets every callback before the delete button is updated.
     */
    private TextWatcher externalWatcher;

    public NameEditText(Context context) {
        super(context);

        initView(context);
    }

    public NameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public NameEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root returns this, so bind fills this view's own fields.
        FrameLayout view = (FrameLayout) FrameLayout.inflate(context, R.layout.login_name_input_text, this);

        ButterKnife.bind(view);

        mNameEdit.addTextChangedListener(new TextWatcher() {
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

                // INVISIBLE keeps the button's space; an empty field hides it and turns off
                // clicks.
                if (charSequence.length() > 0) {
                    //显示按钮
                    mNameDelete.setVisibility(VISIBLE);
                    mNameDelete.setClickable(true);
                } else {
                    mNameDelete.setVisibility(INVISIBLE);
                    mNameDelete.setClickable(false);
                }
            }
        });

        // Clearing runs the watcher with empty text, which hides the button again.
        mNameDelete.setOnClickListener(v -> mNameEdit.setText(null));
    }

    public String getName() {
        return mNameEdit.getText().toString();
    }

    public EditText getNameEdit() {
        // Edits made through the returned EditText still pass through the watcher installed in
        // initView.
        return mNameEdit;
    }

    public void setName(String name) {
        // Runs the watcher like typed input, so the delete button and external watcher follow the
        // new value.
        mNameEdit.setText(name);
    }

    public void setSelection(int num) {
        // num must lie between 0 and the text length; EditText throws for other positions.
        mNameEdit.setSelection(num);
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.externalWatcher = watcher;
    }

    public void setSelection() {
        // Places the cursor at the end of the current text, e.g. after setName.
        mNameEdit.setSelection(mNameEdit.length());
    }
}
