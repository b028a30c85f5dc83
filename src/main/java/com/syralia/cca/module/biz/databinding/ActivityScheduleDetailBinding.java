/*
 * View binding for the activity_schedule_detail layout, holding its root ConstraintLayout and 25
 * child views looked up once by id. inflate inflates the layout without attaching it, adds the
 * root to the parent only when asked, and then hands the root to bind. bind looks the ids up in a
 * fixed order inside a labeled block. The first lookup that returns null breaks out with id still
 * set to that view's id, which becomes the resource name in a NullPointerException message. The
 * binding is built only when all 25 views are found.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.biz.R;

/**
 * A view binding class for the activity_schedule_detail layout.
 */
public final class ActivityScheduleDetailBinding implements ViewBinding {
    /**
     * getRoot returns this field. bind casts the inflated root to ConstraintLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView acceptTv;
    @NonNull
    public final TextView actionCancelTv;
    @NonNull
    public final TextView bodyTv;
    /**
     * A ConstraintLayout nested inside the root, found by id like the other children.
     */
    @NonNull
    public final ConstraintLayout bottomArea;
    @NonNull
    public final TextView canceledTipsTv;
    @NonNull
    public final TextView deltaTimeTv;
    @NonNull
    public final TextView desHintTv;
    @NonNull
    public final LinearLayout descriptionAreaLl;
    /**
     * Declared as plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View dividerLocationV;
    @NonNull
    public final TextView endDateTv;
    @NonNull
    public final TextView endWeekTimeTv;
    /**
     * SettingItemView comes from the base module. If the view found under this id is of another
     * class, bind fails with a ClassCastException rather than the missing-id exception.
     */
    @NonNull
    public final SettingItemView founderSiv;
    /**
     * The field name is camel case, but bind looks it up under R.id.ic_location.
     */
    @NonNull
    public final ImageView icLocation;
    @NonNull
    public final RelativeLayout locationAreaRl;
    @NonNull
    public final TextView locationTv;
    @NonNull
    public final TextView rejectTv;
    @NonNull
    public final SettingItemView remindSiv;
    @NonNull
    public final SettingItemView repeatSiv;
    @NonNull
    public final SettingItemView schedulePeopleSiv;
    @NonNull
    public final TextView startDateTv;
    @NonNull
    public final TextView startWeekTimeTv;
    @NonNull
    public final TextView titleContentTv;
    @NonNull
    public final FrameLayout titleIndicate;
    /**
     * The only child typed as ToolbarView. The participants binding declares a toolbar field under
     * the same id name.
     */
    @NonNull
    public final ToolbarView toolbar;
    @NonNull
    public final LinearLayout twoBtnLl;

