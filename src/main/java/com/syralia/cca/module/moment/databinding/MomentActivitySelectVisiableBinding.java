/*
 * Binds the moment_activity_select_visiable layout: a LinearLayout root holding three
 * SettingItemViews and a ToolbarView. Both inflate overloads hand the inflated tree to bind, which
 * finds the four children by id. It builds the binding only when all four are present; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.moment.R;

public final class MomentActivitySelectVisiableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SettingItemView friendSiv;

    @NonNull
    public final SettingItemView publicSiv;

    @NonNull
    public final SettingItemView secretSiv;

    @NonNull
    public final ToolbarView toolbar;

    /**
     * Called only from bind, after every view has been found, so all fields are final and
     * non-null.
     */
    private MomentActivitySelectVisiableBinding(@NonNull LinearLayout rootView,
            @NonNull SettingItemView friendSiv, @NonNull SettingItemView publicSiv,
            @NonNull SettingItemView secretSiv, @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.friendSiv = friendSiv;
        this.publicSiv = publicSiv;
        this.secretSiv = secretSiv;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivitySelectVisiableBinding inflate( @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivitySelectVisiableBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and the root is attached by hand, so the returned binding wraps
        // the layout's own root; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.moment_activity_select_visiable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivitySelectVisiableBinding bind( @NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Checks run in the order friendSiv, publicSiv, secretSiv, toolbar. With publicSiv and
            // toolbar both absent, the exception names publicSiv.
            id = R.id.friendSiv;
            SettingItemView friendSiv = rootView.findViewById(id);
            if (friendSiv == null) {
                break missingId;
            }

            id = R.id.publicSiv;
            SettingItemView publicSiv = rootView.findViewById(id);
            if (publicSiv == null) {
                break missingId;
            }

            id = R.id.secretSiv;
            SettingItemView secretSiv = rootView.findViewById(id);
            if (secretSiv == null) {
                break missingId;
            }

            // Shares the R.id.toolbar id with the publish layout, but the lookup is limited to
            // this root's tree, so the two cannot mix.
            id = R.id.toolbar;
            ToolbarView toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast needs a LinearLayout at the layout's root; another type fails here with
            // ClassCastException.
            return new MomentActivitySelectVisiableBinding((LinearLayout) rootView, friendSiv,
                    publicSiv, secretSiv, toolbar);
        }
        // id holds the failed lookup, and getResourceName turns it into a readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
