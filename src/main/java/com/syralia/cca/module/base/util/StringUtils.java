/*
 * Holds the shared text helpers: short and grouped counts, http-prefixing of bare links, URL and
 * phone scans with the patterns from RegexSpanUtilsKt, random letter-and-digit keys, and reading
 * of @-mention links. Mention checks go in two steps: containsAt is a plain substring test for the
 * link prefix, and parseAtUserIds scans with MENTION for the ids. containsUserMention runs the
 * cheap test first and only then the scan. Several public methods are alternative names that
 * forward to one of these.
 */
package com.syralia.cca.module.base.util;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the chat and feed screens. An @-mention in a group message is the HTML link
 * {@code <a href="cca://user/<userId>">@name</a>} ("all" for everyone), as AtHtml reads it.
 */
public final class StringUtils {

    /**
     * Used only for the substring test in containsAt, so text that merely contains this prefix
     * counts as having a mention even where MENTION finds no id.
     */
    private static final String MENTION_URL = "cca://user/";
    /**
     * Captures the id after the prefix up to the closing quote or a backslash; the optional
     * backslash before each quote lets it match the link also when its quotes are
     * backslash-escaped.
     */
    private static final Pattern MENTION = Pattern.compile("href=\\\\?\"cca://user/([^\"\\\\]+)\\\\?\"");
    private static final Pattern URL = Pattern.compile(RegexSpanUtilsKt.URL_PATTERN, Pattern.CASE_INSENSITIVE);
    private static final Pattern PHONE = Pattern.compile(RegexSpanUtilsKt.PHONE_PATTERN);
    /**
     * 62 characters, which generateRandomKey picks from.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isSingleLine(String text) {
        // A null text counts as single-line.
        return text == null || text.indexOf('\n') < 0;
    }

    /** 999 → "999", 1250 → "1.2K", 3400000 → "3.4M". */
    public static String formatCount(long count) {
        // The decimal separator of "0.#" follows the device locale, while formatNumber fixes
        // Locale.US.
        DecimalFormat format = new DecimalFormat("0.#");
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            // Floor truncates, not rounds: 1290 gives floor(12.9)=12, so "1.2K", and 999999 gives
            // "999.9K", never "1000K".
            return format.format(Math.floor(count / 100d) / 10d) + "K";
        } else {
            return format.format(Math.floor(count / 100000d) / 10d) + "M";
        }
    }

    /** 1234567 → "1,234,567". */
    public static String formatNumber(long number) {
        // Locale.US keeps the comma grouping whatever the device language.
        return String.format(Locale.US, "%,d", number);
    }

    /** A link without a scheme is opened as http. */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return "http://" + url;
    }

    public static Matcher matchUrl(String text) {
        // Returns null for null text, so callers must check before calling find().
        return text == null ? null : URL.matcher(text);
    }

    public static ArrayList<String> extractUrls(String text) {
        return findAll(URL, text);
    }

    public static ArrayList<String> extractPhoneNumbers(String text) {
        return findAll(PHONE, text);
    }

    /**
     * Collects every match in order with duplicates kept; null text gives an empty list, never
     * null.
     */
    private static ArrayList<String> findAll(Pattern pattern, String text) {
        ArrayList<String> found = new ArrayList<>();
        if (text == null) {
            return found;
        }
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            found.add(matcher.group());
        }
        return found;
    }

    /** Random letters and digits, e.g. the secret key of a large file. */
    public static String generateRandomKey(int length) {
        SecureRandom random = new SecureRandom();
        // A negative length makes the StringBuilder constructor throw; 0 gives an empty key.
        StringBuilder key = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn on its own, uniformly from the 62 in KEY_CHARS.
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /** The text holds at least one @-mention link. */
    public static boolean containsAt(String content) {
        return content != null && content.contains(MENTION_URL);
    }

    public static boolean isAtTag(String content) {
        return containsAt(content);
    }

    public static boolean isAtHtml(String content) {
        return containsAt(content);
    }

    /** The mentioned user ids, comma-joined, in order of first mention ("all" included). */
    public static String parseAtUserIds(String content) {
        // The LinkedHashSet drops repeats but keeps first-seen order: mentions of b, a, b give
        // "b,a". No match gives an empty join.
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        if (content != null) {
            Matcher matcher = MENTION.matcher(content);
            while (matcher.find()) {
                ids.add(matcher.group(1));
            }
        }
        return TextUtils.join(",", ids);
    }

    public static String extractAtUserId(String content) {
        return parseAtUserIds(content);
    }

    /** The text mentions this user, or everyone. */
    public static boolean containsUserMention(String content, String userId) {
        if (!containsAt(content)) {
            return false;
        }
        for (String id : parseAtUserIds(content).split(",")) {
            // "all" matches every user, so a mention of everyone makes this true for any userId.
            if (id.equals("all") || id.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsMention(String content, String userId) {
        return containsUserMention(content, userId);
    }

    public static boolean isAtUser(String content, String userId) {
        return containsUserMention(content, userId);
    }
}
