/*
 * Binds a share-menu item: a LinearLayout holding an icon ImageView and a label TextView. inflate
 * builds the view tree and passes it to bind, which finds the icon and then the label. bind
 * returns an instance only when both exist and otherwise throws, naming the first ID that is
 * missing.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseItemShareMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ImageView found under web_menu_icon.
     */
    @NonNull
    public final ImageView webMenuIcon;

    /**
     * The TextView found under web_menu_text.
     */
    @NonNull
    public final TextView webMenuText;

    private BaseItemShareMenuBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView webMenuIcon, @NonNull TextView webMenuText) {
        this.rootView = rootView;
        this.webMenuIcon = webMenuIcon;
        this.webMenuText = webMenuText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseItemShareMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the item detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseItemShareMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes LayoutParams. A true attachToParent needs a non-null parent for the
        // addView below.
        View root = inflater.inflate(R.layout.base_item_share_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseItemShareMenuBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        // If web_menu_icon is absent, the block exits with id equal to R.id.web_menu_icon and
        // web_menu_text is never searched. If only the label is absent, id equals
        // R.id.web_menu_text.
        missingId: {
            id = R.id.web_menu_icon;
            ImageView webMenuIcon = rootView.findViewById(id);
            if (webMenuIcon == null) {
                break missingId;
            }

            id = R.id.web_menu_text;
            TextView webMenuText = rootView.findViewById(id);
            if (webMenuText == null) {
                break missingId;
            }

            // Reached only when both views were found. The cast requires a LinearLayout root.
            return new BaseItemShareMenuBinding((LinearLayout) rootView, webMenuIcon, webMenuText);
        }
        // getResourceName gives the ID's package:type/name form for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
