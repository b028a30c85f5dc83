/*
 * Shows a user's tags as wrapped, centered chips in a flex layout, limited to two lines unless
 * expanded, followed by optional add and expand/collapse icon buttons. setTags copies the list and
 * posts refreshTags so that the real width is known; refreshTags then rebuilds every child. It
 * fits the tags line by line using text widths from a shared TextPaint, then hands off to trimTags
 * when collapsed or addCollapseButton when expanded to append the buttons. Expanding and
 * collapsing call refreshTags again and report height changes through OnExpandListener. Tapping a
 * tag or the add button opens the personal label screen with REQUEST_CODE_ADD, so the view needs
 * an Activity context.
 */
package com.syralia.cca.module.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.beanextra.UserTag;
import com.syralia.cca.comp.router.navigation.Navigator;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自适应的标签View
 *
 * @see com.google.android.flexbox.FlexboxLayout
 */
public class LabelView extends FlexboxLayout {

    /**
     * Private copy of the tags being shown. Child index i holds tags.get(i) for every tag child,
     * which trimTags relies on when it measures a child by its index.
     */
    private List<UserTag> tags = new ArrayList<>();
    /**
     * Created once in initView and shared by every icon button and tag chip. Icons are square at
     * tagMinWidth, while tags wrap their width at the same height, both with margin on every side.
     */
    private FlexboxLayout.LayoutParams iconParams, tagParams;
    /**
     * Measures tag names at the same 12sp size the chips use, so measured widths match the
     * rendered text.
     */
    private TextPaint textPaint = new TextPaint();

    /**
     * 标签数未达上限，需显示添加按钮
     */
    private boolean collapsed = false;

    /**
     * 标签数量上限
     */
    private int maxCount = 10;

    /**
     * 标签的外边距
     */
    private int margin = DensityUtils.dp2px(BaseApplication.getAppContext(), 3);

    /**
     * 标签的最小宽度
     */
    private int tagMinWidth = DensityUtils.dp2px(BaseApplication.getAppContext(), 22);

    /**
     * 标签的内容间隔
     */
    private int tagPadding = DensityUtils.dp2px(BaseApplication.getAppContext(), 6);

    /**
     * Receives onClose whenever setTags accepts a changed list or the collapse button is tapped,
     * and onExpand after the expand button is tapped.
     */
    private OnExpandListener expandListener;

    public LabelView(Context context) {
        super(context);

        initView(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // 顶部对齐
        setAlignItems(AlignItems.FLEX_START);
        // 居中
        setJustifyContent(JustifyContent.CENTER);
        // 自动换行
        setFlexWrap(FlexWrap.WRAP);

        // 设置画笔
        textPaint.setTextSize(DensityUtils.sp2px(context, 12));

        iconParams = new LayoutParams(tagMinWidth, tagMinWidth);
        iconParams.setMargins(margin, margin, margin, margin);

        tagParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagMinWidth);
        tagParams.setMargins(margin, margin, margin, margin);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * maxCount is stored even when the list is unchanged, but only a changed list triggers a
     * rebuild.
     */
    public void setTags(@Nullable List<UserTag> tags, int maxCount) {
        this.maxCount = maxCount;

        if (!tagsChanged(tags)) {
            return;
        }

        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }

        // Posted so the rebuild runs after layout, when getWidth returns the real width that the
        // line fitting depends on.
        post(() -> refreshTags(false));

        if (expandListener != null) {
            expandListener.onClose();
        }
    }

