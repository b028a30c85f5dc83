/*
 * Binds a quick-reply row: a LinearLayout that holds a TextView for content and an EmojiText view.
 * inflate builds the view tree and hands it to bind, which looks up both IDs in order and throws,
 * naming the first one it cannot find, when a view is absent.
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
import com.syralia.cca.module.base.view.EmojiText;

public final class BaseItemQuickReplyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final EmojiText tvEmoji;

    private BaseItemQuickReplyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
            @NonNull EmojiText tvEmoji) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvEmoji = tvEmoji;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseItemQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the row detached from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseItemQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for the root's LayoutParams. Attaching is done below, and only when
        // requested.
        View root = inflater.inflate(R.layout.base_item_quick_reply, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseItemQuickReplyBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        // If tv_content is absent, the block exits with id still equal to R.id.tv_content, and
        // tv_emoji is never searched.
        missingId: {
            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_emoji;
            // The view found under tv_emoji must be an EmojiText, or the assignment throws
            // ClassCastException.
            EmojiText tvEmoji = rootView.findViewById(id);
            if (tvEmoji == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new BaseItemQuickReplyBinding((LinearLayout) rootView, tvContent, tvEmoji);
        }
        // getResourceName turns the integer ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
