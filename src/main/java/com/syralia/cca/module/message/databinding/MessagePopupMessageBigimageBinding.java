/*
 * Binds the message_popup_message_bigimage layout: a LinearLayout root holding one ImageView found
 * by the id bigimage_iv. Both inflate overloads inflate the layout and defer to bind. bind looks
 * the image up once and keeps both references in final fields for the life of the instance.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessagePopupMessageBigimageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bigimageIv;

    private MessagePopupMessageBigimageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView bigimageIv) {
        this.rootView = rootView;
        this.bigimageIv = bigimageIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagePopupMessageBigimageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagePopupMessageBigimageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, and the optional addView
        // then attaches that root to the parent; a null parent with attachToParent true fails
        // there.
        View root = inflater.inflate(R.layout.message_popup_message_bigimage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagePopupMessageBigimageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bigimage_iv;
            ImageView bigimageIv = rootView.findViewById(id);
            if (bigimageIv == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new MessagePopupMessageBigimageBinding((LinearLayout) rootView, bigimageIv);
        }
        // Reached only when bigimage_iv is absent; the id is resolved to its resource name so the
        // message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
