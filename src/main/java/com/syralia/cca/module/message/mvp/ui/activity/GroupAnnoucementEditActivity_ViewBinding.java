package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class GroupAnnoucementEditActivity_ViewBinding implements Unbinder {
    private GroupAnnoucementEditActivity activity;

    @UiThread
    public GroupAnnoucementEditActivity_ViewBinding(GroupAnnoucementEditActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GroupAnnoucementEditActivity_ViewBinding(GroupAnnoucementEditActivity activity, View source) {
        this.activity = activity;
        activity.contentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'contentEdt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAnnoucementEditActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.contentEdt = null;
        }
    }
}
