/*
 * Binds one contact-group list row by inflating its layout, finding its eight child views by ID
 * once, and keeping them as final public fields so callers can use them without repeated lookups.
 * Both inflate overloads end in bind, which is the only place that resolves IDs and creates an
 * instance; the private constructor only stores what bind found. The row's root must be a
 * LinearLayout, because bind casts it to one.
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

public final class BaseItemForContactGroupCommerceBinding implements ViewBinding {
    /**
     * Returned through getRoot. It is private, so callers reach the root only through the
     * ViewBinding contract.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final TextView categoryTv;

    @NonNull
    public final ImageView checkIv;

    @NonNull
    public final TextView countTv;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView operator;

    @NonNull
    public final View placeholder;

    /**
     * Private, so every instance comes from bind after all eight views were found, and no field
     * can be null.
     */
    private BaseItemForContactGroupCommerceBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView avatarIv, @NonNull TextView categoryTv, @NonNull ImageView checkIv,
            @NonNull TextView countTv, @NonNull TextView descTv, @NonNull TextView nameTv,
            @NonNull TextView operator, @NonNull View placeholder) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.categoryTv = categoryTv;
        this.checkIv = checkIv;
        this.countTv = countTv;
        this.descTv = descTv;
        this.nameTv = nameTv;
        this.operator = operator;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseItemForContactGroupCommerceBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no LayoutParams from a container and stays detached.
        // A false attachToParent keeps the addView branch from running on a null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseItemForContactGroupCommerceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build LayoutParams for the root. Attaching is
        // false here and is done by hand below, so root is the row itself and not the parent.
        View root = inflater.inflate(R.layout.base_item_for_contact_group_commerce, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseItemForContactGroupCommerceBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        // Each step sets id before searching, so on break id holds the ID that was not found. For
        // example, if avatarIv and categoryTv are found but checkIv is not, id equals
        // R.id.checkIv.
        missingId: {
            id = R.id.avatarIv;
            ImageView avatarIv = rootView.findViewById(id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.categoryTv;
            TextView categoryTv = rootView.findViewById(id);
            if (categoryTv == null) {
                break missingId;
            }

            id = R.id.checkIv;
            ImageView checkIv = rootView.findViewById(id);
            if (checkIv == null) {
                break missingId;
            }

            id = R.id.countTv;
            TextView countTv = rootView.findViewById(id);
            if (countTv == null) {
                break missingId;
            }

            id = R.id.descTv;
            TextView descTv = rootView.findViewById(id);
            if (descTv == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.operator;
            TextView operator = rootView.findViewById(id);
            if (operator == null) {
                break missingId;
            }

            id = R.id.placeholder;
            View placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
            // the layout root is not a LinearLayout.
            return new BaseItemForContactGroupCommerceBinding((LinearLayout) rootView, avatarIv,
                    categoryTv, checkIv, countTv, descTv, nameTv, operator, placeholder);
        }
        // getResourceName turns the integer ID into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
