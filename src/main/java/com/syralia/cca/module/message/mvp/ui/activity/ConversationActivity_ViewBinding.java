package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;

public class ConversationActivity_ViewBinding implements Unbinder {
    private ConversationActivity activity;

    @UiThread
    public ConversationActivity_ViewBinding(ConversationActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ConversationActivity_ViewBinding(ConversationActivity activity, View source) {
        this.activity = activity;
        activity.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.toolbarView = null;
        }
    }
}
