/*
 * Text view that re-wraps its text by measured width and draws only the first wrapped line itself.
 * When that line meets the length and width tests, it is drawn with its last three characters
 * replaced by "..." and with its characters spread to fill the width. onDraw copies the current
 * text, sets up the paint from the view, sets maxWidth to the content width and runs wrapLines,
 * which calls wrapLine recursively for each source line. It then sets the height from the wrapped
 * line count and draws. wrapText sizes the view from totalHeight, but it relies on the paint and
 * maxWidth set by an earlier onDraw.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动分割文本自定义View
 */
public class AutoSplitTextView extends AppCompatTextView {


    public static final String INDENT = "  ";
    /**
     * Pixels added to totalHeight for each wrapped line.
     */
    private static final int LINE_OFFSET = 40;

    private String text; // 显示的文本
    private int baseline; // 基线
    private int maxWidth; // 显示的最大宽度
    private int splitIndex; // 截取的位置
    private StringBuffer sourceText;

    private StringBuffer result = null;
    private Paint paint;

    // 总高度
    private int totalHeight = 0;
    /**
     * Largest split index seen so far; nothing resets it, so it can only grow across draws.
     */
    private int maxLineLength;

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Estimates a split by character proportion, then corrects it by measuring. Example: a
     * 60-character line measuring 900 px with maxWidth 400 gives baseCounts 2 and an initial split
     * at 60 / 3 = 20. The index then moves one character at a time until the prefix width crosses
     * maxWidth.
     */
    private String wrapLine(String line) {
        int bodyWidth = (int) paint.measureText(line);
        int bodyLen = line.length();

        //计算文本宽度是最大宽度的几倍
        int baseCounts = bodyWidth / maxWidth;

        // A line narrower than maxWidth, including an empty one, is returned as it is and adds one
        // line of height.
        if (baseCounts == 0) {
            totalHeight += LINE_OFFSET;
            return line;
        }

        int result = bodyLen / (baseCounts + 1);
        splitIndex = result;

        if (maxLineLength < splitIndex) {
            maxLineLength = splitIndex;
        }

        String firstText = line.substring(0, splitIndex);
        bodyWidth = (int) paint.measureText(firstText);

        // 如果换行后宽度还是没有达到设定的宽度
        if (bodyWidth < maxWidth) {
            // Grows the prefix until it reaches maxWidth, then drops its last two characters and
            // steps the index back by one.
            while (bodyWidth < maxWidth) {
                splitIndex++;
                firstText = line.substring(0, splitIndex);
                bodyWidth = (int) paint.measureText(firstText);
            }
            firstText = firstText.substring(0, firstText.length() - 2);
            splitIndex--;
        } else {
            // Shrinks the prefix until it is no wider than maxWidth, then drops one more
            // character.
            while (bodyWidth > maxWidth) {
                splitIndex--;
                firstText = line.substring(0, splitIndex);
                bodyWidth = (int) paint.measureText(firstText);
            }
            firstText = firstText.substring(0, firstText.length() - 1);
        }

        totalHeight += LINE_OFFSET;
        // The remainder is taken from splitIndex - 1 and wrapped recursively, with each level
        // adding LINE_OFFSET to totalHeight.
        return firstText + "\n" + wrapLine(line.substring(splitIndex - 1));
    }


