/*
 * Binds the moment_activity_publish layout to typed fields: a LinearLayout root with three
 * ImageButtons, an EmojiPagerGridView, two HalfCircleViews, a ToolbarView, a ConstraintLayout, a
 * FrameLayout and two plain Views. inflate creates the tree and passes it to bind. bind finds the
 * eleven children by id in field order and builds the binding only when all are present. The first
 * missing id ends bind with a NullPointerException that names it, so no field of a returned
 * binding is null.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.EmojiPagerGridView;
import com.syralia.cca.module.base.view.HalfCircleView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.moment.R;

public final class MomentActivityPublishBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout; bind casts the top view to this type, so the
     * layout must have a LinearLayout at its root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton albumBt;

    @NonNull
    public final ImageButton emojiBt;

    @NonNull
    public final EmojiPagerGridView emojiWrap;

    /**
     * Declared only as View, so the layout may use any view class under this id; the binding only
     * needs it to exist.
     */
    @NonNull
    public final View emptyBackgroundView;

    @NonNull
    public final ConstraintLayout inputWrap;

    @NonNull
    public final ImageButton keyboardBt;

    @NonNull
    public final HalfCircleView locationBt;

    @NonNull
    public final FrameLayout recentPhotoFl;

    /**
     * Like emptyBackgroundView, typed as plain View, so only its presence is checked.
     */
    @NonNull
    public final View spline;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final HalfCircleView visibleBt;

    private MomentActivityPublishBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton albumBt, @NonNull ImageButton emojiBt,
            @NonNull EmojiPagerGridView emojiWrap, @NonNull View emptyBackgroundView,
            @NonNull ConstraintLayout inputWrap, @NonNull ImageButton keyboardBt,
            @NonNull HalfCircleView locationBt, @NonNull FrameLayout recentPhotoFl,
            @NonNull View spline, @NonNull ToolbarView toolbar, @NonNull HalfCircleView visibleBt) {
        this.rootView = rootView;
        this.albumBt = albumBt;
        this.emojiBt = emojiBt;
        this.emojiWrap = emojiWrap;
        this.emptyBackgroundView = emptyBackgroundView;
        this.inputWrap = inputWrap;
        this.keyboardBt = keyboardBt;
        this.locationBt = locationBt;
        this.recentPhotoFl = recentPhotoFl;
        this.spline = spline;
        this.toolbar = toolbar;
        this.visibleBt = visibleBt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityPublishBinding inflate( @NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller must add getRoot() to a container, for example with
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityPublishBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; the root is attached below, and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.moment_activity_publish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityPublishBinding bind( @NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups follow field order. If both keyboardBt and toolbar are missing, only
            // keyboardBt is reported, because the block is left at the first miss.
            id = R.id.albumBt;
            ImageButton albumBt = rootView.findViewById(id);
            if (albumBt == null) {
                break missingId;
            }

            id = R.id.emojiBt;
            ImageButton emojiBt = rootView.findViewById(id);
            if (emojiBt == null) {
                break missingId;
            }

            id = R.id.emojiWrap;
            EmojiPagerGridView emojiWrap = rootView.findViewById(id);
            if (emojiWrap == null) {
                break missingId;
            }

            id = R.id.emptyBackgroundView;
            View emptyBackgroundView = rootView.findViewById(id);
            if (emptyBackgroundView == null) {
                break missingId;
            }

            id = R.id.inputWrap;
            ConstraintLayout inputWrap = rootView.findViewById(id);
            if (inputWrap == null) {
                break missingId;
            }

            id = R.id.keyboardBt;
            ImageButton keyboardBt = rootView.findViewById(id);
            if (keyboardBt == null) {
                break missingId;
            }

            id = R.id.locationBt;
            HalfCircleView locationBt = rootView.findViewById(id);
            if (locationBt == null) {
                break missingId;
            }

            id = R.id.recentPhotoFl;
            FrameLayout recentPhotoFl = rootView.findViewById(id);
            if (recentPhotoFl == null) {
                break missingId;
            }

            id = R.id.spline;
            View spline = rootView.findViewById(id);
            if (spline == null) {
                break missingId;
            }

            // R.id.toolbar is also used by MomentActivitySelectVisiableBinding. The search starts
            // from this root, so only a view inside this tree can match.
            id = R.id.toolbar;
            ToolbarView toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.visibleBt;
            HalfCircleView visibleBt = rootView.findViewById(id);
            if (visibleBt == null) {
                break missingId;
            }

            // Throws ClassCastException here if the inflated root is not a LinearLayout, after all
            // eleven lookups have passed.
            return new MomentActivityPublishBinding((LinearLayout) rootView, albumBt, emojiBt,
                    emojiWrap, emptyBackgroundView, inputWrap, keyboardBt, locationBt, recentPhotoFl,
                    spline, toolbar, visibleBt);
        }
        // Reached only by a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
