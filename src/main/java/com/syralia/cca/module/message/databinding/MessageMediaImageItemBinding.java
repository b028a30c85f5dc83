/*
 * Holds typed references to the views of the message_media_image_item layout, so callers don't
 * look them up repeatedly. Either inflate overload inflates that layout and passes the root to
 * bind; bind can also be called directly on a view inflated elsewhere. bind looks up each required
 * child by id in a fixed order and only then calls the private constructor, so every public field
 * of an instance is non-null and tied to one view tree. A missing child ends binding with a
 * NullPointerException naming its id, and a root that is not a ConstraintLayout fails the cast
 * with ClassCastException.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageMediaImageItemBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind passes the same object here and as
     * messageMediaItemLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView messageMediaItemImage;

    /**
     * Not looked up by id: bind casts the root view and stores it here, so this is the root under
     * a second name.
     */
    @NonNull
    public final ConstraintLayout messageMediaItemLayout;

    @NonNull
    public final LinearLayout messageMediaItemOverdueBg;

    @NonNull
    public final TextView messageMediaItemOverdueTip;

    @NonNull
    public final ImageView messageMediaItemSelect;

    @NonNull
    public final View messageMediaItemSelectBg;

    @NonNull
    public final TextView messageMediaItemTimeText;

    @NonNull
    public final LinearLayout messageMediaItemVideoBg;

    @NonNull
    public final ImageView messageMediaItemVideoIc;

    /**
     * Private so that instances come only from bind, which has checked every view argument for
     * null before calling.
     */
    private MessageMediaImageItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView messageMediaItemImage, @NonNull ConstraintLayout messageMediaItemLayout,
            @NonNull LinearLayout messageMediaItemOverdueBg, @NonNull TextView messageMediaItemOverdueTip,
            @NonNull ImageView messageMediaItemSelect, @NonNull View messageMediaItemSelectBg,
            @NonNull TextView messageMediaItemTimeText, @NonNull LinearLayout messageMediaItemVideoBg,
            @NonNull ImageView messageMediaItemVideoIc) {
        this.rootView = rootView;
        this.messageMediaItemImage = messageMediaItemImage;
        this.messageMediaItemLayout = messageMediaItemLayout;
        this.messageMediaItemOverdueBg = messageMediaItemOverdueBg;
        this.messageMediaItemOverdueTip = messageMediaItemOverdueTip;
        this.messageMediaItemSelect = messageMediaItemSelect;
        this.messageMediaItemSelectBg = messageMediaItemSelectBg;
        this.messageMediaItemTimeText = messageMediaItemTimeText;
        this.messageMediaItemVideoBg = messageMediaItemVideoBg;
        this.messageMediaItemVideoIc = messageMediaItemVideoIc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageMediaImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout root's own layout parameters are dropped by the inflater,
        // so whoever later adds the view supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageMediaImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can build layout parameters from it; passing
        // false makes inflate return the layout root rather than the parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.message_media_image_item, parent, false);
        // Attaching by hand keeps the result the same in both cases; attachToParent true with a
        // null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageMediaImageItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still identifies the child
        // that was absent.
        int id;
        missingId: {
            id = R.id.message_media_item_image;
            // findViewById checks the root itself and then its descendants, returning the first
            // match or null.
            ImageView messageMediaItemImage = rootView.findViewById(id);
            if (messageMediaItemImage == null) {
                break missingId;
            }

            // No lookup here: the root is cast and reused, and a root of another type throws
            // ClassCastException before the remaining lookups run.
            ConstraintLayout messageMediaItemLayout = (ConstraintLayout) rootView;

            id = R.id.message_media_item_overdue_bg;
            LinearLayout messageMediaItemOverdueBg = rootView.findViewById(id);
            if (messageMediaItemOverdueBg == null) {
                break missingId;
            }

            id = R.id.message_media_item_overdue_tip;
            TextView messageMediaItemOverdueTip = rootView.findViewById(id);
            if (messageMediaItemOverdueTip == null) {
                break missingId;
            }

            id = R.id.message_media_item_select;
            ImageView messageMediaItemSelect = rootView.findViewById(id);
            if (messageMediaItemSelect == null) {
                break missingId;
            }

            id = R.id.message_media_item_select_bg;
            View messageMediaItemSelectBg = rootView.findViewById(id);
            if (messageMediaItemSelectBg == null) {
                break missingId;
            }

            id = R.id.message_media_item_time_text;
            TextView messageMediaItemTimeText = rootView.findViewById(id);
            if (messageMediaItemTimeText == null) {
                break missingId;
            }

            id = R.id.message_media_item_video_bg;
            LinearLayout messageMediaItemVideoBg = rootView.findViewById(id);
            if (messageMediaItemVideoBg == null) {
                break missingId;
            }

            id = R.id.message_media_item_video_ic;
            ImageView messageMediaItemVideoIc = rootView.findViewById(id);
            if (messageMediaItemVideoIc == null) {
                break missingId;
            }

            return new MessageMediaImageItemBinding((ConstraintLayout) rootView, messageMediaItemImage,
                    messageMediaItemLayout, messageMediaItemOverdueBg, messageMediaItemOverdueTip,
                    messageMediaItemSelect, messageMediaItemSelectBg, messageMediaItemTimeText,
                    messageMediaItemVideoBg, messageMediaItemVideoIc);
        }
        // Reached only by a break. Example: if the select view is absent, the image, overdue_bg
        // and overdue_tip lookups pass, id holds R.id.message_media_item_select, and the message
        // ends with the package:id/message_media_item_select name that getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
