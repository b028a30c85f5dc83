/*
 * Shows a comment input in a dialog pinned to the bottom of the screen at full width. The layout
 * and its InputCommentView are built in onCreate, which Dialog runs on the first show. Before
 * that, clearInput, resetHint and setHint do nothing, and setSendListener only stores its
 * listener. show() also focuses the text field and raises the keyboard. showAt instead scrolls a
 * RecyclerView so that an anchor view ends just above the input.
 */
package com.syralia.cca.module.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.util.KeyboardUtil;
import com.syralia.cca.module.base.view.InputCommentView;
import com.syralia.cca.module.base.view.InputView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom-anchored, full-width comment input. Set the quick-reply listener before the first show,
 * because onCreate copies it into the input view; a send listener reaches the input whenever set.
 */
public class InputDialog extends Dialog {

    private static final String TAG = "InputDialog";
    private Activity activity;
    private InputCommentView commentView;
    private View contentView;
    private InputView.SendListener sendListener;
    private Function1<String, Unit> quickReplyListener;

    public InputDialog(Activity activity) {
        super(activity, R.style.Base_Input_Dialog);
        this.activity = activity;
        setCancelable(true);

        // The window is set up in the constructor, before any show, so the first showing already
        // sits at the bottom edge with no decor padding.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void focusInput() {
        EditText editText = commentView.getTextInput();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        KeyboardUtil.showSoftInput(editText);
    }

    private void scrollToAnchor(final RecyclerView recyclerView, final View anchorView) {
        if (anchorView == null) {
            return;
        }
        // Positions are read 500 ms after the call, not at once.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "recyclerViewScroll: anchorViewY==>" + DensityUtils.getLocationY(anchorView));
                Log.d(TAG, "recyclerViewScroll: mInputTextViewY-->" + DensityUtils.getLocationY(commentView));
                // Scrolls by the anchor's y minus the input's y plus the anchor's height, which
                // brings the anchor's bottom edge to the input's top edge. For example, anchor at
                // y 1200 with height 100 and input at y 1000 gives 1200 - 900 = 300.
                recyclerView.scrollBy(0, DensityUtils.getLocationY(anchorView) - (DensityUtils.getLocationY(commentView)
                        - anchorView.getHeight()));
            }
        }, 500);
    }

    public void clearInput() {
        if (commentView != null) {
            commentView.clearInput();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after closing so the next show starts empty. It has no effect before onCreate has
        // created commentView.
        clearInput();
    }

    public void resetHint() {
        if (commentView != null) {
            commentView.setHint("", false);
            commentView.showKeyboard();
        }
    }

    public void setQuickReplyListener(Function1<String, Unit> quickReplyListener) {
        this.quickReplyListener = quickReplyListener;
    }

    public void setSendListener(InputView.SendListener sendListener) {
        this.sendListener = sendListener;
        if (commentView != null) commentView.setOnSendListener(sendListener);
    }

    public void setHint(String text) {
        if (commentView != null) {
            commentView.setHint(text, true);
            commentView.showKeyboard();
        }
    }

    public void showAt(RecyclerView recyclerView, View anchorView) {
        // Calls Dialog.show directly, so unlike show() this does not focus the input or raise the
        // keyboard.
        super.show();
        scrollToAnchor(recyclerView, anchorView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(activity).inflate(R.layout.base_dialog_input, null);
        setContentView(contentView);
        commentView = (InputCommentView) findViewById(R.id.inputTextView);
        commentView.setOnQuickReply(quickReplyListener);
        commentView.setOnSendListener(sendListener);
    }

    @Override
    public void show() {
        super.show();
        // focusInput must follow super.show, because commentView exists only after onCreate has
        // run.
        focusInput();
    }
}
