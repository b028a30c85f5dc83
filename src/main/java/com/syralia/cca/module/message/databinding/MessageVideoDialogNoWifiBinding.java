/*
 * Binds the message_video_dialog_no_wifi layout: a LinearLayout root with two Buttons, beCancel
 * and beSure, an ImageView, noHintButton, and a TextView, title. The inflate overloads inflate the
 * layout and hand the root to bind, which can also take an already inflated view. bind looks up
 * the four children in a fixed order and calls the private constructor only when all are found.
 * The first absent child raises a NullPointerException carrying its resource name.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageVideoDialogNoWifiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button beCancel;

    @NonNull
    public final Button beSure;

    /**
     * Typed as ImageView despite its name, so only ImageView and View methods are available on it
     * without a cast.
     */
    @NonNull
    public final ImageView noHintButton;

    @NonNull
    public final TextView title;

    /**
     * Private: instances come only from bind, after every argument has been checked for null.
     */
    private MessageVideoDialogNoWifiBinding(@NonNull LinearLayout rootView,
            @NonNull Button beCancel, @NonNull Button beSure, @NonNull ImageView noHintButton,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.beCancel = beCancel;
        this.beSure = beSure;
        this.noHintButton = noHintButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageVideoDialogNoWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageVideoDialogNoWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the inflater returns the layout root and uses the parent only for layout
        // parameters; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.message_video_dialog_no_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageVideoDialogNoWifiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order is beCancel, beSure, noHintButton, then title. Example: if beSure and
            // title are both absent, the exception names beSure and title is not searched.
            id = R.id.beCancel;
            Button beCancel = rootView.findViewById(id);
            if (beCancel == null) {
                break missingId;
            }

            id = R.id.beSure;
            Button beSure = rootView.findViewById(id);
            if (beSure == null) {
                break missingId;
            }

            id = R.id.no_hint_button;
            ImageView noHintButton = rootView.findViewById(id);
            if (noHintButton == null) {
                break missingId;
            }

            // If the tree holds more than one view with this id, findViewById returns the first
            // match in its depth-first search, starting with the root.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new MessageVideoDialogNoWifiBinding((LinearLayout) rootView, beCancel, beSure,
                    noHintButton, title);
        }
        // Reached only by a break; the failing id's resource name is appended to the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
