/*
 * Placeholder frame that inflates an image and a text line. The text is a network-failure message
 * followed by a clickable retry phrase; a tap on that phrase calls the registered retry listener
 * and logs a ClickRetry event.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.community.R;

public class EmptyArticleView extends FrameLayout {

    /**
     * Null until set. While it is null, taps on the retry phrase do nothing and log nothing.
     */
    private OnClickListener retryListener;

    public EmptyArticleView(Context context) {
        this(context, null);
    }

    public EmptyArticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so init runs exactly once per instance.
     */
    public EmptyArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * INVISIBLE keeps the text's layout space, so the image does not move.
     */
    public void hideText() {
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setVisibility(INVISIBLE);
    }

    protected void init(Context context) {
        inflate(context, R.layout.community_layout_empty_view, this);
        String retryText = ResourceUtils.getString(getContext(), R.string.community_network_failed);
        String clickRetryText = ResourceUtils.getString(getContext(), R.string.community_click_retry);
        // The retry phrase is appended to the failure message so that the span can find it inside
        // the full text.
        setRetryText(retryText + clickRetryText, clickRetryText);
    }

    public void setImage(@DrawableRes int drawable) {
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setImageResource(drawable);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * Only the first occurrence of clickText becomes clickable. LinkMovementMethod is needed for
     * the span to receive taps at all.
     */
    public void setRetryText(String totalText, String clickText) {
        TextView textView = findViewById(R.id.textView);
        textView.setText(UIUtil.createClickSpanFirstMatch(totalText, clickText, ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.blue_3bc3ff), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "ClickRetry");
                }
            }
        }));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