    /**
     * Draws a leading two-space indent or two ideographic spaces as a block, then draws one
     * character at a time, adding xDis = (maxWidth - bodyWidth) / (length - 1) after each.
     * Example: maxWidth 400, bodyWidth 370 and 16 characters give 15 gaps of 2 px each.
     */
    private void drawJustifiedLine(Canvas canvas, int x, String line, float bodyWidth, int lineNo) {
        boolean hasIndent = hasIndent(x, line);
        float lineWidth = x;
        if (hasIndent) {
            canvas.drawText(INDENT, lineWidth, baseline, getPaint());
            lineWidth += StaticLayout.getDesiredWidth(INDENT, getPaint());
            line = line.substring(INDENT.length());
        }

        int wordNum = line.length() - 1;
        int start = 0;
        if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
            String rawStr = line.substring(0, 2);
            float rawWidth = StaticLayout.getDesiredWidth(rawStr, getPaint());
            canvas.drawText(rawStr, lineWidth, baseline, getPaint());
            lineWidth += rawWidth;
            start = 2;
        }
        float xDis = (maxWidth - bodyWidth) / wordNum;
        for (int i = start; i < line.length(); i++) {
            String letter = String.valueOf(line.charAt(i));
            float letterWidth = StaticLayout.getDesiredWidth(letter, getPaint());
            canvas.drawText(line.charAt(i) + "", lineWidth, baseline, getPaint());
            lineWidth += (letterWidth + xDis);
        }
    }

    /**
     * True when the line is longer than three characters and starts with two ASCII spaces.
     */
    private boolean hasIndent(int x, String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * Lines produced by split("\n") contain no newline, so every non-empty line passes this test.
     */
    private boolean isContinuedLine(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    public void wrapText() {
        wrapLines();
        setHeight(totalHeight);
    }

    /**
     * Resets the result and totalHeight before wrapping, so repeated draws do not accumulate.
     * Blank wrapped lines are skipped, and split drops trailing empty strings.
     */
    private void wrapLines() {
        result = new StringBuffer();
        totalHeight = 0;

        final String[] lines = sourceText.toString().split("\n");
        for (String line : lines) {
            String textLine = wrapLine(line);
            if (!TextUtils.isEmpty(textLine)) {
                result.append(textLine);
                result.append("\n");
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        text = getText().toString();
        sourceText = new StringBuffer(text);

        TextPaint paint = getPaint(); // 获取画笔
        paint.setColor(getCurrentTextColor()); // 画笔颜色
        paint.setTextSize(getTextSize()); // 字体大小
        paint.setTypeface(getTypeface()); // 字体的style type
        paint.drawableState = getDrawableState(); // DrawableState

        // Wrapping width excludes horizontal padding, matching where lines are drawn.
        maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        this.paint = paint;

        wrapLines();

        // The first baseline is the top padding plus the text size.
        baseline = getPaddingTop();
        baseline += getTextSize();

        final Layout layout = getLayout();
        // getLayout is null before the first layout, so nothing is drawn until then.
        if (layout == null) return;
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // Line height is ceil(descent - ascent), scaled by the spacing multiplier, plus the extra
        // spacing. Example: 40.2 rounds up to 41, and 41 × 1.2 + 0 gives 49.
        int textHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        String[] lines = result.toString().split("\n");
        // setHeight sets both the minimum and maximum height, so after one call getMaxHeight
        // matches and later draws stop requesting a new height until the line count changes.
        if (lines.length > 0 && getMaxHeight() != textHeight * lines.length) {
            // 按行数设置高度
            setHeight(textHeight * lines.length);
        }

        final int len = lines.length;


        boolean isOneLine = len == 1;
        // 只绘制第一行
        for (int i = 0; i < 1; i++) {
            // An empty result still splits to one empty string, so lines[0] always exists.
            final String line = lines[i];
            final float bodyWidth = StaticLayout.getDesiredWidth(line, 0, line.length(), getPaint());

            if (TextUtils.isEmpty(line)) {
                continue;
            }

            //如果行的长度大于最大长度且加了...超出最大宽度
            int widthWithDot = (int) this.paint.measureText(line + "....");
            if(isOneLine) {
                canvas.drawText(lines[i], getPaddingLeft(), baseline, this.paint);
            } else if (isContinuedLine(line) && line.trim().length() > maxLineLength - 5 && maxWidth < widthWithDot) {
                String linesub = lines[i].substring(0, lines[i].length() - 3) + "...";
                drawJustifiedLine(canvas,getPaddingLeft(), linesub, bodyWidth, i);
            } else {
                canvas.drawText(lines[i], getPaddingLeft(), baseline, this.paint);
            }

            // Advances one line height per drawn line.
            baseline += textHeight;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
