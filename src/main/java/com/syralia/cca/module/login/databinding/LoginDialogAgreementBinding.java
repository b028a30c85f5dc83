/*
 * Binds the login_dialog_agreement layout, a ConstraintLayout root with five TextViews, into one
 * object holding a public final reference to each view. inflate creates the tree from the layout
 * resource and hands it to bind. bind looks up agreement, check, content, noAgreement and title in
 * that order and constructs the binding only when every lookup succeeds. getRoot returns the very
 * view passed to bind, so that view is the one to add to or show in a container.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;

public final class LoginDialogAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView check;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView noAgreement;

  @NonNull
  public final TextView title;

  private LoginDialogAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreement, @NonNull TextView check, @NonNull TextView content,
      @NonNull TextView noAgreement, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.check = check;
    this.content = content;
    this.noAgreement = noAgreement;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout parameters until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below, so the inflater does not also add the view;
    // attachToParent true with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.login_dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogAgreementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.agreement;
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.noAgreement;
      TextView noAgreement = rootView.findViewById(id);
      if (noAgreement == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LoginDialogAgreementBinding((ConstraintLayout) rootView, agreement, check, content,
          noAgreement, title);
    }
    // Example: if agreement, check and content are found but noAgreement is not, id still holds
    // R.id.noAgreement after the break, so that name is reported and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
