/*
 * Holds typed references to the fourteen views of the business publish layout so callers need no
 * lookups of their own. Either inflate overload builds the view tree from
 * R.layout.activity_business_publish and hands it to bind, which finds each view by id in a fixed
 * order and passes them to the private constructor. bind can also be called directly on a tree
 * inflated elsewhere. A missing view stops the whole binding with an exception naming its id, so a
 * binding that exists has every field set, and because the fields are final one instance keeps
 * pointing at the same views.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.biz.R;

public final class ActivityBusinessPublishBinding implements ViewBinding {

    /**
     * The layout's top view, reachable only through getRoot; bind casts it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SettingItemView channelSiv;

    @NonNull
    public final SettingItemView citySiv;

    @NonNull
    public final TextView contentCountTv;

    @NonNull
    public final EditText contentEt;

    @NonNull
    public final TextView deleteVideoTv;

    @NonNull
    public final SettingItemView enterpriseSiv;

    @NonNull
    public final RecyclerView imagesRv;

    @NonNull
    public final SettingItemView saleTypeSiv;

    @NonNull
    public final SettingItemView tagSiv;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final ImageView uploadIv;

    @NonNull
    public final LinearLayout uploadWrap;

    @NonNull
    public final ImageView videoCoverIv;

    @NonNull
    public final ConstraintLayout videoWrap;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityBusinessPublishBinding(@NonNull LinearLayout rootView,
                                           @NonNull SettingItemView channelSiv,
                                           @NonNull SettingItemView citySiv, @NonNull TextView contentCountTv,
                                           @NonNull EditText contentEt, @NonNull TextView deleteVideoTv,
                                           @NonNull SettingItemView enterpriseSiv, @NonNull RecyclerView imagesRv,
                                           @NonNull SettingItemView saleTypeSiv, @NonNull SettingItemView tagSiv,
                                           @NonNull ToolbarView toolbar, @NonNull ImageView uploadIv,
                                           @NonNull LinearLayout uploadWrap, @NonNull ImageView videoCoverIv,
                                           @NonNull ConstraintLayout videoWrap) {
        this.rootView = rootView;
        this.channelSiv = channelSiv;
        this.citySiv = citySiv;
        this.contentCountTv = contentCountTv;
        this.contentEt = contentEt;
        this.deleteVideoTv = deleteVideoTv;
        this.enterpriseSiv = enterpriseSiv;
        this.imagesRv = imagesRv;
        this.saleTypeSiv = saleTypeSiv;
        this.tagSiv = tagSiv;
        this.toolbar = toolbar;
        this.uploadIv = uploadIv;
        this.uploadWrap = uploadWrap;
        this.videoCoverIv = videoCoverIv;
        this.videoWrap = videoWrap;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBusinessPublishBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBusinessPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Always inflated with attachToRoot false, so the parent only supplies layout params and
        // the returned view is the layout's own root rather than the parent; attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.activity_business_publish, parent, false);
        if (attachToRoot) {
            // A true attachToRoot with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBusinessPublishBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, when that lookup fails, it still names the view
        // that was missing.
        int id;
        missingId:
        {
            id = R.id.channelSiv;
            // findViewById searches rootView and all its descendants; the result is cast to the
            // local's type, so a view of another class under this id throws ClassCastException
            // rather than counting as missing.
            SettingItemView channelSiv = rootView.findViewById(id);
            // Each check nests the next, so the first null skips every later lookup and control
            // falls out of the block to the throw; for example, if channelSiv and citySiv are
            // found but contentCountTv is not, id is R.id.contentCountTv when the exception is
            // built.
            if (channelSiv != null) {
                id = R.id.citySiv;
                SettingItemView citySiv = rootView.findViewById(id);
                if (citySiv != null) {
                    id = R.id.contentCountTv;
                    TextView contentCountTv = rootView.findViewById(id);
                    if (contentCountTv != null) {
                        id = R.id.contentEt;
                        EditText contentEt = rootView.findViewById(id);
                        if (contentEt != null) {
                            id = R.id.deleteVideoTv;
                            TextView deleteVideoTv = rootView.findViewById(id);
                            if (deleteVideoTv != null) {
                                id = R.id.enterpriseSiv;
                                SettingItemView enterpriseSiv = rootView.findViewById(id);
                                if (enterpriseSiv != null) {
                                    id = R.id.imagesRv;
                                    RecyclerView imagesRv = rootView.findViewById(id);
                                    if (imagesRv != null) {
                                        id = R.id.saleTypeSiv;
                                        SettingItemView saleTypeSiv = rootView.findViewById(id);
                                        if (saleTypeSiv != null) {
                                            id = R.id.tagSiv;
                                            SettingItemView tagSiv = rootView.findViewById(id);
                                            if (tagSiv != null) {
                                                id = R.id.toolbar;
                                                ToolbarView toolbar = rootView.findViewById(id);
                                                if (toolbar != null) {
                                                    id = R.id.uploadIv;
                                                    ImageView uploadIv = rootView.findViewById(id);
                                                    if (uploadIv != null) {
                                                        id = R.id.uploadWrap;
                                                        LinearLayout uploadWrap = rootView.findViewById(id);
                                                        if (uploadWrap != null) {
                                                            id = R.id.videoCoverIv;
                                                            ImageView videoCoverIv = rootView.findViewById(id);
                                                            if (videoCoverIv != null) {
                                                                id = R.id.videoWrap;
                                                                ConstraintLayout videoWrap = rootView.findViewById(id);
                                                                if (videoWrap != null) {
                                                                    // Reached only when all fourteen lookups succeeded;
                                                                    // the root cast throws ClassCastException if the
                                                                    // layout's top view is not a LinearLayout.
                                                                    return new ActivityBusinessPublishBinding((LinearLayout) rootView,
                                                                            channelSiv, citySiv, contentCountTv, contentEt,
                                                                            deleteVideoTv, enterpriseSiv, imagesRv,
                                                                            saleTypeSiv, tagSiv, toolbar, uploadIv,
                                                                            uploadWrap, videoCoverIv, videoWrap);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view instead of printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
