/*
 * Binds the followed-topic header layout: a LinearLayout root with an image, a RecyclerView, a
 * title area and two plain views, all found by ID. Both inflate overloads inflate the layout,
 * attach it only on request and pass it to bind. bind checks the five views in order and stops at
 * the first missing one, throwing with its resource name; otherwise every field is set and
 * non-null.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityTopicheadFollowedTopicBinding implements ViewBinding {
    @NonNull
    public final ImageView arrowIv;
    /**
     * Only the view is bound: this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView dataRecyclerView;
    /**
     * Like viewholder, typed as plain View, so bind does no cast and any view class under this ID
     * is accepted.
     */
    @NonNull
    public final View divider;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RelativeLayout titleAreaRl;
    @NonNull
    public final View viewholder;

    private CommunityTopicheadFollowedTopicBinding(@NonNull LinearLayout rootView2, @NonNull ImageView arrowIv2,
            @NonNull RecyclerView dataRecyclerView2, @NonNull View divider2, @NonNull RelativeLayout titleAreaRl2,
            @NonNull View viewholder2) {
        this.rootView = rootView2;
        this.arrowIv = arrowIv2;
        this.dataRecyclerView = dataRecyclerView2;
        this.divider = divider2;
        this.titleAreaRl = titleAreaRl2;
        this.viewholder = viewholder2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommunityTopicheadFollowedTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityTopicheadFollowedTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; the separate addView does
        // the attaching and needs parent to be non-null.
        View root = inflater.inflate(R.layout.community_topichead_followed_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityTopicheadFollowedTopicBinding bind(@NonNull View rootView2) {
        // Lookup order is arrow_iv, dataRecyclerView, divider, titleAreaRl, viewholder. i tracks
        // the current ID, so a missing divider, for example, leaves i at R.id.divider for the
        // message below.
        int i = R.id.arrow_iv;
        ImageView arrowIv2 = (ImageView) rootView2.findViewById(i);
        if (arrowIv2 != null) {
            i = R.id.dataRecyclerView;
            RecyclerView dataRecyclerView2 = (RecyclerView) rootView2.findViewById(i);
            if (dataRecyclerView2 != null) {
                i = R.id.divider;
                View divider2 = rootView2.findViewById(i);
                if (divider2 != null) {
                    i = R.id.titleAreaRl;
                    RelativeLayout titleAreaRl2 = (RelativeLayout) rootView2.findViewById(i);
                    if (titleAreaRl2 != null) {
                        i = R.id.viewholder;
                        View viewholder2 = rootView2.findViewById(i);
                        if (viewholder2 != null) {
                            // The root is cast directly, so it must be a LinearLayout; otherwise
                            // this throws ClassCastException after all five lookups succeed.
                            return new CommunityTopicheadFollowedTopicBinding((LinearLayout) rootView2, arrowIv2, dataRecyclerView2, divider2, titleAreaRl2, viewholder2);
                        }
                    }
                }
            }
        }
        // Reached when any lookup in the chain returns null; the message names the ID held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
