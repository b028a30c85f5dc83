/*
 * Binds a contact search-result row: an avatar CircleImageView, content and name TextViews, and a
 * selection CheckBox inside a LinearLayout. Both inflate overloads create the view tree and pass
 * it to bind. bind resolves the four IDs in a fixed order, builds the instance only when all are
 * present, and otherwise throws with the name of the first missing ID.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.CircleImageView;

public final class BaseItemSearchContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as CircleImageView, so the view under avatar_iv in this layout must be that class.
     */
    @NonNull
    public final CircleImageView avatarIv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final CheckBox selectCb;

    private BaseItemSearchContactBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView avatarIv, @NonNull TextView contentTv,
            @NonNull TextView nameTv, @NonNull CheckBox selectCb) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.contentTv = contentTv;
        this.nameTv = nameTv;
        this.selectCb = selectCb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseItemSearchContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the row detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseItemSearchContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's LayoutParams. attachToParent controls attaching, and a
        // null parent must not be paired with true.
        View root = inflater.inflate(R.layout.base_item_search_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseItemSearchContactBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        // id is set before each lookup, so after a break it names the missing view. For example,
        // if the avatar, content and name are found but select_cb is not, id equals
        // R.id.select_cb.
        missingId: {
            id = R.id.avatar_iv;
            // findViewById returns the type of the target variable, so a view of another class
            // under avatar_iv throws ClassCastException here instead of returning null.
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

            id = R.id.select_cb;
            CheckBox selectCb = rootView.findViewById(id);
            if (selectCb == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The cast requires a LinearLayout root.
            return new BaseItemSearchContactBinding((LinearLayout) rootView, avatarIv, contentTv,
                    nameTv, selectCb);
        }
        // getResourceName gives the ID's package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
