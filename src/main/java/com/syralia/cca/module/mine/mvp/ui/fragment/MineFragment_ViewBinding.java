/*
 * Connects MineFragment to the views of its inflated layout and sends their clicks back to it. The
 * constructor looks up each id in the source view, casts it to the type of the matching fragment
 * field and assigns it. For the nineteen clickable views it also attaches a listener that calls
 * the fragment's single onViewClicked and keeps its own reference to the view. unbind undoes both
 * steps and is valid exactly once after construction.
 */
package com.syralia.cca.module.mine.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.CompletableAvatarView;
import com.syralia.cca.module.base.view.LabelView;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MineFragment target;

  /**
   * These references exist only so unbind can detach the click listeners; the fragment never sees
   * them.
   */
  private View avatarIvView;
  private View backgroundIvView;
  private View myWalletSivView;
  private View callShowSivView;
  private View inviteSivView;
  private View settingSivView;
  private View myHomeSivView;
  private View myCommunitySivView;
  private View myGroupSivView;
  private View myOfficialSivView;
  private View lifeServiceSivView;
  private View friendCountTvView;
  private View followCountTvView;
  private View fansCountTvView;
  private View groupCountTvView;
  /**
   * The four tip views get no fragment field, so these references are the only handle this class
   * keeps on them.
   */
  private View friendTipView;
  private View followTipView;
  private View fansTipView;
  private View groupTipView;

  /**
   * Must run on the main thread after the layout is inflated; source is the root the ids are
   * searched under, and a missing id or wrong view type throws here rather than leaving a null
   * field.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, then used both for the cast into the
    // field and for the listener.
    View view;
    // Finds and casts in one step; views with no click handler need no separate lookup.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    // The description string mentions both the field and the method so that a failed lookup
    // message says which binding broke.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onViewClicked'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", CompletableAvatarView.class);
    avatarIvView = view;
    // The debouncing listener drops a click that arrives before a re-enable, posted after the
    // previous click, has run on the main thread, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every bound view calls the same method, so the fragment must tell sources apart by the
        // clicked view, for example by its id.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.backgroundIv, "field 'backgroundIv' and method 'onViewClicked'");
    target.backgroundIv = Utils.castView(view, R.id.backgroundIv, "field 'backgroundIv'", ImageView.class);
    backgroundIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Display-only views get a field but no listener and no private reference, so unbind only has
    // to null their fields.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.imTv = Utils.findRequiredViewAsType(source, R.id.imTv, "field 'imTv'", TextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", LabelView.class);
    view = Utils.findRequiredView(source, R.id.myWalletSiv, "field 'myWalletSiv' and method 'onViewClicked'");
    target.myWalletSiv = Utils.castView(view, R.id.myWalletSiv, "field 'myWalletSiv'", SettingItemView.class);
    myWalletSivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.callShowSiv, "field 'callShowSiv' and method 'onViewClicked'");
    target.callShowSiv = Utils.castView(view, R.id.callShowSiv, "field 'callShowSiv'", SettingItemView.class);
    callShowSivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteSiv, "field 'inviteSiv' and method 'onViewClicked'");
    target.inviteSiv = Utils.castView(view, R.id.inviteSiv, "field 'inviteSiv'", SettingItemView.class);
    inviteSivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingSiv, "field 'settingSiv' and method 'onViewClicked'");
    target.settingSiv = Utils.castView(view, R.id.settingSiv, "field 'settingSiv'", SettingItemView.class);
    settingSivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.myHomeSiv, "field 'myHomeSiv' and method 'onViewClicked'");
    target.myHomeSiv = Utils.castView(view, R.id.myHomeSiv, "field 'myHomeSiv'", SettingItemView.class);
    myHomeSivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCommunitySiv, "field 'myCommunitySiv' and method 'onViewClicked'");
    target.myCommunitySiv = Utils.castView(view, R.id.myCommunitySiv, "field 'myCommunitySiv'", SettingItemView.class);
    myCommunitySivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.myGroupSiv, "field 'myGroupSiv' and method 'onViewClicked'");
    target.myGroupSiv = Utils.castView(view, R.id.myGroupSiv, "field 'myGroupSiv'", SettingItemView.class);
    myGroupSivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOfficialSiv, "field 'myOfficialSiv' and method 'onViewClicked'");
    target.myOfficialSiv = Utils.castView(view, R.id.myOfficialSiv, "field 'myOfficialSiv'", SettingItemView.class);
    myOfficialSivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lifeServiceSiv, "field 'lifeServiceSiv' and method 'onViewClicked'");
    target.lifeServiceSiv = Utils.castView(view, R.id.lifeServiceSiv, "field 'lifeServiceSiv'", SettingItemView.class);
    lifeServiceSivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.friendCountTv, "field 'friendCountTv' and method 'onViewClicked'");
    target.friendCountTv = Utils.castView(view, R.id.friendCountTv, "field 'friendCountTv'", TextView.class);
    friendCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.followCountTv, "field 'followCountTv' and method 'onViewClicked'");
    target.followCountTv = Utils.castView(view, R.id.followCountTv, "field 'followCountTv'", TextView.class);
    followCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.fansCountTv, "field 'fansCountTv' and method 'onViewClicked'");
    target.fansCountTv = Utils.castView(view, R.id.fansCountTv, "field 'fansCountTv'", TextView.class);
    fansCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Bound here between the counters without a listener, so a tap on it does not reach
    // onViewClicked.
    target.redTv = Utils.findRequiredViewAsType(source, R.id.redTv, "field 'redTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.groupCountTv, "field 'groupCountTv' and method 'onViewClicked'");
    target.groupCountTv = Utils.castView(view, R.id.groupCountTv, "field 'groupCountTv'", TextView.class);
    groupCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Only a click handler is wanted here, so the view is found but never cast or stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.friendTipTv, "method 'onViewClicked'");
    friendTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.followTipTv, "method 'onViewClicked'");
    followTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.fansTipTv, "method 'onViewClicked'");
    fansTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupTipTv, "method 'onViewClicked'");
    groupTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Tears down in two passes, fragment fields first and then listeners, and it must be called only
   * once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails fast instead of calling into views whose references were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so that any later call, even one made after an exception
    // below, is caught by the check above.
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be collected while the fragment object
    // may live on.
    target.toolbarView = null;
    target.avatarIv = null;
    target.backgroundIv = null;
    target.nameTv = null;
    target.imTv = null;
    target.labelView = null;
    target.myWalletSiv = null;
    target.callShowSiv = null;
    target.inviteSiv = null;
    target.settingSiv = null;
    target.myHomeSiv = null;
    target.myCommunitySiv = null;
    target.myGroupSiv = null;
    target.myOfficialSiv = null;
    target.lifeServiceSiv = null;
    target.friendCountTv = null;
    target.followCountTv = null;
    target.fansCountTv = null;
    target.redTv = null;
    target.groupCountTv = null;

    // Each listener captured the fragment; removing it stops the view from keeping the fragment
    // reachable through the listener.
    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    backgroundIvView.setOnClickListener(null);
    backgroundIvView = null;
    myWalletSivView.setOnClickListener(null);
    myWalletSivView = null;
    callShowSivView.setOnClickListener(null);
    callShowSivView = null;
    inviteSivView.setOnClickListener(null);
    inviteSivView = null;
    settingSivView.setOnClickListener(null);
    settingSivView = null;
    myHomeSivView.setOnClickListener(null);
    myHomeSivView = null;
    myCommunitySivView.setOnClickListener(null);
    myCommunitySivView = null;
    myGroupSivView.setOnClickListener(null);
    myGroupSivView = null;
    myOfficialSivView.setOnClickListener(null);
    myOfficialSivView = null;
    lifeServiceSivView.setOnClickListener(null);
    lifeServiceSivView = null;
    friendCountTvView.setOnClickListener(null);
    friendCountTvView = null;
    followCountTvView.setOnClickListener(null);
    followCountTvView = null;
    fansCountTvView.setOnClickListener(null);
    fansCountTvView = null;
    groupCountTvView.setOnClickListener(null);
    groupCountTvView = null;
    // The tip views are reached only through these private references, since no fragment field
    // points at them.
    friendTipView.setOnClickListener(null);
    friendTipView = null;
    followTipView.setOnClickListener(null);
    followTipView = null;
    fansTipView.setOnClickListener(null);
    fansTipView = null;
    groupTipView.setOnClickListener(null);
    groupTipView = null;
  }
}
