/*
 * Connects NoteActivity's view fields to the views found under a root view and sends the two
 * ringtone rows' clicks to the activity's picker methods; unbind reverses this. The one-argument
 * constructor uses the window's decor view as that root, so the layout must already be set. Every
 * lookup is required, so a missing id or a wrong view type fails while binding.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public class NoteActivity_ViewBinding implements Unbinder {
    private NoteActivity target;

    /**
     * Click-wired views are kept so unbind can remove their listeners.
     */
    private View mItemMsgToneView;
    private View mItemCallToneView;

    @UiThread
    public NoteActivity_ViewBinding(NoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoteActivity_ViewBinding(final NoteActivity target, View source) {
        this.target = target;

        target.mItemBackEnable = Utils.findRequiredViewAsType(source, R.id.mine_note_note, "field 'mItemBackEnable'", SettingItemView.class);
        target.mItemFrontVibrator = Utils.findRequiredViewAsType(source, R.id.mine_note_shake_open, "field 'mItemFrontVibrator'", SettingItemView.class);
        target.mItemFrontVoice = Utils.findRequiredViewAsType(source, R.id.mine_note_voice_open, "field 'mItemFrontVoice'", SettingItemView.class);
        target.mItemBackVibrator = Utils.findRequiredViewAsType(source, R.id.mine_note_shake, "field 'mItemBackVibrator'", SettingItemView.class);
        target.mItemBackVoice = Utils.findRequiredViewAsType(source, R.id.mine_note_voice, "field 'mItemBackVoice'", SettingItemView.class);
        target.mItemShowDetail = Utils.findRequiredViewAsType(source, R.id.mine_note_msg_detail, "field 'mItemShowDetail'", SettingItemView.class);
        // One lookup serves both the field and the click handler; the description names both for
        // the error raised if the view is missing.
        View view = Utils.findRequiredView(source, R.id.mine_message_tone, "field 'mItemMsgTone' and method 'startMessageToneActivity'");
        target.mItemMsgTone = Utils.castView(view, R.id.mine_message_tone, "field 'mItemMsgTone'", SettingItemView.class);
        mItemMsgToneView = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startMessageToneActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_call_tone, "field 'mItemCallTone' and method 'startCallToneActivity'");
        target.mItemCallTone = Utils.castView(view, R.id.mine_call_tone, "field 'mItemCallTone'", SettingItemView.class);
        mItemCallToneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startCallToneActivity();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target null and throws, so bindings can be cleared only once.
        NoteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItemBackEnable = null;
        target.mItemFrontVibrator = null;
        target.mItemFrontVoice = null;
        target.mItemBackVibrator = null;
        target.mItemBackVoice = null;
        target.mItemShowDetail = null;
        target.mItemMsgTone = null;
        target.mItemCallTone = null;

        // Removing the listeners drops the anonymous click classes that hold the target activity.
        mItemMsgToneView.setOnClickListener(null);
        mItemMsgToneView = null;
        mItemCallToneView.setOnClickListener(null);
        mItemCallToneView = null;
    }
}
