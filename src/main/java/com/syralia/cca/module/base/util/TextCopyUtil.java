/*
 * Copies text to the system clipboard and shows a one-item Copy popup anchored on a view. While
 * the popup is open the view is highlighted: a TextView gets a translucent background span tinted
 * from its own text color, and any other view gets a translucent grey background. Choosing the
 * item copies the TextView's text, optionally without a leading label, and dismissing the popup
 * undoes the highlight.
 */
package com.syralia.cca.module.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.syralia.cca.module.base.view.LoadingDialog2;
import com.syralia.cca.module.base.view.ToastUtils;

public class TextCopyUtil {
    public TextCopyUtil() {
    }

    public static void copyText(Context context, String canCopyText) {
        copyTextShowToast(context, canCopyText, 0);
    }

    public static void copyTextShowToast(Context context, String canCopyText, @StringRes int toastInfoId) {
        // Only the clip text varies; the label is fixed. A toastInfoId of 0 means copy silently,
        // which is how copyText calls this.
        ClipData cd = ClipData.newPlainText("text", canCopyText);
        ((ClipboardManager)context.getSystemService("clipboard")).setPrimaryClip(cd);
        if (toastInfoId != 0) {
            ToastUtils.show(toastInfoId);
        }

    }

    public static void showCopyMenu(final Context context, final View v, final String toastInfo) {
        showCopyMenuDetailed(context, v, toastInfo, true);
    }

    public static boolean showCopyMenuDetailed(final Context context, final View v, final String toastInfo, final boolean copyInfoInclude) {
        boolean isVConTainText = v instanceof TextView;
        // The original text is saved before the span is applied so that the dismiss listener can
        // put it back.
        final CharSequence textTemp = isVConTainText ? ((TextView)v).getText() : null;
        float halfViewWidth = v.getWidth() / 2.0F;
        float middleTextX = halfViewWidth;
        if (v instanceof TextView) {
            float[] hsv = new float[3];
            TextView tv = (TextView)v;
            Color.colorToHSV(tv.getCurrentTextColor(), hsv);
            // Raises the saturation by 0.1 and uses alpha 85 to make a faint tint of the text
            // color.
            hsv[1] = hsv[1] + 0.1F;
            int pressedColor = Color.HSVToColor(85, hsv);
            SpannableString spannable = new SpannableString(tv.getText());
            BackgroundColorSpan span = new BackgroundColorSpan(pressedColor);
            spannable.setSpan(span, 0, spannable.length(), 17);
            tv.setText(spannable);
            int gravity = tv.getGravity();
            // Two flag groups are cleared from gravity before the bit test below. When bit 1 is
            // clear, the anchor x becomes half the measured text width instead of half the view
            // width.
            if ((gravity & 8388611) == 8388611) {
                gravity &= -8388612;
            } else if ((gravity & 8388613) == 8388613) {
                gravity &= -8388614;
            }

            if ((gravity & 1) != 1) {
                middleTextX = tv.getPaint().measureText(tv.getText().toString());
                middleTextX /= 2.0F;
            }
        } else {
            v.setBackgroundColor(Color.argb(85, 227, 227, 227));
        }

        int[] viewPosition = new int[2];
        v.getLocationOnScreen(viewPosition);
        // The x offset is the smaller of half the view width and half the text width. For example,
        // a 300px view holding 120px of text anchors 60px from its left edge. y is the vertical
        // middle of the view.
        int mHorizontalPadding = (int)Math.min(halfViewWidth, middleTextX);
        int _x = viewPosition[0] + mHorizontalPadding;
        int _y = viewPosition[1] + v.getHeight() / 2;
        final CharSequence finalTextTemp = textTemp;
        LoadingDialog2.getInstance().popupFactory.create(v, 0).setLocation(_x, _y).setItems(new String[]{context.getResources().getString(android.R.string.copy)}).setOnItemClickListener((menuView, position, itemIndex) -> {
            String copyText = "";
            if (v instanceof TextView) {
                CharSequence text = ((TextView)v).getText();
                copyText = text.toString();
                // With copyInfoInclude false, text up to the first ASCII colon is dropped, then
                // text up to the first full-width colon in what remains; for example, "ID: 12：34"
                // becomes "34".
                if(!copyInfoInclude){
                    //  去掉第一个英文冒号及之前的内容
                    if(copyText.contains(":")){
                        copyText = copyText.substring(copyText.indexOf(":") + 1);
                    }
                    //  去掉第一个中文冒号及之前的内容
                    if(copyText.contains("：")){
                        copyText = copyText.substring(copyText.indexOf("：") + 1);
                    }
                }
            }
            copyText(context, copyText);
            if (!TextUtils.isEmpty(toastInfo)) {
                Toast.makeText(context, toastInfo, Toast.LENGTH_SHORT).show();
            }
        }).setOnDismissListener(() -> {
            // A TextView gets its saved text back; if that text was empty, its current text is set
            // again as a plain string, which drops the span. Any other view gets a fully
            // transparent background.
            if (v instanceof TextView) {
                if (!TextUtils.isEmpty(finalTextTemp)) {
                    ((TextView)v).setText(finalTextTemp);
                } else {
                    TextView tv = (TextView)v;
                    tv.setText(tv.getText().toString());
                }
            } else {
                v.setBackgroundColor(Color.argb(0, 255, 255, 255));
            }

        }).show();
        return true;
    }
}
