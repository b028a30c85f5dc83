/*
 * Binds a message item layout whose views are inflated straight into a caller-supplied parent, and
 * exposes two ImageViews, a RelativeLayout and a ProgressBar as final fields. Callers can use
 * inflate, which adds the layout's children to the parent and then looks them up from that parent.
 * They can also call bind on a view that already contains all four IDs. Lookup stops at the first
 * absent ID and reports it by resource name, so an instance exists only when every view was found.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemSendGameviewBinding implements ViewBinding {
  /**
   * The parent given to inflate, or the view given to bind; all four fields were found by
   * searching from it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView gameFailIv;

  @NonNull
  public final ImageView gameIv;

  @NonNull
  public final RelativeLayout gameParent;

  @NonNull
  public final ProgressBar gameSendingIv;

  private MessageItemSendGameviewBinding(@NonNull View rootView, @NonNull ImageView gameFailIv,
      @NonNull ImageView gameIv, @NonNull RelativeLayout gameParent,
      @NonNull ProgressBar gameSendingIv) {
    this.rootView = rootView;
    this.gameFailIv = gameFailIv;
    this.gameIv = gameIv;
    this.gameParent = gameParent;
    this.gameSendingIv = gameSendingIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendGameviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path while id still holds the
    // ID just tried, so the message names the first missing view, e.g. game_iv when game_fail_iv
    // was found but game_iv was not.
    missingId: {
      id = R.id.game_fail_iv;
      ImageView gameFailIv = rootView.findViewById(id);
      if (gameFailIv == null) {
        break missingId;
      }

      id = R.id.game_iv;
      ImageView gameIv = rootView.findViewById(id);
      if (gameIv == null) {
        break missingId;
      }

      id = R.id.game_parent;
      RelativeLayout gameParent = rootView.findViewById(id);
      if (gameParent == null) {
        break missingId;
      }

      id = R.id.game_sending_iv;
      ProgressBar gameSendingIv = rootView.findViewById(id);
      if (gameSendingIv == null) {
        break missingId;
      }

      return new MessageItemSendGameviewBinding(rootView, gameFailIv, gameIv, gameParent,
          gameSendingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageItemSendGameviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the inflated children to it, which is why bind
    // receives the parent and not a separate layout root.
    inflater.inflate(R.layout.message_item_send_gameview, parent);
    return bind(parent);
  }
}
