/*
 * Butter Knife binding for MineInfoActivity. The constructor finds each view by id, stores it in
 * the activity's fields and routes clicks on the seven setting rows to OnClickItem through
 * debouncing listeners. It keeps its own references to those seven views so that unbind can detach
 * their listeners. unbind must run only once, and afterwards the fields and references are null.
 * The avatar image and the toolbar are bound without click handling.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then sees null and throws.
   */
  private MineInfoActivity target;

  /**
   * Held only so unbind can clear this view's click listener.
   */
  private View nicknameView;

  private View areaView;

  private View sexView;

  private View avatarView;

  private View professionView;

  private View enterpriseView;

  private View commerceView;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Uses the window's decor view as search root, so ids are looked up across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    // Throws with a message naming the field if the view is missing or of another type, so a
    // layout that drops an id fails at bind time.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    View view;
    // Looked up as a plain View first so one reference serves both the typed field and the
    // listener; the description names field and method for error messages.
    view = Utils.findRequiredView(source, R.id.nicknameSiv, "field 'nicknameSiv' and method 'OnClickItem'");
    target.nicknameSiv = Utils.castView(view, R.id.nicknameSiv, "field 'nicknameSiv'", SettingItemView.class);
    nicknameView = view;
    // The debouncing listener drops clicks that follow too quickly before passing the view to
    // OnClickItem, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaSiv, "field 'areaSiv' and method 'OnClickItem'");
    target.areaSiv = Utils.castView(view, R.id.areaSiv, "field 'areaSiv'", SettingItemView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexSiv, "field 'sexSiv' and method 'OnClickItem'");
    target.sexSiv = Utils.castView(view, R.id.sexSiv, "field 'sexSiv'", SettingItemView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickItem(v);
      }
    });
    // No listener: the image itself isn't clickable through this binding; taps go to avatarSiv.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.avatarSiv, "field 'avatarSiv' and method 'OnClickItem'");
    target.avatarSiv = Utils.castView(view, R.id.avatarSiv, "field 'avatarSiv'", SettingItemView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.professionSiv, "field 'professionSiv' and method 'OnClickItem'");
    target.professionSiv = Utils.castView(view, R.id.professionSiv, "field 'professionSiv'", SettingItemView.class);
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterpriseSiv, "field 'enterpriseSiv' and method 'OnClickItem'");
    target.enterpriseSiv = Utils.castView(view, R.id.enterpriseSiv, "field 'enterpriseSiv'", SettingItemView.class);
    enterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commerceSiv, "field 'commerceSiv' and method 'OnClickItem'");
    target.commerceSiv = Utils.castView(view, R.id.commerceSiv, "field 'commerceSiv'", SettingItemView.class);
    commerceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickItem(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    // Guard against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the activity object lives on.
    target.toolbarView = null;
    target.nicknameSiv = null;
    target.areaSiv = null;
    target.sexSiv = null;
    target.avatarIv = null;
    target.avatarSiv = null;
    target.professionSiv = null;
    target.enterpriseSiv = null;
    target.commerceSiv = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // calling into the activity.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    professionView.setOnClickListener(null);
    professionView = null;
    enterpriseView.setOnClickListener(null);
    enterpriseView = null;
    commerceView.setOnClickListener(null);
    commerceView = null;
  }
}
