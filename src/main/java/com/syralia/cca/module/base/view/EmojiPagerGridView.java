/*
 * A grid of emoji, eight per row, with a delete button, that reports taps to an
 * EmojiClickListener. The emoji come from an integer string array, each entry turned into the
 * characters of one code point. Each cell is a square one eighth of the screen wide. The EditText
 * overload of setOnItemClickListener builds a listener that inserts at the cursor with a 200-char
 * cap. Its delete removes one or two chars from the end of the text.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;
import com.syralia.cca.module.base.listener.EmojiClickListener;
import com.syralia.cca.module.base.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerGridView extends FrameLayout {
    @BindView(R2.id.emojiPagerListRv)
    RecyclerView emojiPagerListRv;

    @BindView(R2.id.emojiDeleteIv)
    ImageView emojiDeleteIv;

    private EmojiClickListener listener;

    /**
     * One shared instance is applied to every cell, so all cells stay the same square size.
     */
    private ViewGroup.LayoutParams itemLayoutParams;

    public EmojiPagerGridView(Context context) {
        super(context);
        init(context);
    }

    public EmojiPagerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiPagerGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.base_emoji_grid_layout, this);
        ButterKnife.bind(this);

        // Example: a 1080px screen gives 135px cells, matching the 8 grid columns.
        int size = DensityUtils.getScreenWidth(context) / 8;
        itemLayoutParams = new ViewGroup.LayoutParams(size, size);

        emojiPagerListRv.setLayoutManager(new GridLayoutManager(context, 8));
        EmojiAdapter adapter = new EmojiAdapter();
        emojiPagerListRv.setAdapter(adapter);

        // The data is loaded once here. The delete handler reads listener at tap time, so a
        // listener set later still receives the calls.
        adapter.setNewData(loadEmojis(context));

        emojiDeleteIv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete();
            }
        });
    }

    /**
     * Each entry is parsed as a decimal code point. A non-numeric entry throws
     * NumberFormatException. Character.toChars gives two chars for code points above U+FFFF and
     * one otherwise.
     */
    protected List<String> loadEmojis(Context context) {
        String[] emojis = ResourceUtils.getStringArray(context, R.array.base_emoji_list);
        List<String> data = new ArrayList<>();
        for (String str : emojis) {
            data.add(String.valueOf(Character.toChars(Integer.parseInt(str))));
        }
        return data;
    }

    protected class EmojiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        EmojiAdapter() {
            super(R.layout.base_item_emoji);
        }

        @Override
        protected View getItemView(int layoutResId, ViewGroup parent) {
            // Inflated against the parent without attaching, then given the shared square params
            // in place of the layout's own.
            View view = mLayoutInflater.inflate(layoutResId, parent, false);
            view.setLayoutParams(itemLayoutParams);
            return view;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            EmojiText emojiText = helper.getView(R.id.emoji_tv);
            emojiText.setText(item);

            // The listener is read when tapped, not when bound, so a listener set after binding is
            // still used.
            helper.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmojiClick(item);
                }
            });
        }
    }

    public void setOnItemClickListener(EmojiClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any listener set before with one that edits editText directly.
     */
    public void setOnItemClickListener(EditText editText) {
        this.listener = new EmojiClickListener() {
            @Override
            public void onEmojiClick(String emoji) {
                int index = editText.getSelectionStart();
                // This limit counts the total length of the text plus the emoji.
                if (emoji.length() + editText.getText().length() > 200) {
                    return;
                }

                // insert changes the Editable in place. The cursor is then moved to just after the
                // inserted emoji.
                editText.setText(editText.getText().insert(index, emoji));
                editText.setSelection(index + emoji.length());
            }

            @Override
            public void onDelete() {
                String text = editText.getText().toString();

                if (TextUtils.isEmpty(text)) {
                    return;
                }
                //默认删减一位
                int chars = 1;
                // Deletion always works on the end of the text, not at the cursor. Two chars are
                // removed when UIUtil.isValidXmlChar rejects the last one, which covers the
                // two-char values built for large code points.
                if (!UIUtil.isValidXmlChar(text.charAt(text.length() - 1))) {
                    // 删减两位
                    chars = 2;
                }
                // The cursor is moved to the new end.
                editText.setText(editText.getText().subSequence(0, text.length() - chars));
                editText.setSelection(editText.getText().length());
            }
        };
    }
}
