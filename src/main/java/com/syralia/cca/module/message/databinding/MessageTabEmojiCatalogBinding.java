/*
 * Binds the message_tab_emoji_catalog layout: a ConstraintLayout root with one ImageView found by
 * the id catalog_iv. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the image, wraps both views in an instance whose fields cannot change, and throws if
 * the image is missing.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageTabEmojiCatalogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView catalogIv;

    private MessageTabEmojiCatalogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView catalogIv) {
        this.rootView = rootView;
        this.catalogIv = catalogIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageTabEmojiCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageTabEmojiCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; with false the inflater returns the layout
        // root, which is attached by hand below when attachToParent is true.
        View root = inflater.inflate(R.layout.message_tab_emoji_catalog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageTabEmojiCatalogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.catalog_iv;
            ImageView catalogIv = rootView.findViewById(id);
            if (catalogIv == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new MessageTabEmojiCatalogBinding((ConstraintLayout) rootView, catalogIv);
        }
        // Reached only when catalog_iv is absent; its resource name goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
