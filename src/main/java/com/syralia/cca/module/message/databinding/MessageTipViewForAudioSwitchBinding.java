/*
 * Binds the message_tip_view_for_audio_switch layout: a LinearLayout root holding an ImageView,
 * audioTipIv, and a TextView, audioTipTv. The inflate overloads inflate the layout and then call
 * bind. bind looks up both children in that order and builds the instance only when both are
 * present; otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageTipViewForAudioSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView audioTipIv;

    @NonNull
    public final TextView audioTipTv;

    private MessageTipViewForAudioSwitchBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView audioTipIv, @NonNull TextView audioTipTv) {
        this.rootView = rootView;
        this.audioTipIv = audioTipIv;
        this.audioTipTv = audioTipTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageTipViewForAudioSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageTipViewForAudioSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the inflater returns the layout root and uses the parent only for layout
        // parameters; a null parent combined with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.message_tip_view_for_audio_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageTipViewForAudioSwitchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image is looked up first. Example: if both children are absent, the exception
            // names audioTipIv and audioTipTv is not searched.
            id = R.id.audioTipIv;
            ImageView audioTipIv = rootView.findViewById(id);
            if (audioTipIv == null) {
                break missingId;
            }

            id = R.id.audioTipTv;
            TextView audioTipTv = rootView.findViewById(id);
            if (audioTipTv == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new MessageTipViewForAudioSwitchBinding((LinearLayout) rootView, audioTipIv,
                    audioTipTv);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
