/*
 * Binds the mine_view_business_card layout, a ConstraintLayout root with fifteen required
 * children: nine TextViews, three ImageViews, two plain Views and one FrameLayout. Both inflate
 * overloads end in bind, which resolves each child by id in a fixed order. It either returns a
 * holder with every field set or throws on the first absent child. Callers work through the public
 * final fields, and the class keeps no other state.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineViewBusinessCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView areaTv;

    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final TextView commerceJobTv;

    @NonNull
    public final TextView commerceNameTv;

    @NonNull
    public final TextView compJobTv;

    @NonNull
    public final TextView compNameTv;

    @NonNull
    public final ImageView genderIv;

    @NonNull
    public final TextView idTv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final ImageView qrCodeIv;

    /**
     * Typed only as View, so bind accepts any widget class under this id. The same holds for
     * toolbarViewholder.
     */
    @NonNull
    public final View statusBarViewholder;

    @NonNull
    public final View toolbarViewholder;

    @NonNull
    public final TextView vocationNameTv;

    @NonNull
    public final TextView vocationTypeTv;

    @NonNull
    public final FrameLayout whiteStrokeHolder;

    /**
     * Arguments must come in the same order as the fields. With nine TextView parameters, swapping
     * two still compiles but points each field at the other widget.
     */
    private MineViewBusinessCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView areaTv, @NonNull ImageView avatarIv, @NonNull TextView commerceJobTv,
            @NonNull TextView commerceNameTv, @NonNull TextView compJobTv,
            @NonNull TextView compNameTv, @NonNull ImageView genderIv, @NonNull TextView idTv,
            @NonNull TextView nameTv, @NonNull ImageView qrCodeIv, @NonNull View statusBarViewholder,
            @NonNull View toolbarViewholder, @NonNull TextView vocationNameTv,
            @NonNull TextView vocationTypeTv, @NonNull FrameLayout whiteStrokeHolder) {
        this.rootView = rootView;
        this.areaTv = areaTv;
        this.avatarIv = avatarIv;
        this.commerceJobTv = commerceJobTv;
        this.commerceNameTv = commerceNameTv;
        this.compJobTv = compJobTv;
        this.compNameTv = compNameTv;
        this.genderIv = genderIv;
        this.idTv = idTv;
        this.nameTv = nameTv;
        this.qrCodeIv = qrCodeIv;
        this.statusBarViewholder = statusBarViewholder;
        this.toolbarViewholder = toolbarViewholder;
        this.vocationNameTv = vocationNameTv;
        this.vocationTypeTv = vocationTypeTv;
        this.whiteStrokeHolder = whiteStrokeHolder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MineViewBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
        return MineViewBusinessCardBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static MineViewBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters here. The view joins it solely through
        // addView below.
        final View view = inflater.inflate(R.layout.mine_view_business_card, parent, false);
        if (attachToParent) {
          // If attachToParent is true while parent is null, this call throws NullPointerException
          // before bind runs.
          parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MineViewBusinessCardBinding bind(@NonNull View view) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingsearch:
        {
          // Lookups run in alphabetical order of the field names. When several views are absent,
          // the exception reports only the earliest one in this sequence, and the rest surface one
          // at a time as each is added.
          id = R.id.areaTv;
          // findViewById casts to the declared type at the assignment. A view with this id but
          // another class therefore throws ClassCastException instead of taking the break path.
          final TextView areaTv = view.findViewById(id);
          if (areaTv == null) {
            break missingsearch;
          }
          id = R.id.avatarIv;
          final ImageView avatarIv = view.findViewById(id);
          if (avatarIv == null) {
            break missingsearch;
          }
          id = R.id.commerceJobTv;
          final TextView commerceJobTv = view.findViewById(id);
          if (commerceJobTv == null) {
            break missingsearch;
          }
          id = R.id.commerceNameTv;
          final TextView commerceNameTv = view.findViewById(id);
          if (commerceNameTv == null) {
            break missingsearch;
          }
          id = R.id.compJobTv;
          final TextView compJobTv = view.findViewById(id);
          if (compJobTv == null) {
            break missingsearch;
          }
          id = R.id.compNameTv;
          final TextView compNameTv = view.findViewById(id);
          if (compNameTv == null) {
            break missingsearch;
          }
          id = R.id.genderIv;
          final ImageView genderIv = view.findViewById(id);
          if (genderIv == null) {
            break missingsearch;
          }
          id = R.id.idTv;
          final TextView idTv = view.findViewById(id);
          if (idTv == null) {
            break missingsearch;
          }
          id = R.id.nameTv;
          final TextView nameTv = view.findViewById(id);
          if (nameTv == null) {
            break missingsearch;
          }
          id = R.id.qrCodeIv;
          final ImageView qrCodeIv = view.findViewById(id);
          if (qrCodeIv == null) {
            break missingsearch;
          }
          id = R.id.statusBarViewholder;
          // A null result is the only failure possible here, since any View subclass fits the
          // declared type.
          final View statusBarViewholder = view.findViewById(id);
          if (statusBarViewholder == null) {
            break missingsearch;
          }
          id = R.id.toolbarViewholder;
          final View toolbarViewholder = view.findViewById(id);
          if (toolbarViewholder == null) {
            break missingsearch;
          }
          id = R.id.vocationNameTv;
          final TextView vocationNameTv = view.findViewById(id);
          if (vocationNameTv == null) {
            break missingsearch;
          }
          id = R.id.vocationTypeTv;
          final TextView vocationTypeTv = view.findViewById(id);
          if (vocationTypeTv == null) {
            break missingsearch;
          }
          id = R.id.whiteStrokeHolder;
          final FrameLayout whiteStrokeHolder = view.findViewById(id);
          if (whiteStrokeHolder == null) {
            break missingsearch;
          }
          // Reached only when all fifteen lookups succeed. The root cast requires the view passed
          // to bind to be a ConstraintLayout.
          return new MineViewBusinessCardBinding((ConstraintLayout) view, areaTv, avatarIv,
              commerceJobTv, commerceNameTv, compJobTv, compNameTv, genderIv, idTv, nameTv, qrCodeIv,
              statusBarViewholder, toolbarViewholder, vocationNameTv, vocationTypeTv,
              whiteStrokeHolder);
        }
        // Example: if commerceNameTv is absent, the areaTv, avatarIv and commerceJobTv checks
        // pass, the fourth breaks out with id equal to R.id.commerceNameTv, and the message ends
        // with a name of the form package:id/commerceNameTv.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
