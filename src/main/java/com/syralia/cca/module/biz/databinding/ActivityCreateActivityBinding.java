/*
 * Binds the create-activity form layout: a ConstraintLayout root with title and body EditTexts,
 * three FillMessageViews, two SettingItemViews, image upload views, a RecyclerView of images, a
 * ScrollView and several tip TextViews. inflate turns R.layout.activity_create_activity into a
 * view tree and calls bind, which fetches twenty views by id in alphabetical order of their names
 * and passes them, with the root, to the private constructor. If any view is absent bind throws
 * instead of returning, so a binding that exists has all twenty-one references set, and they are
 * final and never reassigned.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.FillMessageView;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.biz.R;

public final class ActivityCreateActivityBinding implements ViewBinding {

    /**
     * The same view that bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SettingItemView availableParticipantsSiv;

    @NonNull
    public final TextView avatarMustFillTipsTv;

    @NonNull
    public final EditText bodyEdt;

    @NonNull
    public final ImageView checkIv;

    @NonNull
    public final ImageView coverIv;

    @NonNull
    public final FillMessageView deadlineTimeFmv;

    @NonNull
    public final FillMessageView endTimeFmv;

    @NonNull
    public final SettingItemView eventTypeSiv;

    @NonNull
    public final RecyclerView imagesRv;

    @NonNull
    public final TextView infinityWordsTips;

    /**
     * Found by id like the other children; it is a separate view from the root, and bind does not
     * check what it contains.
     */
    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final FillMessageView startTimeFmv;

    /**
     * A ConstraintLayout of its own below the root; because findViewById also matches the view it
     * is called on, a root carrying R.id.titleCl would be returned here instead.
     */
    @NonNull
    public final ConstraintLayout titleCl;

    @NonNull
    public final EditText titleEdt;

    @NonNull
    public final TextView titleMustFillTipsTv;

    @NonNull
    public final TextView titleTips;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final ImageView uploadIv;

    @NonNull
    public final TextView uploadTips;

    @NonNull
    public final LinearLayout uploadWrap;

    private ActivityCreateActivityBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull SettingItemView availableParticipantsSiv,
                                          @NonNull TextView avatarMustFillTipsTv, @NonNull EditText bodyEdt,
                                          @NonNull ImageView checkIv, @NonNull ImageView coverIv,
                                          @NonNull FillMessageView deadlineTimeFmv,
                                          @NonNull FillMessageView endTimeFmv, @NonNull SettingItemView eventTypeSiv,
                                          @NonNull RecyclerView imagesRv, @NonNull TextView infinityWordsTips,
                                          @NonNull ScrollView scrollContainer,
                                          @NonNull FillMessageView startTimeFmv,
                                          @NonNull ConstraintLayout titleCl, @NonNull EditText titleEdt,
                                          @NonNull TextView titleMustFillTipsTv, @NonNull TextView titleTips,
                                          @NonNull ToolbarView toolbar, @NonNull ImageView uploadIv,
                                          @NonNull TextView uploadTips, @NonNull LinearLayout uploadWrap) {
        // Plain assignments with no checks; the fields point at the live views of the tree, so
        // text set through titleEdt, for example, changes that view itself.
        this.rootView = rootView;
        this.availableParticipantsSiv = availableParticipantsSiv;
        this.avatarMustFillTipsTv = avatarMustFillTipsTv;
        this.bodyEdt = bodyEdt;
        this.checkIv = checkIv;
        this.coverIv = coverIv;
        this.deadlineTimeFmv = deadlineTimeFmv;
        this.endTimeFmv = endTimeFmv;
        this.eventTypeSiv = eventTypeSiv;
        this.imagesRv = imagesRv;
        this.infinityWordsTips = infinityWordsTips;
        this.scrollContainer = scrollContainer;
        this.startTimeFmv = startTimeFmv;
        this.titleCl = titleCl;
        this.titleEdt = titleEdt;
        this.titleMustFillTipsTv = titleMustFillTipsTv;
        this.titleTips = titleTips;
        this.toolbar = toolbar;
        this.uploadIv = uploadIv;
        this.uploadTips = uploadTips;
        this.uploadWrap = uploadWrap;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, not a copy.
        return rootView;
    }

    @NonNull
    public static ActivityCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is fixed at false so the returned View is always the layout root, which
        // bind needs to cast; the caller's flag is applied through the addView call instead.
        View root = inflater.inflate(R.layout.activity_create_activity, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateActivityBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a failure it is the id of the first absent
        // view.
        int id;
        missingId:
        {
            // Suppose every view up to and including eventTypeSiv is found but imagesRv is null:
            // id has just been set to R.id.imagesRv, the remaining eleven lookups are skipped, and
            // the exception message ends with the resource name of imagesRv.
            id = R.id.availableParticipantsSiv;
            SettingItemView availableParticipantsSiv = rootView.findViewById(id);
            if (availableParticipantsSiv != null) {
                id = R.id.avatarMustFillTipsTv;
                TextView avatarMustFillTipsTv = rootView.findViewById(id);
                if (avatarMustFillTipsTv != null) {
                    id = R.id.bodyEdt;
                    EditText bodyEdt = rootView.findViewById(id);
                    if (bodyEdt != null) {
                        id = R.id.checkIv;
                        ImageView checkIv = rootView.findViewById(id);
                        if (checkIv != null) {
                            id = R.id.coverIv;
                            ImageView coverIv = rootView.findViewById(id);
                            if (coverIv != null) {
                                id = R.id.deadlineTimeFmv;
                                // As with every lookup here, a view under this id whose class
                                // cannot be cast to FillMessageView throws ClassCastException at
                                // this assignment rather than being treated as missing.
                                FillMessageView deadlineTimeFmv = rootView.findViewById(id);
                                if (deadlineTimeFmv != null) {
                                    id = R.id.endTimeFmv;
                                    FillMessageView endTimeFmv = rootView.findViewById(id);
                                    if (endTimeFmv != null) {
                                        id = R.id.eventTypeSiv;
                                        SettingItemView eventTypeSiv = rootView.findViewById(id);
                                        if (eventTypeSiv != null) {
                                            id = R.id.imagesRv;
                                            RecyclerView imagesRv = rootView.findViewById(id);
                                            if (imagesRv != null) {
                                                id = R.id.infinityWordsTips;
                                                TextView infinityWordsTips = rootView.findViewById(id);
                                                if (infinityWordsTips != null) {
                                                    id = R.id.scrollContainer;
                                                    ScrollView scrollContainer = rootView.findViewById(id);
                                                    if (scrollContainer != null) {
                                                        id = R.id.startTimeFmv;
                                                        FillMessageView startTimeFmv = rootView.findViewById(id);
                                                        if (startTimeFmv != null) {
                                                            id = R.id.titleCl;
                                                            ConstraintLayout titleCl = rootView.findViewById(id);
                                                            if (titleCl != null) {
                                                                id = R.id.titleEdt;
                                                                EditText titleEdt = rootView.findViewById(id);
                                                                if (titleEdt != null) {
                                                                    id = R.id.titleMustFillTipsTv;
                                                                    TextView titleMustFillTipsTv = rootView.findViewById(id);
                                                                    if (titleMustFillTipsTv != null) {
                                                                        id = R.id.titleTips;
                                                                        TextView titleTips = rootView.findViewById(id);
                                                                        if (titleTips != null) {
                                                                            id = R.id.toolbar;
                                                                            ToolbarView toolbar = rootView.findViewById(id);
                                                                            if (toolbar != null) {
                                                                                id = R.id.uploadIv;
                                                                                ImageView uploadIv = rootView.findViewById(id);
                                                                                if (uploadIv != null) {
                                                                                    id = R.id.uploadTips;
                                                                                    TextView uploadTips = rootView.findViewById(id);
                                                                                    if (uploadTips != null) {
                                                                                        id = R.id.uploadWrap;
                                                                                        LinearLayout uploadWrap = rootView.findViewById(id);
                                                                                        if (uploadWrap != null) {
                                                                                            // The only return in bind; the root cast requires
                                                                                            // the layout's top view to be a ConstraintLayout.
                                                                                            return new ActivityCreateActivityBinding((ConstraintLayout) rootView,
                                                                                                    availableParticipantsSiv, avatarMustFillTipsTv,
                                                                                                    bodyEdt, checkIv, coverIv,
                                                                                                    deadlineTimeFmv, endTimeFmv,
                                                                                                    eventTypeSiv, imagesRv, infinityWordsTips,
                                                                                                    scrollContainer, startTimeFmv,
                                                                                                    titleCl, titleEdt, titleMustFillTipsTv,
                                                                                                    titleTips, toolbar, uploadIv,
                                                                                                    uploadTips, uploadWrap);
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
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name of the id, so the message names the view rather than
        // printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
