/*
 * Shows the dialog's code view and passes each completed code, together with the dialog itself, to
 * the VerifyListener, which decides what follows; cancelling reports onCancel.
 */
package com.syralia.cca.module.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.syralia.cca.module.base.databinding.BaseDialogSecretVerifyBinding;

/**
 * Asks for the secret-mode password before a secret screen opens: the code typed in the code view
 * is handed to the listener (which has it checked), and backing out of the dialog cancels.
 */
public class SecretVerifyDialog extends Dialog {

    public interface VerifyListener {
        void onCancel();

        void onVerified();

        void onCodeEntered(SecretVerifyDialog verifyDialog, String code);

        void onVerifyFailed();
    }

    private final BaseDialogSecretVerifyBinding binding;
    private VerifyListener verifyListener;

    public SecretVerifyDialog(Activity activity) {
        super(activity);
        binding = BaseDialogSecretVerifyBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleInputPwd.setVisibility(View.VISIBLE);
        // Only a complete code is acted on, while clearing and partial input are ignored. The
        // dialog is passed along so the listener can dismiss it or keep it open after checking.
        binding.secretCode.setInputListener(new SecretCodeView.InputListener() {
            @Override
            public void onCodeComplete(String code) {
                if (verifyListener != null) {
                    verifyListener.onCodeEntered(SecretVerifyDialog.this, code);
                }
            }

            @Override
            public void onCodeCleared() {
            }

            @Override
            public void hasContent() {
            }
        });
        // Fires on cancel, such as a back press, but not when the dialog is closed with dismiss,
        // so a listener that dismisses after a check hears no onCancel.
        setOnCancelListener(dialog -> {
            if (verifyListener != null) {
                verifyListener.onCancel();
            }
        });
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public void showDialog() {
        show();
    }
}
