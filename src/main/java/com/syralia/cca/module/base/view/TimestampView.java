/*
 * Shows a formatted time in a text view that is inflated from the timestamp item layout into this
 * frame. Each constructor calls initView, so timeView is set before setTime can run.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.util.TimeUtils;

public class TimestampView extends FrameLayout {
  private TextView timeView;

  public TimestampView(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    inflate(context, R.layout.base_message_item_timestamp, this);
    timeView = findViewById(R.id.timestampView_time_tv);
  }

  public void setTime(long time) {
    // All formatting is left to TimeUtils.formatTimestamp, and time is passed through unchanged.
    timeView.setText(TimeUtils.formatTimestamp(getContext(), time, true));
  }

  public TimestampView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public TimestampView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }
}
