/*
 * Lets one delete key press remove a whole URL span. It returns true after deleting so the caller
 * can consume the key, and false so normal deletion runs.
 */
package com.syralia.cca.module.message.utils;

import android.text.Selection;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.Log;
import android.widget.EditText;

import com.syralia.cca.lib.base.logging.Logger;

public class UrlSpanDeleteHelper {

    private static final String TAG = "KeyCodeDeleteHelper";

    public static boolean deleteUrlSpanAtCursor(EditText editText) {
        try {
            Spannable spannable = editText.getText();
            int selectionStart = Selection.getSelectionStart(spannable);
            int selectionEnd = Selection.getSelectionEnd(spannable);
            Log.d(TAG, "onDelDown: selectionStart==>" + selectionStart);
            Log.d(TAG, "onDelDown: selectionEnd==>" + selectionEnd);
            URLSpan[] urlSpans = spannable.getSpans(selectionStart, selectionEnd, URLSpan.class);
            if (urlSpans != null && urlSpans.length > 0) {
                int spanStart = spannable.getSpanStart(urlSpans[0]);
                int spanEnd = spannable.getSpanEnd(urlSpans[0]);
                Log.d(TAG, "onDelDown: spanStart==>" + spanStart);
                Log.d(TAG, "onDelDown: spanEnd==>" + spanEnd);
                // Only a collapsed cursor exactly at the span end qualifies. Example: "hi @Ann"
                // with the span over 3..7 and the cursor at 7 becomes "hi ", while a cursor at 5
                // or a selection deletes normally.
                if (spanEnd == selectionStart && selectionStart == selectionEnd) {
                    editText.getText().delete(spanStart, spanEnd);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure is logged and reported as false, so the caller falls back to ordinary
            // deletion.
            Logger.error("删除@文本失败: ", e);
        }

        return false;
    }
}
