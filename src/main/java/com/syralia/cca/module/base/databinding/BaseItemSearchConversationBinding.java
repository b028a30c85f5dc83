/*
 * Binds a conversation search-result row: an avatar CircleImageView plus content, name and
 * timestamp TextViews inside a LinearLayout. inflate creates the tree and calls bind, which finds
 * the four views in order. bind returns an instance only when every view is present and otherwise
 * throws, naming the first ID that is missing.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.CircleImageView;

public final class BaseItemSearchConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view under avatar_iv in this layout must be a CircleImageView.
     */
    @NonNull
    public final CircleImageView avatarIv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView timestampTv;

    private BaseItemSearchConversationBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView avatarIv, @NonNull TextView contentTv,
            @NonNull TextView nameTv, @NonNull TextView timestampTv) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.contentTv = contentTv;
        this.nameTv = nameTv;
        this.timestampTv = timestampTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseItemSearchConversationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the row detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseItemSearchConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for LayoutParams. Attaching happens below, and a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.base_item_search_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseItemSearchConversationBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        // Because id is reassigned before each lookup, it names the first missing view when the
        // block exits early. For example, if avatar_iv and content_tv are found but name_tv is
        // not, id equals R.id.name_tv and timestamp_tv is never searched.
        missingId: {
            id = R.id.avatar_iv;
            // A view of the wrong class under avatar_iv throws ClassCastException on this
            // assignment, not a null result.
            CircleImageView avatarIv = rootView.findViewById(id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.content_tv;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.timestamp_tv;
            TextView timestampTv = rootView.findViewById(id);
            if (timestampTv == null) {
                break missingId;
            }

            // Reached only when all four views were found. The cast requires a LinearLayout root.
            return new BaseItemSearchConversationBinding((LinearLayout) rootView, avatarIv,
                    contentTv, nameTv, timestampTv);
        }
        // getResourceName turns the ID into its package:type/name form for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