    /**
     * Null or empty input, an empty current list or a size mismatch always count as changed, so an
     * empty list rebuilds the placeholder each time. Otherwise items at equal positions must match
     * in id and name, so a reordering also counts as a change.
     */
    private boolean tagsChanged(List<UserTag> tags) {
        if (tags == null || tags.isEmpty() || this.tags.isEmpty() || this.tags.size() != tags.size()) {
            return true;
        }

        for (int i = 0; i < tags.size(); i++) {
            UserTag tag1 = tags.get(i);
            UserTag tag2 = this.tags.get(i);
            if (tag1.getId() != tag2.getId() || !tag1.getName().equals(tag2.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 刷新标签
     */
    private void refreshTags(boolean expand) {
        // Every rebuild starts from no children, so the buttons appended at the end never pile up.
        removeAllViews();

        // With no tags, a single placeholder chip from a string resource is shown and no buttons
        // are added.
        if (tags.isEmpty()) {
            addTagView(ResourceUtils.getString(R.string.mine_set_the_label));
            return;
        }

        // collapsed is true while the count is below maxCount; in that case an add button follows
        // the tags.
        collapsed = tags.size() < maxCount;

        int width = getWidth();
        // 为最后的按钮留出位置
        int maxWidth = tagMinWidth + 2 * margin;
        // Example: with tagMinWidth 66px and margin 9px, one icon slot needs 84px; if the add
        // button is also needed, the reserve becomes 168px.
        if (collapsed) {
            // 还需放下添加按钮
            maxWidth *= 2;
        }
        // width is the space left on the current line, and a tag that does not fit starts a new
        // line. In collapsed mode, reaching the third line stops the loop before that tag is
        // added, so width still holds what remains of line two.
        int lines = 1;
        for (int i = 0; i < tags.size(); i++) {
            int tagWidth = measureTagWidth(i);
            if (width > tagWidth) {
                // 位置足够
                width -= tagWidth;
                addTagView(tags.get(i).getName());
            } else {
                // 位置不够，换行
                if (++lines == 3 && !expand) {
                    // 检查是否超过2行，超过不显示
                    break;
                }
                width = getWidth() - tagWidth;
                addTagView(tags.get(i).getName());
            }
        }

        // Expanded mode shows every tag and just appends the collapse button. Collapsed mode
        // passes isNeedAnim true only when tags were cut off at the third line.
        if (lines <= 2) {
            if (expand) {
                addCollapseButton();
            } else {
                trimTags(lines, width, maxWidth, false);
            }
        } else {
            if (expand) {
                addCollapseButton();
            } else {
                trimTags(lines, width, maxWidth, true);
            }
        }
    }

    /**
     * Each chip shows single-line, ellipsized, white 12sp text centered on the tag background, and
     * is at least tagMinWidth wide.
     */
    private void addTagView(String tagString) {
        TextView textView = new TextView(getContext());
        textView.setText(tagString);
        textView.setMaxLines(1);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLayoutParams(tagParams);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.base_user_tag);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(tagPadding, 0, tagPadding, 0);
        textView.setMinWidth(tagMinWidth);
        addView(textView);
        // The cast requires the view's context to be an Activity when a chip is tapped.
        textView.setOnClickListener(v -> Navigator.openPersonalLabel((Activity) getContext(), REQUEST_CODE_ADD));
    }

    /**
     * 用以标识添加/修改 标签
     */
    public static final int REQUEST_CODE_ADD = 100;

    /**
     * Shares the tag chips' click action, so tapping it opens the same label screen.
     */
    private void addAddButton() {
        View imageButton = createIconButton(R.drawable.mine_ic_add);
        imageButton.setOnClickListener(v -> Navigator.openPersonalLabel((Activity) getContext(), REQUEST_CODE_ADD));
        addView(imageButton);
    }

    /**
     * Icon buttons use the shared square iconParams and the tag background, with the given
     * drawable as the image.
     */
    private View createIconButton(@DrawableRes int id) {
        ImageButton imageButton = new ImageButton(getContext());
        imageButton.setLayoutParams(iconParams);
        imageButton.setBackgroundResource(R.drawable.base_user_tag);
        imageButton.setImageResource(id);
        return imageButton;
    }

    /**
     * 添加展开按钮
     */
    private void addExpandButton(boolean isNeedAnim) {
        // The add button is added first so it sits before the expand icon. With isNeedAnim false,
        // only the add button (if collapsed) is added.
        if (collapsed) {
            addAddButton();
        }

        if (!isNeedAnim) {
            return;
        }

        View imageButton = createIconButton(R.drawable.icon_expand_down);

        imageButton.setOnClickListener(v -> {
            refreshTags(true);
            if (expandListener != null) {
                int expandLine = calculateLines();
                // Reports the extra height beyond the two collapsed lines: margin plus one row of
                // tagMinWidth + 2*margin per extra line. For example, 4 lines with tagMinWidth 66
                // and margin 9 give 9 + 2*84 = 177.
                expandListener.onExpand(margin + ((expandLine - 2) * (tagMinWidth + 2 * margin)));
            }
        });

        addView(imageButton);
    }

    /**
     * Used only in expanded mode; tapping the icon rebuilds the collapsed layout and reports
     * onClose.
     */
    private void addCollapseButton() {
        if (collapsed) {
            addAddButton();
        }

        View imageButton = createIconButton(R.drawable.icon_collapse_up);
        imageButton.setOnClickListener(v -> {
            refreshTags(false);
            if (expandListener != null) {
                expandListener.onClose();
            }
        });
        addView(imageButton);
    }

    /**
     * Repeats the line fitting of refreshTags over all tags without the two-line cap, giving the
     * line count of the expanded layout.
     */
    private int calculateLines() {
        int width = getWidth();
        int lines = 1;
        for (int i = 0; i < tags.size(); i++) {
            int tagWidth = measureTagWidth(i);
            if (width > tagWidth) {
                width -= tagWidth;
            } else {
                ++lines;
                width = getWidth();
                width -= tagWidth;
            }
        }
        return lines;
    }

    /**
     * Makes room for the trailing buttons in collapsed mode. When the remaining width exceeds the
     * reserve, or everything fits on one line, the buttons are simply appended. Otherwise the last
     * chip is removed, plus a second one if the freed space still falls short.
     */
    private void trimTags(int lines, int width, int maxWidth, boolean isNeedAnim) {
        if (width > maxWidth) {
            addExpandButton(isNeedAnim);
            return;
        }

        // Any second line turns on the expand icon, even when no tag was cut off.
        if (!isNeedAnim && lines >= 2) {
            isNeedAnim = true;
        }

        if (lines <= 1) {
            addExpandButton(isNeedAnim);
            return;
        }

        // 最后一个标签
        int index = getFlexItemCount() - 1;
        // Measured before removal. The child index equals the tag index because the children hold
        // tags 0..n-1 in order.
        int oldWidth = measureTagWidth(index);
        // 删去
        removeViewAt(index);
        // Example: with a reserve of 168, 40 left on the line and a removed chip of 100, the sum
        // is 140 < 168, so one more chip is removed.
        if (width + oldWidth < maxWidth) {
            // 放不下了，再删一个
            removeViewAt(getFlexItemCount() - 1);
        }

        addExpandButton(isNeedAnim);
    }

    private int measureTagWidth(int index) {
        // Example: a 60px name with tagPadding 18 and margin 9 gives 60 + 36 + 18 = 114px, the
        // space the chip takes on its line.
        return (int) (textPaint.measureText(tags.get(index).getName()) + 2 * tagPadding + 2 * margin);
    }

    private void onCollapseRequested(int currWidth, int maxWidth) {
        addCollapseButton();
    }

    /**
     * onExpand receives the extra height computed in the expand button's listener, not a total
     * height.
     */
    public interface OnExpandListener {

        /**
         * 展开至需要的高度
         * @param height 需要的高度
         */
        void onExpand(int height);

        /**
         * 恢复默认高度
         */
        void onClose();
    }

}
