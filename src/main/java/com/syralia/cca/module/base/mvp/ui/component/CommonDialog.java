/*
 * Builds a centred card dialog from a fixed layout with a title bar, a text or custom content
 * area, and positive and negative buttons. The constructor inflates the layout and binds the
 * views, so every chainable setter can be used right after construction and before show(); each
 * setter returns the same dialog. Button setters end in the ...WithDismiss variants, which make
 * the button visible and install a click handler that first dismisses (when asked) and then calls
 * the caller's listener. The static helpers assemble common confirm and message dialogs in one
 * call.
 */
package com.syralia.cca.module.base.mvp.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;

public class CommonDialog extends Dialog {


    @BindView(R2.id.contentLayout)
    FrameLayout mContentLayout;

    @BindView(R2.id.dialog_layout)
    CardView mDialogLayout;

    @BindView(R2.id.ll_buttons)
    LinearLayout mBottomButtonLayout;

    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R2.id.tv_title)
    TextView mTitleTv;

    @BindView(R2.id.tv_content)
    TextView mContentTv;

    @BindView(R2.id.btn_positive)
    Button mPositiveBtn;

    @BindView(R2.id.btn_negative)
    Button mNegativeBtn;

    @BindView(R2.id.top_line)
    View topLine;

    @BindView(R2.id.bottom_line)
    View bottomLine;

    @BindView(R2.id.close_iv)
    ImageView closeIv;

    /**
     * Context passed to the constructor, used for string, color and screen-size lookups.
     */
    private Context context;

    public CommonDialog(Context context) {
        this(context, R.style.Base_Dialog_Common);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the inflated window content; every bound field is null until then.
        setContentView(R.layout.base_dialog_layout);
        ButterKnife.bind(this);

        Window window = getWindow();
        // Without a window the default size is kept; the views are already bound, so the setters
        // still work.
        if (window == null) return;

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window spans the screen width less 60dp, centred, leaving 30dp at each side. For
        // example, if dp2px gives 180 on a 1080-pixel-wide screen, the dialog is 900 pixels wide.
        // The height wraps the content.
        lp.width = DensityUtils.getScreenWidth(this.context) - DensityUtils.dp2px(this.context, 60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 带确认和取消按钮、点击外部不可取消的dialog
     *
     * @param activity 上下文
     * @param message  对话框显示的信息
     */
    public static void showMessageWithConfirm(Activity activity, String message, View.OnClickListener clickListener) {
        // Confirm runs clickListener after dismissing, and cancel only dismisses. Outside touches
        // are ignored, but the back key can still cancel because setBackCancelable is not called
        // and a Dialog is cancelable by default.
        new CommonDialog(activity)
                .setContentText(message)
                .setDefaultPositiveButton(clickListener)
                .showDefaultNegativeButton()
                .setOutsideTouchCancelable(false)
                .show();
    }

    public static void showMessageWithBlueConfirm(Activity activity, String message) {
        // Shows one confirm button that only dismisses, tinted base_main_blue, with both divider
        // lines hidden; the back key can cancel.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText(message).setBackCancelable(true)
                .showDefaultPositiveButton().setPositiveButtonTextColorRes(R.color.base_main_blue)
                .hideDividers().show();
    }

    /**
     * 普通的显示信息的对话框
     *
     * @param activity 上下文
     * @param message  对话框显示的信息
     */
    public static void showMessageCancelable(Activity activity, String message) {
        // The back key may dismiss the dialog, while confirm also finishes the activity.
        showMessageFinishOnConfirm(activity, message, true);
    }

    /**
     * 普通的显示信息的对话框
     *
     * @param activity   上下文
     * @param message    对话框显示的信息
     * @param canCancel  对话框可否被取消
     */
    public static void showMessageFinishOnConfirm(final Activity activity, String message, boolean canCancel) {
        // Confirm dismisses the dialog and then finishes the activity. With canCancel true, a back
        // press only dismisses and leaves the activity open.
        new CommonDialog(activity)
                .setContentText(message)
                .setBackCancelable(canCancel)
                .setDefaultPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                }).show();
    }

    public CommonDialog setNegativeButtonRes(@StringRes int stringRes) {
        return setNegativeButtonResWithDismiss(stringRes, true, null);
    }

    public CommonDialog setNegativeButtonResAndListener(@StringRes int stringRes, View.OnClickListener onClickListener) {
        return setNegativeButtonResWithDismiss(stringRes, true, onClickListener);
    }

    /**
     * Every resource-based negative-button setter ends here. The button becomes visible, and
     * dismiss (if asked) runs before onClickListener, so the listener sees an already dismissed
     * dialog. A null listener makes the button just close the dialog, and calling again replaces
     * the earlier text and handler.
     */
    public CommonDialog setNegativeButtonResWithDismiss(@StringRes int stringRes, boolean dismiss, View.OnClickListener onClickListener) {
        mNegativeBtn.setVisibility(View.VISIBLE);
        mNegativeBtn.setText(stringRes);
        mNegativeBtn.setOnClickListener(v -> {
            if (dismiss) dismiss();
            if (onClickListener != null) onClickListener.onClick(v);
        });
        return this;
    }

    public CommonDialog setDefaultNegativeButton(View.OnClickListener onClickListener) {
        // Uses the base_dialog_cancel string; a null listener is allowed and leaves a plain close
        // button.
        return setNegativeButtonText(ResourceUtils.getString(context, R.string.base_dialog_cancel), onClickListener);
    }

    public CommonDialog setNegativeButtonText(String text, View.OnClickListener onClickListener) {
        return setNegativeButtonTextWithDismiss(text, true, onClickListener);
    }

    /**
     * Same as the resource variant but with literal text; showDefaultNegativeButton reaches here
     * with a null listener.
     */
    public CommonDialog setNegativeButtonTextWithDismiss(String text, boolean dismiss, View.OnClickListener onClickListener) {
        mNegativeBtn.setVisibility(View.VISIBLE);
        mNegativeBtn.setText(text);
        mNegativeBtn.setOnClickListener(v -> {
            if (dismiss) dismiss();
            if (onClickListener != null) onClickListener.onClick(v);
        });
        return this;
    }

    public CommonDialog setNegativeButtonTextColor(int color) {
        mNegativeBtn.setTextColor(color);
        return this;
    }

    public CommonDialog setNegativeButtonTextColorRes(@ColorRes int color) {
        // Takes a color resource id and resolves it, whereas setNegativeButtonTextColor takes an
        // already resolved color value.
        mNegativeBtn.setTextColor(ResourceUtils.getColor(getContext(), color));
        return this;
    }

    public CommonDialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // A null argument is ignored, so an existing dismiss listener cannot be cleared through
        // this method.
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
        return this;
    }

    public CommonDialog setPositiveButtonBackground(int res) {
        mPositiveBtn.setBackgroundResource(res);
        return this;
    }

    public CommonDialog setPositiveButtonTextColor(int color) {
        mPositiveBtn.setTextColor(color);
        return this;
    }

    public CommonDialog setPositiveButtonMargin(int margin) {
        // The margin, in pixels, is applied to all four sides. The cast requires the button's
        // parent to supply LinearLayout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPositiveBtn.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        mPositiveBtn.setLayoutParams(layoutParams);
        return this;
    }

    public CommonDialog setPositiveButtonRes(@StringRes int stringRes) {
        return setPositiveButtonResWithDismiss(stringRes, true, null);
    }

    public CommonDialog setPositiveButtonResAndListener(@StringRes int stringRes, View.OnClickListener onClickListener) {
        return setPositiveButtonResWithDismiss(stringRes, true, onClickListener);
    }

    /**
     * Positive-button counterpart of setNegativeButtonResWithDismiss, with the same order: dismiss
     * first, then the listener.
     */
    public CommonDialog setPositiveButtonResWithDismiss(@StringRes int stringRes, boolean dismiss, View.OnClickListener onClickListener) {
        mPositiveBtn.setVisibility(View.VISIBLE);
        mPositiveBtn.setText(stringRes);
        mPositiveBtn.setOnClickListener(v -> {
            if (dismiss) dismiss();
            if (onClickListener != null) onClickListener.onClick(v);
        });
        return this;
    }

    public CommonDialog setDefaultPositiveButton(View.OnClickListener onClickListener) {
        // showDefaultPositiveButton calls this with null, so the confirm button then only
        // dismisses.
        return setPositiveButtonText(ResourceUtils.getString(context, R.string.base_dialog_comfirm), onClickListener);
    }

    public CommonDialog setPositiveButtonText(String text, View.OnClickListener onClickListener) {
        return setPositiveButtonTextWithDismiss(text, true, onClickListener);
    }

    public CommonDialog setPositiveButtonTextWithDismiss(String text, boolean dismiss, View.OnClickListener onClickListener) {
        mPositiveBtn.setVisibility(View.VISIBLE);
        mPositiveBtn.setText(text);
        mPositiveBtn.setOnClickListener(v -> {
            if (dismiss) dismiss();
            if (onClickListener != null) onClickListener.onClick(v);
        });
        return this;
    }

    public CommonDialog setPositiveButtonTextColorRes(@ColorRes int color) {
        mPositiveBtn.setTextColor(ResourceUtils.getColor(getContext(), color));
        return this;
    }

    public CommonDialog setCornerRadius(int radius) {
        // radius is in dp and is converted with the application context before being given to the
        // card.
        mDialogLayout.setRadius(DensityUtils.dp2px(BaseApplication.getAppContext(), radius));
        return this;
    }

    public CommonDialog setTitleText(String text) {
        mTitleTv.setText(text);
        return this;
    }

    public CommonDialog setTitleBackgroundColor(int color) {
        // Colors only the title TextView, while setTitleBackground paints the whole title bar
        // layout.
        mTitleTv.setBackgroundColor(color);
        return this;
    }

    public CommonDialog setTitleBackground(Drawable background) {
        titleLayout.setBackgroundDrawable(background);
        return this;
    }

    public CommonDialog setTitleRes(@StringRes int titleRes) {
        mTitleTv.setText(titleRes);
        return this;
    }

    public CommonDialog setTitleTextColor(int color) {
        mTitleTv.setTextColor(color);
        return this;
    }

    public CommonDialog showCloseButton() {
        closeIv.setVisibility(View.VISIBLE);
        // The close icon only dismisses and calls no button listener.
        closeIv.setOnClickListener(v -> dismiss());
        return this;
    }

    public CommonDialog showDefaultNegativeButton() {
        return setDefaultNegativeButton(null);
    }

    public CommonDialog showDefaultPositiveButton() {
        return setDefaultPositiveButton(null);
    }

    public CommonDialog setTransparentContentBackground() {
        mContentLayout.setBackgroundColor(ResourceUtils.getColor(context, R.color.base_transparent));
        return this;
    }

    /**
     * hideBottomButtons
     */
    public CommonDialog hideBottomButtons() {
        // Hides the button row together with the bottom_line divider. That view is looked up again
        // here and is the same view as bottomLine.
        mBottomButtonLayout.setVisibility(View.GONE);
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        return this;
    }

    public CommonDialog hideContent() {
        // Hides the content area together with bottom_line, leaving the title and buttons.
        bottomLine.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.GONE);
        return this;
    }

    public CommonDialog hideDividers() {
        topLine.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
        return this;
    }

    /**
     * 隐藏取消按钮
     */
    public CommonDialog hideNegativeButton() {
        mNegativeBtn.setVisibility(View.GONE);
        return this;
    }

    public CommonDialog hidePositiveButton() {
        mPositiveBtn.setVisibility(View.GONE);
        return this;
    }

    public CommonDialog hideTitleBar() {
        titleLayout.setVisibility(View.GONE);
        // The top_line divider is hidden along with the title bar.
        findViewById(R.id.top_line).setVisibility(View.GONE);
        return this;
    }

    /**
     * setBackCancelable
     */
    public CommonDialog setBackCancelable(boolean canCancel) {
        // With false, Dialog also stops outside touches from cancelling. A later
        // setOutsideTouchCancelable(true) turns cancelable back on, so the order of these two
        // calls matters.
        setCancelable(canCancel);
        return this;
    }

    /**
     * setOutsideTouchCancelable
     */
    public CommonDialog setOutsideTouchCancelable(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }


    public CommonDialog setContentRes(int messageRes) {
        mContentTv.setText(messageRes);
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    public CommonDialog setContentText(CharSequence message) {
        mContentTv.setText(message);
        // The scrolling movement method lets a message taller than the text view be scrolled by
        // dragging.
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    public CommonDialog setContentBold() {
        mContentTv.getPaint().setFakeBoldText(true);
        return this;
    }

    public CommonDialog setContentIcon(@DrawableRes int drawableRes) {
        Drawable drawable = ResourceUtils.getDrawable(getContext(), drawableRes);
        // setCompoundDrawables draws the drawable at its own bounds, so they are set to its
        // intrinsic size first; without this the icon would have zero size. The icon appears above
        // the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mContentTv.setCompoundDrawables(null, drawable, null, null);
        return this;
    }

    public CommonDialog setContentTextSize(float size) {
        mContentTv.setTextSize(size);
        return this;
    }

    public CommonDialog setContentHeight(int height) {
        // height is in pixels, and the cast needs the content layout's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
        params.height = height;
        mContentLayout.setLayoutParams(params);
        return this;
    }

    public CommonDialog setCustomContentView(View view) {
        // Adds to whatever the content area already holds, so each call appends another view; the
        // message text view is hidden.
        mContentLayout.addView(view);
        mContentTv.setVisibility(View.GONE);
        return this;
    }


    public CommonDialog setContentBackgroundRes(int res) {
        mContentLayout.setBackgroundResource(res);
        return this;
    }

    public CommonDialog setFullWidth() {
        // Widens only the card to the full screen width; the window width set in the constructor
        // is left unchanged.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDialogLayout.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(context);
        mDialogLayout.setLayoutParams(layoutParams);
        return this;
    }


}
