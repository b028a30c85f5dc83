/*
 * Binds the message_popup_text_selected layout: a LinearLayout root with seven TextViews,
 * popupCopyTv through popupTakeBackTv, and five plain Views named spline1 to spline5. bind looks
 * all twelve children up in a fixed order and stops at the first absent one. It calls the private
 * constructor only after every lookup has succeeded, so no public field of an instance is null.
 * The two inflate overloads differ only in parent handling and both end in bind.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessagePopupTextSelectedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView popupCopyTv;

    @NonNull
    public final TextView popupDeleteTv;

    @NonNull
    public final TextView popupEditTv;

    @NonNull
    public final TextView popupForwardTv;

    @NonNull
    public final TextView popupRecognizeTv;

    @NonNull
    public final TextView popupResendTv;

    @NonNull
    public final TextView popupTakeBackTv;

    /**
     * spline1 to spline5 are typed as plain View, so callers get only View methods on them unless
     * they cast.
     */
    @NonNull
    public final View spline1;

    @NonNull
    public final View spline2;

    @NonNull
    public final View spline3;

    @NonNull
    public final View spline4;

    @NonNull
    public final View spline5;

    /**
     * Private: bind is the only caller, and it passes only views that it has already checked for
     * null.
     */
    private MessagePopupTextSelectedBinding(@NonNull LinearLayout rootView,
            @NonNull TextView popupCopyTv, @NonNull TextView popupDeleteTv,
            @NonNull TextView popupEditTv, @NonNull TextView popupForwardTv,
            @NonNull TextView popupRecognizeTv, @NonNull TextView popupResendTv,
            @NonNull TextView popupTakeBackTv, @NonNull View spline1, @NonNull View spline2,
            @NonNull View spline3, @NonNull View spline4, @NonNull View spline5) {
        this.rootView = rootView;
        this.popupCopyTv = popupCopyTv;
        this.popupDeleteTv = popupDeleteTv;
        this.popupEditTv = popupEditTv;
        this.popupForwardTv = popupForwardTv;
        this.popupRecognizeTv = popupRecognizeTv;
        this.popupResendTv = popupResendTv;
        this.popupTakeBackTv = popupTakeBackTv;
        this.spline1 = spline1;
        this.spline2 = spline2;
        this.spline3 = spline3;
        this.spline4 = spline4;
        this.spline5 = spline5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagePopupTextSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout root's own layout parameters are dropped during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagePopupTextSelectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root instead of the parent; the parent is used only to
        // build layout parameters, and attachment, if wanted, is done on the next lines.
        View root = inflater.inflate(R.layout.message_popup_text_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagePopupTextSelectedBinding bind(@NonNull View rootView) {
        // Records the id of each lookup as it is made, so the code after the block can report
        // which child was absent.
        int id;
        missingId: {
            // The first null ends the block, so children after an absent one are not searched.
            id = R.id.popupCopyTv;
            TextView popupCopyTv = rootView.findViewById(id);
            if (popupCopyTv == null) {
                break missingId;
            }

            id = R.id.popupDeleteTv;
            TextView popupDeleteTv = rootView.findViewById(id);
            if (popupDeleteTv == null) {
                break missingId;
            }

            id = R.id.popupEditTv;
            TextView popupEditTv = rootView.findViewById(id);
            if (popupEditTv == null) {
                break missingId;
            }

            id = R.id.popupForwardTv;
            TextView popupForwardTv = rootView.findViewById(id);
            if (popupForwardTv == null) {
                break missingId;
            }

            id = R.id.popupRecognizeTv;
            TextView popupRecognizeTv = rootView.findViewById(id);
            if (popupRecognizeTv == null) {
                break missingId;
            }

            id = R.id.popupResendTv;
            TextView popupResendTv = rootView.findViewById(id);
            if (popupResendTv == null) {
                break missingId;
            }

            id = R.id.popupTakeBackTv;
            TextView popupTakeBackTv = rootView.findViewById(id);
            if (popupTakeBackTv == null) {
                break missingId;
            }

            // The spline lookups follow the seven TextViews. Example: a layout lacking only
            // spline3 passes nine lookups, and the exception names spline3.
            id = R.id.spline1;
            View spline1 = rootView.findViewById(id);
            if (spline1 == null) {
                break missingId;
            }

            id = R.id.spline2;
            View spline2 = rootView.findViewById(id);
            if (spline2 == null) {
                break missingId;
            }

            id = R.id.spline3;
            View spline3 = rootView.findViewById(id);
            if (spline3 == null) {
                break missingId;
            }

            id = R.id.spline4;
            View spline4 = rootView.findViewById(id);
            if (spline4 == null) {
                break missingId;
            }

            id = R.id.spline5;
            View spline5 = rootView.findViewById(id);
            if (spline5 == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException even
            // after all twelve lookups have succeeded.
            return new MessagePopupTextSelectedBinding((LinearLayout) rootView, popupCopyTv,
                    popupDeleteTv, popupEditTv, popupForwardTv, popupRecognizeTv, popupResendTv,
                    popupTakeBackTv, spline1, spline2, spline3, spline4, spline5);
        }
        // getResourceName gives the package:type/entry form of the failing id, which is appended
        // to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