    /**
     * The constructor is private, so bind is the only way to create an instance and every field is
     * non-null once construction succeeds.
     */
    private ActivityScheduleDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptTv,
            @NonNull TextView actionCancelTv, @NonNull TextView bodyTv,
            @NonNull ConstraintLayout bottomArea, @NonNull TextView canceledTipsTv,
            @NonNull TextView deltaTimeTv, @NonNull TextView desHintTv,
            @NonNull LinearLayout descriptionAreaLl, @NonNull View dividerLocationV,
            @NonNull TextView endDateTv, @NonNull TextView endWeekTimeTv,
            @NonNull SettingItemView founderSiv, @NonNull ImageView icLocation,
            @NonNull RelativeLayout locationAreaRl, @NonNull TextView locationTv,
            @NonNull TextView rejectTv, @NonNull SettingItemView remindSiv,
            @NonNull SettingItemView repeatSiv, @NonNull SettingItemView schedulePeopleSiv,
            @NonNull TextView startDateTv, @NonNull TextView startWeekTimeTv,
            @NonNull TextView titleContentTv, @NonNull FrameLayout titleIndicate,
            @NonNull ToolbarView toolbar, @NonNull LinearLayout twoBtnLl) {
        this.rootView = rootView;
        this.acceptTv = acceptTv;
        this.actionCancelTv = actionCancelTv;
        this.bodyTv = bodyTv;
        this.bottomArea = bottomArea;
        this.canceledTipsTv = canceledTipsTv;
        this.deltaTimeTv = deltaTimeTv;
        this.desHintTv = desHintTv;
        this.descriptionAreaLl = descriptionAreaLl;
        this.dividerLocationV = dividerLocationV;
        this.endDateTv = endDateTv;
        this.endWeekTimeTv = endWeekTimeTv;
        this.founderSiv = founderSiv;
        this.icLocation = icLocation;
        this.locationAreaRl = locationAreaRl;
        this.locationTv = locationTv;
        this.rejectTv = rejectTv;
        this.remindSiv = remindSiv;
        this.repeatSiv = repeatSiv;
        this.schedulePeopleSiv = schedulePeopleSiv;
        this.startDateTv = startDateTv;
        this.startWeekTimeTv = startWeekTimeTv;
        this.titleContentTv = titleContentTv;
        this.titleIndicate = titleIndicate;
        this.toolbar = toolbar;
        this.twoBtnLl = twoBtnLl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, which is the view to pass to
        // setContentView or to add to a parent.
        return rootView;
    }

    @NonNull
    public static ActivityScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes have no parent to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent. When a
        // parent is given, it still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_schedule_detail, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent. With attachToParent true and a null parent,
            // addView would throw a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScheduleDetailBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the id of the failed lookup is still
        // available after break.
        int id;
        // Every lookup follows the same pattern: set id, search the whole subtree, and break on
        // null.
        missingId: {
            id = R.id.acceptTv;
            TextView acceptTv = rootView.findViewById(id);
            if (acceptTv == null) {
                break missingId;
            }

            id = R.id.actionCancelTv;
            TextView actionCancelTv = rootView.findViewById(id);
            if (actionCancelTv == null) {
                break missingId;
            }

            id = R.id.bodyTv;
            TextView bodyTv = rootView.findViewById(id);
            if (bodyTv == null) {
                break missingId;
            }

            id = R.id.bottomArea;
            ConstraintLayout bottomArea = rootView.findViewById(id);
            if (bottomArea == null) {
                break missingId;
            }

            id = R.id.canceledTipsTv;
            TextView canceledTipsTv = rootView.findViewById(id);
            if (canceledTipsTv == null) {
                break missingId;
            }

            id = R.id.deltaTimeTv;
            TextView deltaTimeTv = rootView.findViewById(id);
            if (deltaTimeTv == null) {
                break missingId;
            }

            id = R.id.desHintTv;
            TextView desHintTv = rootView.findViewById(id);
            if (desHintTv == null) {
                break missingId;
            }

            id = R.id.descriptionAreaLl;
            LinearLayout descriptionAreaLl = rootView.findViewById(id);
            if (descriptionAreaLl == null) {
                break missingId;
            }

            id = R.id.dividerLocationV;
            View dividerLocationV = rootView.findViewById(id);
            if (dividerLocationV == null) {
                break missingId;
            }

            id = R.id.endDateTv;
            TextView endDateTv = rootView.findViewById(id);
            if (endDateTv == null) {
                break missingId;
            }

            id = R.id.endWeekTimeTv;
            TextView endWeekTimeTv = rootView.findViewById(id);
            if (endWeekTimeTv == null) {
                break missingId;
            }

            id = R.id.founderSiv;
            SettingItemView founderSiv = rootView.findViewById(id);
            if (founderSiv == null) {
                break missingId;
            }

            // The resource id uses an underscore, so R.id.ic_location must be renamed together
            // with the layout.
            id = R.id.ic_location;
            ImageView icLocation = rootView.findViewById(id);
            if (icLocation == null) {
                break missingId;
            }

            id = R.id.locationAreaRl;
            RelativeLayout locationAreaRl = rootView.findViewById(id);
            if (locationAreaRl == null) {
                break missingId;
            }

            id = R.id.locationTv;
            TextView locationTv = rootView.findViewById(id);
            if (locationTv == null) {
                break missingId;
            }

            id = R.id.rejectTv;
            TextView rejectTv = rootView.findViewById(id);
            if (rejectTv == null) {
                break missingId;
            }

            id = R.id.remindSiv;
            SettingItemView remindSiv = rootView.findViewById(id);
            if (remindSiv == null) {
                break missingId;
            }

            id = R.id.repeatSiv;
            SettingItemView repeatSiv = rootView.findViewById(id);
            if (repeatSiv == null) {
                break missingId;
            }

            id = R.id.schedulePeopleSiv;
            SettingItemView schedulePeopleSiv = rootView.findViewById(id);
            if (schedulePeopleSiv == null) {
                break missingId;
            }

            id = R.id.startDateTv;
            TextView startDateTv = rootView.findViewById(id);
            if (startDateTv == null) {
                break missingId;
            }

            id = R.id.startWeekTimeTv;
            TextView startWeekTimeTv = rootView.findViewById(id);
            if (startWeekTimeTv == null) {
                break missingId;
            }

            id = R.id.titleContentTv;
            TextView titleContentTv = rootView.findViewById(id);
            if (titleContentTv == null) {
                break missingId;
            }

            id = R.id.titleIndicate;
            FrameLayout titleIndicate = rootView.findViewById(id);
            if (titleIndicate == null) {
                break missingId;
            }

            // findViewById searches the whole subtree and returns the first match, so the toolbar
            // id must be unique in this layout.
            id = R.id.toolbar;
            ToolbarView toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.twoBtnLl;
            LinearLayout twoBtnLl = rootView.findViewById(id);
            if (twoBtnLl == null) {
                break missingId;
            }

            // Reached only when all 25 lookups returned non-null. The cast to ConstraintLayout
            // throws ClassCastException if the root has another class.
            return new ActivityScheduleDetailBinding((ConstraintLayout) rootView, acceptTv,
                    actionCancelTv, bodyTv, bottomArea, canceledTipsTv, deltaTimeTv, desHintTv,
                    descriptionAreaLl, dividerLocationV, endDateTv, endWeekTimeTv, founderSiv,
                    icLocation, locationAreaRl, locationTv, rejectTv, remindSiv, repeatSiv,
                    schedulePeopleSiv, startDateTv, startWeekTimeTv, titleContentTv, titleIndicate,
                    toolbar, twoBtnLl);
        }
        // getResourceName yields the full package:type/entry name. For example, if remindSiv is
        // absent, the message names the remindSiv id. Lookups stop at the first miss, so only one
        // missing id is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
