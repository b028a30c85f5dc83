package com.syralia.cca.module.base.text.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a text to at most max characters, like InputFilter.LengthFilter, and tells the listener
 * each time input is cut at the limit.
 */
public class CamLengthFilter extends InputFilter.LengthFilter {

    private OnLimitListener listener;

    public CamLengthFilter(int max) {
        super(max);
    }

    public CamLengthFilter addLengthListener(OnLimitListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null && listener != null) {
            listener.onLimitReached();
        }
        return result;
    }

    public interface OnLimitListener {

        void onLimitReached();
    }
}
