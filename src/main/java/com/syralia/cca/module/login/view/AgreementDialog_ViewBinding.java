/*
 * ButterKnife binding that wires the three AgreementDialog buttons to its onClickView. The
 * constructor finds each required view, keeps it in a field and attaches a debouncing listener.
 * unbind() later detaches those listeners and drops every reference, and may succeed only once per
 * instance.
 */
package com.syralia.cca.module.login.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.login.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  private View agreementView;

  private View noAgreementView;

  private View checkView;

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target) {
    // Searches from the dialog window's decor view, so the content view must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the bound method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onClickView'");
    agreementView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not fire onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.noAgreement, "method 'onClickView'");
    noAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.check, "method 'onClickView'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks the bindings as already cleared, so a second unbind fails with a clear
    // message instead of dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    agreementView.setOnClickListener(null);
    agreementView = null;
    noAgreementView.setOnClickListener(null);
    noAgreementView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
