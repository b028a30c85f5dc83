/*
 * Binds the mine_item_close_secret_user layout: a RelativeLayout root with two CircleImageViews, a
 * ShadowContainer, a nested RelativeLayout and a TextView. inflate inflates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind resolves the five children by id in order
 * and either returns a binding that holds them all or throws on the first one absent. The binding
 * holds no state beyond these view references, all fixed at construction.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.ShadowContainer;
import com.syralia.cca.module.mine.R;

/**
 * Created only through bind, so a binding never holds a null view.
 */
public final class MineItemCloseSecretUserBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleImageView avatarIv;

    @NonNull
    public final CircleImageView avatarMaskIv;

    /**
     * Declared as ShadowContainer, so the view carrying avatar_select_iv must be of that type, or
     * the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ShadowContainer avatarSelectIv;

    /**
     * A child RelativeLayout found by id, separate from the private root even though both share
     * the type.
     */
    @NonNull
    public final RelativeLayout avatarWrap;

    @NonNull
    public final TextView nameTv;

    private MineItemCloseSecretUserBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleImageView avatarIv, @NonNull CircleImageView avatarMaskIv,
            @NonNull ShadowContainer avatarSelectIv, @NonNull RelativeLayout avatarWrap,
            @NonNull TextView nameTv) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.avatarMaskIv = avatarMaskIv;
        this.avatarSelectIv = avatarSelectIv;
        this.avatarWrap = avatarWrap;
        this.nameTv = nameTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemCloseSecretUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is detached and has no parent-generated
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemCloseSecretUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, keeping the item root as the value that
        // bind receives.
        View root = inflater.inflate(R.layout.mine_item_close_secret_user, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemCloseSecretUserBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // Lookups run in field order. If, for example, avatar_iv exists but avatar_mask_iv
            // does not, id stays at avatar_mask_iv when the break fires, and avatar_select_iv,
            // avatar_wrap and name_tv are never searched.
            id = R.id.avatar_iv;
            CircleImageView avatarIv = rootView.findViewById(id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.avatar_mask_iv;
            CircleImageView avatarMaskIv = rootView.findViewById(id);
            if (avatarMaskIv == null) {
                break missingId;
            }

            id = R.id.avatar_select_iv;
            ShadowContainer avatarSelectIv = rootView.findViewById(id);
            if (avatarSelectIv == null) {
                break missingId;
            }

            id = R.id.avatar_wrap;
            RelativeLayout avatarWrap = rootView.findViewById(id);
            if (avatarWrap == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded, so a missing child is
            // reported before a wrong root type is.
            return new MineItemCloseSecretUserBinding((RelativeLayout) rootView, avatarIv,
                    avatarMaskIv, avatarSelectIv, avatarWrap, nameTv);
        }
        // id holds the first id that failed, so its resource name, such as
        // package:id/avatar_mask_iv, ends up in the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
