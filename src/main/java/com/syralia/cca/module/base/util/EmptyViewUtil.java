/*
 * Builds placeholder views for screens: a tip text with an optional icon above it, a failure
 * message with a tappable retry link, and a half-transparent full-size overlay that catches
 * clicks. Most factory methods pass a drawable and a string to createEmptyView, which fills the
 * shared base_empty_no_data layout. createFailedView builds its retry link with UIUtil's
 * first-match click-span helper and records an analytics event on each tap.
 */
package com.syralia.cca.module.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;

/**
 * Every inflate here passes a null parent, so the root's layout_* XML attributes are not turned
 * into LayoutParams; the view gets its params when the caller adds it to a container.
 */
@SuppressLint("InflateParams")
public class EmptyViewUtil {
    public static View inflateLayout(Context context, @LayoutRes int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public static View createEmptyView(Context context, @DrawableRes int emptyIcon, @StringRes int emptyTip) {
        // The root of base_empty_no_data must be a TextView, or this cast throws
        // ClassCastException.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.base_empty_no_data, null);
        Drawable drawable = emptyIcon == 0 ? null : ResourceUtils.getDrawable(context, emptyIcon);
        // All four compound drawables are replaced, so an icon id of 0 also removes any drawable
        // the layout itself declared.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textView.setText(emptyTip);
        return textView;
    }

    public static View createNoDataView(Context context) {
        // Unlike createEmptyView, this keeps the layout's own XML text and drawable.
        return LayoutInflater.from(context).inflate(R.layout.base_empty_no_data, null);
    }


    public static View createFailedView(Context context, final View.OnClickListener listener) {
        View emptyView;
        emptyView = LayoutInflater.from(context).inflate(R.layout.base_empty_failed, null);
        TextView failTv = emptyView.findViewById(R.id.sourceTv);
        // A transparent highlight hides the background a tapped ClickableSpan would otherwise
        // flash.
        failTv.setHighlightColor(Color.TRANSPARENT);
        String sourceStr = ResourceUtils.getString(context, R.string.community_network_failed);
        String agreeStr = ResourceUtils.getString(context, R.string.community_click_retry);
        // A null listener is allowed; the tap is still recorded as an analytics event named
        // ClickRetry.
        View.OnClickListener clickableListener = v -> {
            if (listener != null){
                listener.onClick(v);
            }
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "ClickRetry");
        };
        // Only the first occurrence of the retry text in the joined string becomes clickable, so
        // if the failure text already contains it, that earlier copy is the one linked.
        failTv.setText(UIUtil.createClickSpanFirstMatch(sourceStr + agreeStr, agreeStr,
                ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.color_01bfbf), clickableListener));
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpan, and
        // the retry link would not react.
        failTv.setMovementMethod(LinkMovementMethod.getInstance());
        return emptyView;
    }

    public static View createSearchEmptyView(Context context, @StringRes int resId) {
        return createEmptyView(context, R.drawable.img_sousou, resId);
    }

    public static View createNoContentView(Context context, @StringRes int resId) {
        return createEmptyView(context, R.drawable.img_wuneirong, resId);
    }

    public static View createNetworkFailView(Context context) {
        return createEmptyView(context, R.drawable.img_network_fail, R.string.search_fail_tip);
    }

    public static View createSearchEmptyTextView(Context context, int resId) {
        return createEmptyView(context, R.drawable.img_sousou, resId);
    }

    public static View createNoPeopleView(Context context) {
        return createEmptyView(context, R.drawable.img_wuneirong, R.string.search_no_people_tip);
    }

    public static View createClickableOverlay(Context context, View.OnClickListener onClickListener) {
        View view = new View(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        view.setLayoutParams(lp);

        view.setBackgroundColor(ResourceUtils.getColor(context, R.color.base_transparent_half));

        // Setting a listener makes the view clickable, so it consumes taps inside its full-size
        // bounds rather than passing them on.
        view.setOnClickListener(onClickListener);

        return view;
    }
}
