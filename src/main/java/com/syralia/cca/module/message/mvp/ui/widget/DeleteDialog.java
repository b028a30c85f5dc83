/*
 * Shows a modal confirmation dialog for deleting an announcement, with a tip text, a confirm
 * button and a cancel button. The static show helper builds the dialog, shows it, makes it
 * cancelable by back press or an outside tap, and then fills in the listener and tip text.
 * onCreate inflates the layout, binds the three views and wires both buttons; only confirm reaches
 * the listener.
 */
package com.syralia.cca.module.message.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.module.message.R;

public class DeleteDialog extends AppCompatDialog {

    @BindView(5140)
    TextView tipContentTv;
    @BindView(5139)
    Button tipConfirmBtn;
    @BindView(5138)
    Button tipCancel;
    private Context context;
    private DeleteDialogListener listener;

    public DeleteDialog(Context context) {
        super(context, R.style.message_delete_dialog);
        this.context = context;
    }


    /**
     * 显示删除提示框
     *
     * @param context  上下文
     * @param listener 确认删除的监听
     */
    public static void show(Context context, DeleteDialogListener listener) {
        // show() must come before setContentText: onCreate runs during the first show and binds
        // tipContentTv, so setting the text earlier would find the field still null.
        DeleteDialog dialog = new DeleteDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        dialog.setContentText(R.string.ga_delete_tips);
    }

    public void setListener(DeleteDialogListener listener) {
        this.listener = listener;
    }

    public void setContentText(int id) {
        tipContentTv.setText(context.getString(id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.message_delete_announcement_dialog, null));
        // A fully transparent window background lets only the inflated layout's own shape show,
        // without the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        ButterKnife.bind(this);

        // Confirm closes the dialog first and then calls the listener with this dialog; with no
        // listener set it only closes.
        tipConfirmBtn.setOnClickListener(view -> {
            if (isShowing()) {
                dismiss();
            }
            if (listener != null) {
                listener.onConfirm(this);
            }
        });
        // Cancel only closes the dialog and never calls the listener.
        tipCancel.setOnClickListener(view -> {
            if (isShowing()) {
                dismiss();
            }
        });
    }

    public interface DeleteDialogListener {
        void onConfirm(DeleteDialog dialog);
    }
}
