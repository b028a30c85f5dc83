/*
 * Shows announcement text on two lines, ending with a check-all label. setInfo puts the whole text
 * in the first TextView and sets a flag. The next onMeasure uses that text's real line breaks: it
 * keeps only the first line in the first view, moves the rest into the second view, and measures
 * again. On later passes, the check-all label is shown only when the second view's first line is
 * cut short with an ellipsis.
 */
package com.syralia.cca.module.message.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syralia.cca.module.message.R;

public class GroupAnnounceContainer extends ConstraintLayout{

    TextView firstLineText;
    TextView secondLineText;
    TextView checkAllText;

    /**
     * 文本是否需要分割
     */
    private boolean needsSplit = false;

    private String info = "";
    private int lineStart = 0;
    private int lineEnd = 0;

    public GroupAnnounceContainer(@NonNull Context context) {
        this(context, null);
    }

    public GroupAnnounceContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupAnnounceContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.message_announcement_container, this);
        firstLineText = findViewById(R.id.content_line_one_tv);
        secondLineText = findViewById(R.id.content_line_two_tv);
        checkAllText = findViewById(R.id.check_all_tv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 一行文字的时候需要展开全文字样消失
        if (needsSplit) {
            // The line count comes from the super.onMeasure call above, measured with the full
            // text and before max lines is limited to one.
            int lineCount = firstLineText.getLineCount();
            firstLineText.setMaxLines(1);
            // Text that fits on a single line needs no second line or check-all label. needsSplit
            // stays true in this case, so later measures repeat this check.
            if (lineCount < 2) {
                secondLineText.setVisibility(GONE);
                checkAllText.setVisibility(GONE);
            } else {
                // Clearing the flag first means the split happens once per setInfo, even though
                // measure() below re-enters this method.
                needsSplit = false;
                firstLineText.setMaxLines(1);
                // The offsets are character positions in info. For example, if "abcdef" wraps
                // after "abcd", lineStart is 0 and lineEnd is 4, giving "abcd" on the first line
                // and "ef" on the second.
                lineStart = firstLineText.getLayout().getLineStart(0);
                lineEnd = firstLineText.getLayout().getLineEnd(0);
                firstLineText.setText(info.substring(lineStart, lineEnd));
                secondLineText.setVisibility(VISIBLE);
                // INVISIBLE rather than GONE keeps the label's space in the layout while the
                // second line is measured.
                checkAllText.setVisibility(INVISIBLE);
                secondLineText.setText(info.substring(lineEnd));
                // Measuring again applies the shortened texts. That nested pass goes to the
                // else-if branch, where the ellipsis check can show the label.
                measure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (secondLineText.getLayout() != null && secondLineText.getLayout().getEllipsisCount(0) > 0) {
            checkAllText.setVisibility(VISIBLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setInfo(String info) {
        // Each new text arms a new split on the next measure pass.
        needsSplit = true;
        this.info = info;
        firstLineText.setText(info);
    }
}
