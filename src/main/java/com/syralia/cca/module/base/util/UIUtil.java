/*
 * Groups stateless static helpers for Android UI work: system-UI and window flag setters on an
 * Activity, file size and file type formatting, URL extraction, text sizing, and builders that
 * attach style, click and URL spans to text. The create* span methods wrap a String in a new
 * SpannableStringBuilder, while many apply* methods add spans to a builder passed in and change it
 * in place; applyColorAndSizeSpan and applyUrlSpanToAllMatches work on a copy instead. The
 * FirstMatch, LastMatch and AllMatches variants find indices with indexOf or lastIndexOf and then
 * delegate to the index-based helpers. Each system-UI setter replaces the whole visibility flag
 * set, so calling one undoes another's flags; getSystemUiFlags and setSystemUiFlags let a caller
 * save and restore them.
 */
package com.syralia.cca.module.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Dimension;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UIUtil {

    private static final String TAG = "UIUtil";

    public static void finishCompat(Activity activity) {
        // finishAfterTransition, available from API 21, runs the exit shared-element transition
        // before finishing; older versions finish at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }
    }

    /**
     * @param size byte
     */
    @SuppressLint("DefaultLocale")
    public static String formatSize(int size) {
        // Thresholds are powers of 1024: 500 gives "500B", 1536 gives "1K" because of integer
        // division, and 1572864 gives "1.50M".
        if (size >= (1024 * 1024)) {
            // String.format uses the default locale here, so the decimal separator follows the
            // device setting.
            return String.format("%.2f", (float) size / (1024 * 1024)) + 'M';
        } else if (size >= 1024) {
            return size / 1024 + "K";
        } else {
            return size + "B";
        }
    }

    public static String getFileExtension(String fileName) {
        // Takes the text after the last dot, upper-cased: "a.tar.gz" gives "GZ", "name." gives an
        // empty string, and a name with no dot gives "?"; fileName must not be null.
        if (fileName.contains(".")) {
            return fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase();
        } else {
            return "?";
        }
    }

    public static int getFileTypeIcon(String fileName) {
        // matches() has to cover the whole name and is case-sensitive, so "x.docx" hits this first
        // group while "X.DOCX" falls through to the gray default.
        if (fileName.matches(".*\\.(wps|wpt|doc|dot|docx|dotx|docm|dotm)$")) {
            return R.drawable.bg_file_type_blue;
        } else if (fileName.matches(".*\\.(et|ett|xls|xlt|xlsx|xlsm|xltx|xltm|xlsb)$")) {
            return R.drawable.bg_file_type_green;
        } else if (fileName.matches(".*\\.(dps|dpt|ppt|pps|pot|pptx|ppsx|potx)$")) {
            return R.drawable.bg_file_type_orange;
        } else if (fileName.matches(".*\\.(pdf|mobi|epub)$")) {
            return R.drawable.bg_file_type_red;
        }
        return R.drawable.bg_file_type_gray;
    }

    public static int getSystemUiFlags(Activity activity) {
        // Pair with setSystemUiFlags to save the current flags and restore them later.
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    /**
     * The call replaces every system UI flag rather than adding to them, so a fullscreen flag set
     * earlier is dropped; IMMERSIVE_STICKY lets a swipe show the navigation bar briefly before it
     * hides again.
     */
    public static void hideSystemUi(Activity activity) {
        // 隐藏导航栏，底部虚拟功能键浮在窗口上面
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideSystemUiAndDrawBackground(Activity activity) {
        hideSystemUi(activity);
        addDrawSystemBarBackgrounds(activity);
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText is used only for its window token; flag 0 hides the keyboard whether it was
        // shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
    }

    public static void setLightSystemUi(Activity activity) {
        // Hides both the status and navigation bars and lays content out under both, again
        // replacing all earlier flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void setLightSystemUiAndDrawBackground(Activity activity) {
        setLightSystemUi(activity);
        addDrawSystemBarBackgrounds(activity);
    }

    public static void setFullscreenUi(Activity activity) {
        // Hides only the status bar and lays content under it; navigation bar flags set before are
        // cleared by the replacement.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void setFullscreenUiAndDrawBackground(Activity activity) {
        setFullscreenUi(activity);
        addDrawSystemBarBackgrounds(activity);
    }

    /**
     * The dot after www is unescaped and matches any character; host segments are word characters
     * with optional dots, so a match stops at the first '/', '?' or other symbol and never
     * includes a path.
     */
    public static final String URL_PATTERN = "(http|https)://(www.)?(\\w+(\\.)?)+";

    public static String extractUrl(String content) {
        // The pattern is compiled on every call and matches case-insensitively, so an upper-case
        // "HTTPS" prefix is found too.
        Pattern pattern = Pattern.compile(URL_PATTERN, Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(content);
        // Only the first match is returned; text with no match comes back whole, not null or
        // empty.
        return matcher.find() ? content.substring(matcher.start(), matcher.end()) : content;
    }

    /**
     * @param sizes sp
     */
    public static void autoResizeText(TextView textView, final String text, int[] sizes) {
        // Null or empty sizes or text leave the view untouched.
        if (sizes == null || sizes.length == 0 || TextUtils.isEmpty(text)) {
            return;
        }

        // Posting defers the work to the UI thread queue, by which time the view has normally been
        // laid out; before layout getWidth() returns 0 and no size could fit.
        textView.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "resizeText: 当前文本控件的宽度为" + textView.getWidth());
                Paint paint = new Paint();
                float width;
                // Sizes are tried in array order, so list them largest first: with a 300 px view,
                // if the text measures 340 px at 18 sp, 302 at 16 and 264 at 14, {18, 16, 14}
                // stops at 14.
                for (int i = 0; i < sizes.length; i++) {
                    Log.d(TAG, "resizeText: 尝试设置文本控件的文字大小为" + sizes[i]);
                    paint.setTextSize(DensityUtils.spToPx(BaseApplication.getAppContext(), sizes[i]));
                    width = paint.measureText(text);
                    Log.d(TAG, "resizeText: 当前文本宽度为" + width);
                    // Each size is applied before the fit check, so when nothing fits, the last
                    // size in the array stays on the view.
                    textView.setTextSize(sizes[i]);
                    if (width < textView.getWidth()) {
                        Log.d(TAG, "resizeText: 文本宽度小于文本控件宽度，当前文字大小为==>" + sizes[i]);
                        return;
                    } else {
                        Log.d(TAG, "resizeText: 文本宽度大于文本控件宽度，继续减少字号");
                    }
                }

                Log.d(TAG, "resizeText: 尝试了所有字号都无法使文本宽度小于文本控件宽度，限制文本宽度，加上省略号提示");
                // Fallback: capping the width, forcing one line and ellipsizing the end shows a
                // trailing ellipsis instead of wrapping.
                textView.setMaxWidth(textView.getWidth());
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // getAttributes returns the window's params object; the change takes effect only through
        // setAttributes below.
        lp.alpha = alpha;
        // Exact comparison: only 1f clears the dim flag, while 0.99f still dims what lies behind
        // the window.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 计算字体显示大小
     */
    public static void adjustTextSize(Context context, TextView view, String text) {
        if (!TextUtils.isEmpty(text) && view != null) {
            // More than five chars gets 13 sp, so "abcdef" gets 13 and "abcde" gets 15; empty text
            // or a null view changes nothing.
            if (text.length() > 5) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    public static void setSystemUiFlags(Activity activity, int flags) {
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static void setTextBold(View view, boolean bold) {
        if (!(view instanceof TextView)) {
            return;
        }
        // Fake bold thickens strokes on the paint and keeps the current typeface; if that throws,
        // the fallback sets the default typeface in bold or normal style, dropping any custom font
        // family.
        try {
            Paint paint = ((TextView) view).getPaint();
            if (paint != null) {
                paint.setFakeBoldText(bold);
            }
        } catch (Throwable e) {
            ((TextView) view).setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public static void setLayoutFullscreen(Activity activity) {
        // Replaces all flags with LAYOUT_STABLE alone, which undoes any hide or fullscreen helper
        // above.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static void setLayoutFullscreenAndDrawBackground(Activity activity) {
        setLayoutFullscreen(activity);
        clearDrawSystemBarBackgrounds(activity);
    }

    public static void startActivityWithSharedElement(Activity activity, Intent intent, View view, int transitionNameRes) {
        // The string behind transitionNameRes names the shared element; the started activity needs
        // a view with the same transition name for the animation to pair them.
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, view, activity.getString(transitionNameRes));
        ContextCompat.startActivity(activity, intent, options.toBundle());
    }

    public static void addDrawSystemBarBackgrounds(Activity activity) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen edges, so content can be
        // drawn behind the system bars.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static void clearDrawSystemBarBackgrounds(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static SpannableStringBuilder createBoldSpan(String text, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // For every span helper, start and end must satisfy 0 <= start <= end <= length, or
        // setSpan throws IndexOutOfBoundsException; EXCLUSIVE_EXCLUSIVE keeps text later inserted
        // at either edge outside the span.
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder createClickSpanLastMatch(String text, String matchString, @ColorInt int color, final View.OnClickListener onClickListener) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(matchString)) return style;

        // Uses the last occurrence: in "ab ab" with "ab", start is 3 and end is 5.
        int start = text.lastIndexOf(matchString);
        int end = start + matchString.length();

        if (start < 0 || TextUtils.isEmpty(matchString)) return style;

        return createClickSpan(text, start, end, color, onClickListener);
    }

    public static SpannableStringBuilder applyClickSpan(SpannableStringBuilder style, int start, int end, @ColorInt int color, final View.OnClickListener onClickListener) {

        // A click reaches this span only when the TextView uses LinkMovementMethod, as
        // createFailedView sets up.
        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // The listener must be non-null by the time the span is tapped, or the tap throws
                // NullPointerException.
                onClickListener.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline.
                ds.setUnderlineText(false);
                ds.setColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_blue_00a7ff));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Both spans go on the passed builder, which is changed in place and also returned.
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder applyClickSpanAtIndex(SpannableStringBuilder style, String matchString, int start, @ColorInt int color, final View.OnClickListener onClickListener) {
        if (style == null) return style;

        // The caller supplies start; only the length of matchString is used, and its text is not
        // checked against the builder.
        int end = start + matchString.length();

        // A negative start or empty matchString returns a copy, while a valid one changes and
        // returns the passed builder itself.
        if (start < 0 || TextUtils.isEmpty(matchString)) return new SpannableStringBuilder(style);

        return applyClickSpan(style, start, end, color, onClickListener);
    }

    public static SpannableStringBuilder applyClickSpanFirstMatch(SpannableStringBuilder style, String matchString, @ColorInt int color, final View.OnClickListener onClickListener) {
        if (style == null) return style;

        String text = style.toString();
        // First and case-sensitive occurrence: "Retry or retry" matched with "retry" gives start 9
        // and end 14.
        int start = text.indexOf(matchString);
        int end = start + matchString.length();

        if (start < 0 || TextUtils.isEmpty(matchString)) return new SpannableStringBuilder(style);

        return applyClickSpan(style, start, end, color, onClickListener);
    }

    public static SpannableStringBuilder createClickSpan(String string, int start, int end, @ColorInt int color, final View.OnClickListener onClickListener) {
        return applyClickSpan(new SpannableStringBuilder(string), start, end, color, onClickListener);
    }

    public static SpannableStringBuilder createClickSpanWhole(String text, @ColorInt int color, final View.OnClickListener onClickListener) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        int start = 0;
        // Spans the whole text; for an empty string the span covers 0..0.
        int end = 0 + text.length();

        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_blue_00a7ff));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return style;
    }

    public static SpannableStringBuilder createClickSpanFirstMatch(String text, String matchString, @ColorInt int color, final View.OnClickListener onClickListener) {
        return applyClickSpanFirstMatch(new SpannableStringBuilder(text), matchString, color, onClickListener);
    }

    public static SpannableStringBuilder applyColorAndSizeSpan(Spanned builder, int start, int end, @ColorInt int color, @Dimension int textSize) {
        // Works on a copy, so existing spans are kept and the given Spanned is left unchanged.
        SpannableStringBuilder style = new SpannableStringBuilder(builder);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // AbsoluteSizeSpan(int) takes pixels, so textSize must already be converted from sp or dp;
        // the same holds for every size helper below.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);

        style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder createColorAndSizeSpan(String text, int start, int end, @ColorInt int color, @Dimension int textSize) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);

        style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder createColorSpanFirstMatch(String text, String macthString, @ColorInt int color, @Dimension int textSize) {
        // "Total 12 items" with "12" gives start 6 and end 8; with no match the text comes back
        // without spans.
        int start = text.indexOf(macthString);
        int end = start + macthString.length();

        if (start < 0 || TextUtils.isEmpty(macthString)) return new SpannableStringBuilder(text);

        return createColorAndSizeSpan(text, start, end, color, textSize);
    }

    public static SpannableStringBuilder applyColorSpan(SpannableStringBuilder style, int start, int end, @ColorInt int color) {
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder createColorSpan(String text, int start, int end, @ColorInt int color) {
        // -1 for either index, as indexOf returns on a miss, yields plain text, so indexOf results
        // can be passed straight in.
        if (start == -1 || end == -1) {
            return new SpannableStringBuilder(text);
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        return applyColorSpan(style, start, end, color);
    }

    public static SpannableStringBuilder applySizeSpan(SpannableStringBuilder style, int start, int end, @Dimension int textSize) {
        style.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder createSizeSpan(String text, int start, int end, @Dimension int textSize) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        return applySizeSpan(style, start, end, textSize);
    }

    public static SpannableStringBuilder createBoldSizeSpan(String text, int start, int end, @Dimension int textSize) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder createBoldColorSizeSpan(String text, int start, int end, @ColorInt int color, @Dimension int textSize) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder createColorAndRelativeSizeSpan(String text, int start, int end, @ColorInt int color, int start1, int end1, int sizeRatio) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        // Color and size may cover different ranges: start..end for the color, start1..end1 for
        // the relative size.
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(1.5f), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder createAbsoluteSizeSpan(String text, int textSize, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        style.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder applySizeToAllMatches(String string, String matchString, @Dimension int textSize) {
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        String text = string;
        if (text == null || TextUtils.isEmpty(matchString)) return style;

        int start = text.indexOf(matchString);
        int end;

        // Searching resumes at the end of the previous match, so matches never overlap: "aaa" with
        // "aa" sizes only 0..2, while "aa aa" sizes 0..2 and 3..5.
        do {
            end = start + matchString.length();

            if (start >= 0 && !TextUtils.isEmpty(matchString)) {
                style = applySizeSpan(style, start, end, textSize);
            }

            start = text.indexOf(matchString, end);
        } while (start > -1);

        return style;
    }

    public static SpannableStringBuilder applyUrlSpan(SpannableStringBuilder style, String url, int start, int end, @ColorRes int color, final View.OnClickListener onClickListener) {
        style.setSpan(new URLSpan(url) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // color is a resource id resolved on every draw, unlike the ColorInt arguments
                // elsewhere.
                ds.setColor(ResourceUtils.getColor(BaseApplication.getAppContext(), color));
            }

            @Override
            public void onClick(View widget) {
                // Overriding onClick replaces URLSpan's default of opening the url; the url stays
                // readable only through getURL().
                onClickListener.onClick(widget);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder applyUrlSpanToAllMatches(SpannableStringBuilder builder, String url, @ColorRes int color, final View.OnClickListener onClickListener) {
        if (builder == null) return builder;

        // Spans go on a copy, so the caller's builder is not modified.
        SpannableStringBuilder style = new SpannableStringBuilder(builder);
        if (TextUtils.isEmpty(url)) return style;

        String text = builder.toString();
        int start = text.indexOf(url);
        int end;

        do {
            end = start + url.length();

            if (start >= 0 && !TextUtils.isEmpty(url)) {
                style = applyUrlSpan(style, url, start, end, color, onClickListener);
            }

            // Each occurrence of the url text gets its own span, resuming after the previous match
            // as in applySizeToAllMatches.
            start = builder.toString().indexOf(url, end);
        } while (start > -1);

        return style;
    }

    /**
     * Builds the same span as applyUrlSpan, on a new builder.
     */
    public static SpannableStringBuilder createUrlSpan(String text, String url, int start, int end, @ColorRes int color, final View.OnClickListener onClickListener) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        style.setSpan(new URLSpan(url) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ResourceUtils.getColor(BaseApplication.getAppContext(), color));
            }

            @Override
            public void onClick(View widget) {
                onClickListener.onClick(widget);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public static SpannableStringBuilder createBlueUrlSpan(String text, String url, int start, int end, final View.OnClickListener onClickListener) {
        return createUrlSpan(text, url, start, end, R.color.base_blue_00a7ff, onClickListener);
    }

    /**
     * 字符是否合法，即匹配xml规范
     */
    public static boolean isValidXmlChar(char codePoint) {
        // Checks one UTF-16 char: surrogate halves 0xD800–0xDFFF fall outside every range, so a
        // character above 0xFFFF, stored as a surrogate pair, is rejected, as are 0xFFFE, 0xFFFF
        // and the controls 0x1–0x8, 0xB, 0xC and 0xE–0x1F.
        return codePoint == 0x0 ||
                codePoint == 0x9 ||
                codePoint == 0xA ||
                codePoint == 0xD ||
                codePoint >= 0x20 && codePoint <= 0xD7FF ||
                codePoint >= 0xE000 && codePoint <= 0xFFFD;
    }

}
