/*
 * Gives typed access to the one title TextView of the message_media_image_item_head layout, whose
 * root must be a LinearLayout. inflate inflates the layout, optionally attaches it, and hands the
 * root to bind. bind finds the title by id and wraps both views; a missing title raises a
 * NullPointerException naming its id.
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

public final class MessageMediaImageItemHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageMediaItemTitleText;

    private MessageMediaImageItemHeadBinding(@NonNull LinearLayout rootView,
            @NonNull TextView messageMediaItemTitleText) {
        this.rootView = rootView;
        this.messageMediaItemTitleText = messageMediaItemTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageMediaImageItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageMediaImageItemHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters here; attaching happens on the next line, so
        // bind receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.message_media_image_item_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageMediaImageItemHeadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.message_media_item_title_text;
            TextView messageMediaItemTitleText = rootView.findViewById(id);
            if (messageMediaItemTitleText == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new MessageMediaImageItemHeadBinding((LinearLayout) rootView, messageMediaItemTitleText);
        }
        // Turns the numeric id into its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
