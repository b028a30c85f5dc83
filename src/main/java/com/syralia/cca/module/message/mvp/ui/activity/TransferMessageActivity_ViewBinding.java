/*
 * ButterKnife view binding for the message transfer screen. The constructor looks up thirteen
 * required views under the root (the window's decor view by default) and assigns them to the
 * activity's fields. unbind sets each of those fields, and the binding's own target, to null.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class TransferMessageActivity_ViewBinding implements Unbinder {
  private TransferMessageActivity target;

  @UiThread
  public TransferMessageActivity_ViewBinding(TransferMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferMessageActivity_ViewBinding(TransferMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tofriendAvatarLl = Utils.findRequiredViewAsType(source, R.id.tofriend_avatar_ll, "field 'tofriendAvatarLl'", LinearLayout.class);
    target.tofriendNameTv = Utils.findRequiredViewAsType(source, R.id.tofriend_name_tv, "field 'tofriendNameTv'", TextView.class);
    // The six stubs are bound as ViewStub objects, not as the views they may later inflate into.
    target.stubText = Utils.findRequiredViewAsType(source, R.id.stub_text, "field 'stubText'", ViewStub.class);
    target.stubPicture = Utils.findRequiredViewAsType(source, R.id.stub_picture, "field 'stubPicture'", ViewStub.class);
    target.stubVideo = Utils.findRequiredViewAsType(source, R.id.stub_video, "field 'stubVideo'", ViewStub.class);
    target.stubMultiPicture = Utils.findRequiredViewAsType(source, R.id.stub_multi_picture, "field 'stubMultiPicture'", ViewStub.class);
    target.stubFile = Utils.findRequiredViewAsType(source, R.id.stub_file, "field 'stubFile'", ViewStub.class);
    target.stubLink = Utils.findRequiredViewAsType(source, R.id.stub_link, "field 'stubLink'", ViewStub.class);
    target.tofriendMessageEt = Utils.findRequiredViewAsType(source, R.id.tofriend_message_et, "field 'tofriendMessageEt'", EditText.class);
    // Field names differ from layout ids here, such as send from tofriend_send_bt and
    // mLoadingPanel from tansfer_loading, so renaming an id means changing this lookup.
    target.send = Utils.findRequiredViewAsType(source, R.id.tofriend_send_bt, "field 'send'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.tofriend_cancel_bt, "field 'cancel'", Button.class);
    target.mLoadingPanel = Utils.findRequiredViewAsType(source, R.id.tansfer_loading, "field 'mLoadingPanel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMessageActivity target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, so a new binding needs both a lookup and
    // a matching reset.
    target.titleTv = null;
    target.tofriendAvatarLl = null;
    target.tofriendNameTv = null;
    target.stubText = null;
    target.stubPicture = null;
    target.stubVideo = null;
    target.stubMultiPicture = null;
    target.stubFile = null;
    target.stubLink = null;
    target.tofriendMessageEt = null;
    target.send = null;
    target.cancel = null;
    target.mLoadingPanel = null;
  }
}
