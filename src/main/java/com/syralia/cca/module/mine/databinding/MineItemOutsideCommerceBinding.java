/*
 * Binds the mine_item_outside_commerce layout, a ConstraintLayout root with a
 * ShadowBackgroundView, a CircleImageView and two TextViews. inflate inflates the layout,
 * optionally attaches it, and delegates to bind. bind resolves container2, coverIv, nameTv and
 * vocationTv by id, and throws naming the first one missing. parentContainerCl2 is not looked up;
 * it is the root itself, so getRoot and that field return the same object.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.mine.R;

/**
 * Only bind creates instances, so every field is set and non-null.
 */
public final class MineItemOutsideCommerceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as ShadowBackgroundView, so bind needs the view with id container2 to be of that
     * type.
     */
    @NonNull
    public final ShadowBackgroundView container2;

    @NonNull
    public final CircleImageView coverIv;

    @NonNull
    public final TextView nameTv;

    /**
     * Refers to the same object as rootView, exposed under a second name.
     */
    @NonNull
    public final ConstraintLayout parentContainerCl2;

    @NonNull
    public final TextView vocationTv;

    private MineItemOutsideCommerceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShadowBackgroundView container2, @NonNull CircleImageView coverIv,
            @NonNull TextView nameTv, @NonNull ConstraintLayout parentContainerCl2,
            @NonNull TextView vocationTv) {
        this.rootView = rootView;
        this.container2 = container2;
        this.coverIv = coverIv;
        this.nameTv = nameTv;
        this.parentContainerCl2 = parentContainerCl2;
        this.vocationTv = vocationTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemOutsideCommerceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemOutsideCommerceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes LayoutParams only, and addView performs any attaching.
        View root = inflater.inflate(R.layout.mine_item_outside_commerce, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemOutsideCommerceBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // id tracks each lookup so the error path can report the view that was not found.
            id = R.id.container2;
            ShadowBackgroundView container2 = rootView.findViewById(id);
            if (container2 == null) {
                break missingId;
            }

            id = R.id.coverIv;
            CircleImageView coverIv = rootView.findViewById(id);
            if (coverIv == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            // The root takes this field's place without a lookup or null check. Because the cast
            // runs before vocationTv is searched, a non-ConstraintLayout root throws
            // ClassCastException even when vocationTv is also missing.
            ConstraintLayout parentContainerCl2 = (ConstraintLayout) rootView;

            id = R.id.vocationTv;
            TextView vocationTv = rootView.findViewById(id);
            if (vocationTv == null) {
                break missingId;
            }

            // Passes the same root object as both rootView and parentContainerCl2.
            return new MineItemOutsideCommerceBinding((ConstraintLayout) rootView, container2,
                    coverIv, nameTv, parentContainerCl2, vocationTv);
        }
        // Reached only through a break, with id holding the failed id, for example vocationTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
