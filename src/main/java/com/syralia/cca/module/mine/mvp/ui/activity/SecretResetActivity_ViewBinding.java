/*
 * Wires the reset-code screen's views into the activity and routes every keypad press to one
 * handler. The constructor looks up the toolbar, three tip views, the code view and eleven key
 * views by id and stores the first five in the activity's fields. Each of the eleven keys is kept
 * in a field of this class and gets a ButterKnife debouncing listener, which filters out rapid
 * repeat clicks and passes the pressed view to OnClickNum. unbind must run at most once; it clears
 * the activity's fields and detaches every key listener.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SecretCodeView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class SecretResetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SecretResetActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity never sees these key views as
   * fields.
   */
  private View num1View;
  private View num2View;
  private View num3View;
  private View num4View;
  private View num5View;
  private View num6View;
  private View num7View;
  private View num8View;
  private View num9View;
  private View num0View;
  private View numDelView;

  @UiThread
  public SecretResetActivity_ViewBinding(SecretResetActivity target) {
    // Uses the window's decor view as the search root, so every id must be found in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretResetActivity_ViewBinding(final SecretResetActivity target, View source) {
    this.target = target;

    // One local is reused for each key lookup; its value is copied into the matching field before
    // the next lookup replaces it.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip_1, "field 'tip1'", ImageView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip_2, "field 'tip2'", TextView.class);
    target.secretCode = Utils.findRequiredViewAsType(source, R.id.secretCode, "field 'secretCode'", SecretCodeView.class);
    target.tip3 = Utils.findRequiredViewAsType(source, R.id.tip_3, "field 'tip3'", TextView.class);
    // All digit keys share OnClickNum and pass the clicked view, so the activity must tell keys
    // apart by that view or its id.
    view = Utils.findRequiredView(source, R.id.num1, "method 'OnClickNum'");
    num1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.num2, "method 'OnClickNum'");
    num2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.num3, "method 'OnClickNum'");
    num3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.num4, "method 'OnClickNum'");
    num4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.num5, "method 'OnClickNum'");
    num5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.num6, "method 'OnClickNum'");
    num6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.num7, "method 'OnClickNum'");
    num7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.num8, "method 'OnClickNum'");
    num8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.num9, "method 'OnClickNum'");
    num9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.num0, "method 'OnClickNum'");
    num0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
    // The delete key goes to the same OnClickNum handler as the digits, so that handler must treat
    // this id differently.
    view = Utils.findRequiredView(source, R.id.numdel, "method 'OnClickNum'");
    numDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickNum(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretResetActivity target = this.target;
    // A second call fails here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so a repeated call fails even if a later step throws.
    this.target = null;

    target.toolbarView = null;
    target.tip1 = null;
    target.tip2 = null;
    target.secretCode = null;
    target.tip3 = null;

    // Detaching each listener drops the anonymous class that holds the activity, so the key views
    // no longer keep it alive.
    num1View.setOnClickListener(null);
    num1View = null;
    num2View.setOnClickListener(null);
    num2View = null;
    num3View.setOnClickListener(null);
    num3View = null;
    num4View.setOnClickListener(null);
    num4View = null;
    num5View.setOnClickListener(null);
    num5View = null;
    num6View.setOnClickListener(null);
    num6View = null;
    num7View.setOnClickListener(null);
    num7View = null;
    num8View.setOnClickListener(null);
    num8View = null;
    num9View.setOnClickListener(null);
    num9View = null;
    num0View.setOnClickListener(null);
    num0View = null;
    numDelView.setOnClickListener(null);
    numDelView = null;

  }
}
