/*
 * Binds the mine_activity_note layout: a LinearLayout root whose eight bound children are all
 * SettingItemView rows. The layout IDs use underscores, such as mine_note_voice_open, while each
 * field is the camelCase form of its ID. Either inflate overload leads to bind. bind finds the
 * eight rows in field order and either builds the holder or throws with the resource name of the
 * first missing ID.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

/**
 * Instances are immutable, so binding a different view tree requires a new call to bind or
 * inflate.
 */
public final class MineActivityNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the eight SettingItemView fields is non-null after construction, because bind aborts
   * on any missing row.
   */
  @NonNull
  public final SettingItemView mineCallTone;

  @NonNull
  public final SettingItemView mineMessageTone;

  @NonNull
  public final SettingItemView mineNoteMsgDetail;

  @NonNull
  public final SettingItemView mineNoteNote;

  @NonNull
  public final SettingItemView mineNoteShake;

  @NonNull
  public final SettingItemView mineNoteShakeOpen;

  @NonNull
  public final SettingItemView mineNoteVoice;

  @NonNull
  public final SettingItemView mineNoteVoiceOpen;

  /**
   * Private: only bind calls it, after all eight lookups have succeeded.
   */
  private MineActivityNoteBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView mineCallTone, @NonNull SettingItemView mineMessageTone,
      @NonNull SettingItemView mineNoteMsgDetail, @NonNull SettingItemView mineNoteNote,
      @NonNull SettingItemView mineNoteShake, @NonNull SettingItemView mineNoteShakeOpen,
      @NonNull SettingItemView mineNoteVoice, @NonNull SettingItemView mineNoteVoiceOpen) {
    this.rootView = rootView;
    this.mineCallTone = mineCallTone;
    this.mineMessageTone = mineMessageTone;
    this.mineNoteMsgDetail = mineNoteMsgDetail;
    this.mineNoteNote = mineNoteNote;
    this.mineNoteShake = mineNoteShake;
    this.mineNoteShakeOpen = mineNoteShakeOpen;
    this.mineNoteVoice = mineNoteVoice;
    this.mineNoteVoiceOpen = mineNoteVoiceOpen;
  }

  /**
   * Returns the same LinearLayout that was bound, typed more narrowly than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind, not the parent.
    View root = inflater.inflate(R.layout.mine_activity_note, parent, false);
    // parent must not be null here, because addView is invoked on it whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityNoteBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies the missing row.
    int id;
    missingId: {
      // Lookups follow field order. For example, with mine_note_shake and mine_note_voice both
      // missing, the exception names mine_note_shake, because its check runs first.
      id = R.id.mine_call_tone;
      // The cast throws ClassCastException if the view with this ID is not a SettingItemView.
      SettingItemView mineCallTone = (SettingItemView) rootView.findViewById(id);
      if (mineCallTone == null) {
        break missingId;
      }

      id = R.id.mine_message_tone;
      SettingItemView mineMessageTone = (SettingItemView) rootView.findViewById(id);
      if (mineMessageTone == null) {
        break missingId;
      }

      id = R.id.mine_note_msg_detail;
      SettingItemView mineNoteMsgDetail = (SettingItemView) rootView.findViewById(id);
      if (mineNoteMsgDetail == null) {
        break missingId;
      }

      id = R.id.mine_note_note;
      SettingItemView mineNoteNote = (SettingItemView) rootView.findViewById(id);
      if (mineNoteNote == null) {
        break missingId;
      }

      id = R.id.mine_note_shake;
      SettingItemView mineNoteShake = (SettingItemView) rootView.findViewById(id);
      if (mineNoteShake == null) {
        break missingId;
      }

      id = R.id.mine_note_shake_open;
      SettingItemView mineNoteShakeOpen = (SettingItemView) rootView.findViewById(id);
      if (mineNoteShakeOpen == null) {
        break missingId;
      }

      id = R.id.mine_note_voice;
      SettingItemView mineNoteVoice = (SettingItemView) rootView.findViewById(id);
      if (mineNoteVoice == null) {
        break missingId;
      }

      id = R.id.mine_note_voice_open;
      SettingItemView mineNoteVoiceOpen = (SettingItemView) rootView.findViewById(id);
      if (mineNoteVoiceOpen == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails.
      return new MineActivityNoteBinding((LinearLayout) rootView, mineCallTone, mineMessageTone,
          mineNoteMsgDetail, mineNoteNote, mineNoteShake, mineNoteShakeOpen, mineNoteVoice,
          mineNoteVoiceOpen);
    }
    // Resolves the int ID back to its resource name so the failure names the row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
