/*
 * Limits text entered through Android's InputFilter hook to maxLength units. Each run matched by
 * EMOJI_PATTERN counts as one unit, and every other UTF-16 char counts as one. filter cuts the
 * incoming text, the current text and its selected slice into units with splitByEmoji, which gets
 * the regex matches from findMatches and walks the string. clipToLimit then compares the room left
 * with the incoming unit count and follows the InputFilter contract: null keeps the input as
 * typed, and an empty or shorter string replaces it. The optional listener hears whenever input is
 * blocked or cut.
 */
package com.syralia.cca.module.base.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputFilter implements InputFilter {

    //表情符编码范围（emoji编码集合）
    public static final String EMOJI_PATTERN = "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)";

    /**
     * Maximum number of units; setMaxLength changes it and the next filter call uses the new
     * value.
     */
    private int maxLength;
    /**
     * Optional; when null, blocked or cut input is reported to no one.
     */
    private OnLimitListener listener;

    public EmojiInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    public interface OnLimitListener {
        void onLimitReached();
    }

    public EmojiInputFilter setListener(OnLimitListener listener) {
        this.listener = listener;
        return this;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * description: 分割输入框的内容为一个个字符
     */
    private List<String> splitByEmoji(String msg) {
        // Empty text yields no units, so an empty source always fits unless the room left is zero
        // or below.
        if (msg.length() == 0) {
            return new ArrayList<>();
        }
        List<String> result = new ArrayList<>();
        List<String> emoji = findMatches(msg, EMOJI_PATTERN);

        int emojiIndex = 0;
        int index = 0;
        int searchFrom = 0;
        // Matches are consumed in order, and searchFrom is where the next search starts. "a😀b" with
        // one match gives ["a","😀","b"]: 3 units for 4 chars.
        while (index < msg.length()) {
            // With no matches, every char becomes its own unit, including each half of an
            // unmatched surrogate pair.
            if (emoji.size() > 0) {
                // The search starts past the previous match, so an earlier emoji with the same
                // text is not found again; any index short of found is plain text.
                int found = msg.indexOf(emoji.get(emojiIndex), searchFrom);
                if (index != found) {
                    // 普通字符
                    result.add(msg.substring(index, index+1));
                    index += 1;
                } else {
                    searchFrom = found + emoji.get(emojiIndex).length();
                    result.add(msg.substring(index, index + emoji.get(emojiIndex).length()));
                    index += emoji.get(emojiIndex).length();
                    // 当检测到emoji后，避免越界情况
                    emojiIndex ++;
                    // After the last match, emojiIndex stays on it; no occurrence at index is
                    // found past searchFrom, so the remaining chars become single units.
                    if (emojiIndex == emoji.size()) {
                        emojiIndex--;
                    }
                }
            } else {
                result.add(msg.substring(index, index+1));
                index += 1;
            }
        }
        return result;
    }

    private CharSequence clipToLimit(List<String> source, int sStart, int sEnd,
                                 List<String> dest, int dStart, int dEnd) {
        //剩余可输入字条数量
        int count = maxLength - (dest.size() - (dEnd - dStart));
        CharSequence newSource;

        // No room left, so the empty string drops the whole insertion; e.g. maxLength 10 with 10
        // units and nothing selected gives count 0. A deletion also lands here when the text is
        // already over the limit; it still goes through because its replacement is empty, but the
        // listener fires.
        if (count <= 0) {
            newSource = "";
            if (listener != null) {
                listener.onLimitReached();
            }
        } else if (count >= sEnd - sStart) {
            newSource = null;
        } else {
            newSource = "";
            // Partial fit keeps only the first count units, joined back together, so an emoji is
            // kept whole or dropped, never split. Example: maxLength 10 and 8 units with 2
            // selected gives count 10 - 6 = 4, so a 6-unit paste keeps its first 4 units.
            int newSEnd = sStart + count;
            for (int i = sStart; i < newSEnd; i++) {
                newSource += source.get(i);
            }
            if (listener != null) {
                listener.onLimitReached();
            }
        }
        return newSource;
    }

    private List<String> findMatches(String input, String regex) {
        List<String> result = new ArrayList<>();
        // The pattern is compiled on each call, and filter makes three calls per edit.
        Matcher matcher = Pattern.compile(regex).matcher(input);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int dstart, int dend) {
        List<String> sourceList = splitByEmoji(source.toString());
        List<String> destList = splitByEmoji(destination.toString());
        List<String> selectedList = splitByEmoji(destination.subSequence(dstart, dend).toString());
        // The whole source is counted, and the destination selection is counted as freeing as
        // many units as it contains.
        return clipToLimit(sourceList, 0, sourceList.size(), destList, destList.size() - selectedList.size(), destList.size());
    }
}
