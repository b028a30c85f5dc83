/*
 * Confirmation dialog that shows a user's avatar and name, with cancel and confirm buttons.
 * Callers set an optional OnSureListener and then call showUser. Confirming runs the listener and
 * then dismisses. Cancelling, or the back key since the dialog is cancelable, dismisses without
 * calling the listener.
 */
package com.syralia.cca.module.mine.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;

public class UserSureDialog extends Dialog {

    @BindView(R2.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R2.id.name_tv)
    TextView nameTv;
    @BindView(R2.id.mine_cancel)
    TextView mineCancel;
    @BindView(R2.id.mine_sure)
    TextView mineSure;
    private Context context;
    private OnSureListener listener;

    public UserSureDialog(@NonNull Context context) {
        super(context, R.style.Base_Dialog_Common);

        this.context = context;
        setCancelable(true);
    }

    /**
     * Returns this so the call can be chained straight into showUser. A null listener is allowed,
     * and the confirm button then only dismisses.
     */
    public UserSureDialog setSureListener(OnSureListener listener) {
        this.listener = listener;

        return this;
    }

    public void showUser(User user) {
        // Must come before any view access: on first show the dialog runs onCreate, which binds
        // avatarIv and nameTv, so using them earlier would find them null.
        show();
        ImageLoader.loadImage(context, user.getAvatar(), R.drawable.default_avatar, avatarIv);
        String name = user.getNickName();
        // The real name wins whenever it is non-empty; otherwise the nickname is shown as it is.
        if (!TextUtils.isEmpty(user.getRealName())) {
            name = user.getRealName();
        }
        nameTv.setText(name);

        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is the screen width less 60dp converted to pixels, which leaves equal side margins
        // once the window is centred.
        lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutInflater.from(context).inflate(R.layout.mine_dialog_user_sure, null));
        ButterKnife.bind(this);
        // Cancel only dismisses and never reaches the listener.
        mineCancel.setOnClickListener(view -> {
            dismiss();
        });
        mineSure.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        });
    }

    public interface OnSureListener {
        void onSure();
    }
}
