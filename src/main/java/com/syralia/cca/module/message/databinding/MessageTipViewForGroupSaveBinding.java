/*
 * Binds the message_tip_view_for_group_save layout: a LinearLayout root with two TextViews,
 * closeBt and saveBt. Either inflate overload inflates the layout and passes the root to bind.
 * bind finds closeBt and then saveBt by id and builds the instance only when both exist; otherwise
 * it throws a NullPointerException naming the first absent id.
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

public final class MessageTipViewForGroupSaveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * closeBt and saveBt are typed as TextView, so callers attach click handling through the View
     * listener methods.
     */
    @NonNull
    public final TextView closeBt;

    @NonNull
    public final TextView saveBt;

    private MessageTipViewForGroupSaveBinding(@NonNull LinearLayout rootView,
            @NonNull TextView closeBt, @NonNull TextView saveBt) {
        this.rootView = rootView;
        this.closeBt = closeBt;
        this.saveBt = saveBt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageTipViewForGroupSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageTipViewForGroupSaveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters; with false the result is the layout root,
        // which is attached on the following lines when requested.
        View root = inflater.inflate(R.layout.message_tip_view_for_group_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageTipViewForGroupSaveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeBt;
            TextView closeBt = rootView.findViewById(id);
            if (closeBt == null) {
                break missingId;
            }

            // Reached only when closeBt was found. Example: if only saveBt is absent, id now holds
            // R.id.saveBt and the exception names it.
            id = R.id.saveBt;
            TextView saveBt = rootView.findViewById(id);
            if (saveBt == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new MessageTipViewForGroupSaveBinding((LinearLayout) rootView, closeBt, saveBt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
