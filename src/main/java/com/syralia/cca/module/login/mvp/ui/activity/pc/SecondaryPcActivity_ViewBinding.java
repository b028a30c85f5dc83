/*
 * Binds SecondaryPcActivity's views for ButterKnife, on top of the views bound by the base PC
 * login binding. The constructor looks up each required view in the source view, stores it in the
 * activity's field and adds debounced click listeners that call the activity's handlers. unbind()
 * reverses this: it clears the fields, detaches the listeners and then calls the base unbind. A
 * second unbind() throws, because the activity reference doubles as the "still bound" flag.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.login.R;

public class SecondaryPcActivity_ViewBinding extends BasePcLoginActivity_ViewBinding {

    /**
     * Non-null only while bound; unbind() checks it before clearing anything.
     */
    private SecondaryPcActivity activity;

    /**
     * Clickable views are kept here so that unbind() can remove their listeners.
     */
    private View multiFunctionView;

    private View sendFileView;

    private View sendFileIconView;

    @UiThread
    public SecondaryPcActivity_ViewBinding(SecondaryPcActivity activity) {
        // With no explicit source, views are searched in the window's decor view, so
        // setContentView must already have run.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        SecondaryPcActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.scanAvatarIv = null;
        activity.confirmHintTv = null;
        activity.operationFailTv = null;
        activity.multiFunctionTv = null;
        activity.cancelTv = null;
        activity.sendFileLl = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity.
        multiFunctionView.setOnClickListener(null);
        multiFunctionView = null;
        sendFileView.setOnClickListener(null);
        sendFileView = null;
        sendFileIconView.setOnClickListener(null);
        sendFileIconView = null;

        // The base unbind runs last, mirroring the constructor, where the base binding runs first.
        super.unbind();
    }

    @UiThread
    public SecondaryPcActivity_ViewBinding(final SecondaryPcActivity activity, View source) {
        // The base class binds its own views first; this binding then adds the views specific to
        // this screen.
        super(activity, source);
        this.activity = activity;
        // The description string names the field in the error raised when the id is missing from
        // the layout.
        activity.scanAvatarIv = Utils.findRequiredViewAsType(source, R.id.scan_avatar_iv, "field 'scanAvatarIv'", AppCompatImageView.class);
        activity.confirmHintTv = Utils.findRequiredViewAsType(source, R.id.confirm_hint_tv, "field 'confirmHintTv'", AppCompatTextView.class);
        activity.operationFailTv = Utils.findRequiredViewAsType(source, R.id.operation_fail_tv, "field 'operationFailTv'", AppCompatTextView.class);
        View view;
        // The view is fetched untyped and cast afterwards because the same view also needs a click
        // listener.
        view = Utils.findRequiredView(source, R.id.multi_function_tv, "field 'multiFunctionTv' and method 'onMultiFunctionClick'");
        activity.multiFunctionTv = Utils.castView(view, R.id.multi_function_tv, "field 'multiFunctionTv'", AppCompatTextView.class);
        multiFunctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onMultiFunctionClick(view);
            }
        });
        activity.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.send_file_ll, "field 'sendFileLl' and method 'onSendFileClick'");
        activity.sendFileLl = Utils.castView(view, R.id.send_file_ll, "field 'sendFileLl'", LinearLayout.class);
        sendFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onSendFileClick(view);
            }
        });

        // This view has no field, only a listener; it calls the same onSendFileClick handler as
        // send_file_ll.
        view = Utils.findRequiredView(source, R.id.send_file_icon_tv, "method 'onSendFileClick'");
        sendFileIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onSendFileClick(view);
            }
        });
    }
}
