/*
 * Lists countries alphabetically, with letter headers, an optional placeholder and keyword
 * highlighting. Each row's section is the code of its first sortLetter character, uppercased.
 * convert shows the header only on the row that getPositionForSection reports as the first of that
 * section. A non-empty keyword highlights the first case-insensitive match in the name and, when
 * showCode is on, in "+code". The setters do not notify, so callers must refresh the list
 * themselves.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.bean.Country;
import com.syralia.cca.module.mine.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A section is the character code of a row's first sortLetter character, uppercased. getSections supplies no
 * labels.
 */
public class SelectHometownAdapter extends BaseQuickAdapter<Country, BaseViewHolder> implements SectionIndexer {
    /**
     * Defaults: letter headers and placeholder shown, code highlighting off.
     */
    private boolean showLetter = true;
    private boolean showPlaceholder = true;
    private boolean showCode = false;
    private String keyword;

    public SelectHometownAdapter() {
        // Country codes are not highlighted unless requested.
        this(false);
    }

    public SelectHometownAdapter(boolean showCode) {
        super(R.layout.mine_item_select_hometown);
        this.showCode = showCode;
    }

    public SelectHometownAdapter(boolean showLetter, boolean showPlaceholder) {
        // Goes through this(false), so this form never enables code highlighting.
        this(false);
        this.showLetter = showLetter;
        this.showPlaceholder = showPlaceholder;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Country item) {
        helper.setText(R.id.countryName, item.name);
        helper.setText(R.id.countryCode, item.unicode);
        // Requires a non-empty sortLetter, because substring(0, 1) throws on an empty string.
        helper.setText(R.id.countryCatalog, item.sortLetter.substring(0, 1));

        int position = helper.getLayoutPosition();
        // With rows Algeria, Angola, Benin: row 1 is in section 65, which starts at row 0, so it
        // gets no header. Row 2 is in section 66, which starts at row 2, so it shows "B".
        boolean isFirstOne = position == getPositionForSection(getSectionForPosition(position));
        helper.setGone(R.id.countryCatalog, isFirstOne && showLetter);
        // The placeholder is shown while showPlaceholder is true.
        helper.setGone(R.id.placeholderView, showPlaceholder);

        if (!TextUtils.isEmpty(keyword)) {
            // the keyword is matched literally, so characters such as '+' do not break the pattern
            Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            SpannableString nameSpan = new SpannableString(item.name);

            Matcher matcher = p.matcher(nameSpan);
            // Only the first match in the name is coloured. Without a match, the plain name set
            // above stays.
            if (matcher.find()) {
                int posBegin = matcher.start();
                int posEnd = matcher.end();

                nameSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(mContext, com.syralia.cca.module.base.R.color.blue_3bc3ff)), posBegin, posEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.countryName, nameSpan);
            }

            if (showCode) {
                // The "+" prefix lets a keyword such as "+1" match the start of a code.
                SpannableString codeSpan = new SpannableString("+" + item.code);
                matcher = p.matcher(codeSpan);

                if (matcher.find()) {
                    int posBegin = matcher.start();
                    int posEnd = matcher.end();

                    codeSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(mContext, com.syralia.cca.module.base.R.color.blue_3bc3ff)), posBegin, posEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.countryCode, codeSpan);
                }
            }
        }


    }

    public void setKeyword(String keyword) {
        // Applies only to rows bound after this call.
        this.keyword = keyword;
    }

    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
    }

    public void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied, so an indexer UI gets nothing to display for sections.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The '*' section always maps to the top row.
        if (sectionIndex == '*') {
            return 0;
        }

        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = getData().get(i).sortLetter;
            // The scan ends at the first row with an empty sortLetter, returning -1 even if a
            // later row would match. No layout position equals -1, so convert then shows no
            // header.
            if (TextUtils.isEmpty(sortStr)) {
                return -1;
            }

            // Uppercased before comparing, so "a" and "A" fall in the same section.
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);

            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the uppercased character code, e.g. 65 for "A…". An empty sortLetter gives 0.
        if (TextUtils.isEmpty(getData().get(position).sortLetter)) {
            return 0;
        }
        return getData().get(position).sortLetter.toUpperCase(Locale.CHINESE).charAt(0);
    }


}
