/*
 * Binds a group search-result row: an avatar CircleImageView, member-count and name TextViews, and
 * a selection CheckBox inside a LinearLayout. inflate creates the tree and passes it to bind. bind
 * resolves the four IDs in a fixed order and returns an instance only when all are present,
 * otherwise throwing with the name of the first missing ID.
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

public final class BaseItemSearchGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleImageView avatarIv;

    @NonNull
    public final TextView memberCountsTv;

    @NonNull
    public final TextView nameTv;

    /**
     * The CheckBox found under select_cb, used for the row's selection state.
     */
    @NonNull
    public final CheckBox selectCb;

    private BaseItemSearchGroupBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView avatarIv, @NonNull TextView memberCountsTv,
            @NonNull TextView nameTv, @NonNull CheckBox selectCb) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.memberCountsTv = memberCountsTv;
        this.nameTv = nameTv;
        this.selectCb = selectCb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseItemSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the row detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseItemSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides LayoutParams for the root. A true attachToParent with a null parent
        // must be avoided.
        View root = inflater.inflate(R.layout.base_item_search_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseItemSearchGroupBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        // id is assigned before each search, so a break leaves it on the missing view. For
        // example, if avatar_iv is found but member_counts_tv is not, id equals
        // R.id.member_counts_tv and the last two views are not searched.
        missingId: {
            id = R.id.avatar_iv;
            // If the view under avatar_iv is not a CircleImageView, this assignment throws
            // ClassCastException.
            CircleImageView avatarIv = rootView.findViewById(id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.member_counts_tv;
            TextView memberCountsTv = rootView.findViewById(id);
            if (memberCountsTv == null) {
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
            return new BaseItemSearchGroupBinding((LinearLayout) rootView, avatarIv, memberCountsTv,
                    nameTv, selectCb);
        }
        // getResourceName produces the package:type/name string used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
