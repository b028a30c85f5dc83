/*
 * Formats phone number strings for display with libphonenumber. parseNumber is given the region
 * "ZZ", so only numbers in international form with a leading "+" parse, and it returns null unless
 * the number is valid. The other methods take the country code digits from that result and cut
 * that many characters off the string itself, then format the rest with formatGrouped, which adds
 * spaces by length, or with maskMiddleDigits, which hides middle digits behind "****".
 */
package com.syralia.cca.module.base.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

/**
 * 本类对电话号码的国际和国内格式化，隐藏部分数值，分格格式和实现获取国家码
 */

public class PhoneFormatter {

    /**
     * The second insert counts the space already added, for example "13812345678" becomes "138
     * 12345678" and then "138 1234 5678"; lengths outside 7 to 12 are returned unchanged.
     */
    public static String formatGrouped(String number) {
        StringBuilder builder = new StringBuilder(number);
        if (number.length() == 7 || number.length() == 8) {
            builder.insert(2, " ");
        } else if (number.length() == 9) {
            builder.insert(3, " ");
        } else if (number.length() == 10) {
            builder.insert(2, " ");
            builder.insert(7, " ");
        } else if (number.length() == 11) {
            builder.insert(3, " ");
            builder.insert(8, " ");
        } else if(number.length() == 12) {
            builder.insert(2, " ");
            builder.insert(8, " ");
        }
        return builder.toString();
    }

    public static String countryCodePrefix(String phone) {
        PhoneNumber parser = parseNumber(phone);
        // Gives a bare "+" when the number does not parse as valid.
        return "+" + (parser != null ? "" + parser.getCountryCode() : "");
    }

    public static String stripCountryCode(String phone) {
        PhoneNumber parser = parseNumber(phone);
        String region = (parser != null ? "" + parser.getCountryCode() : "");
        // Skips the "+" and the code digits, for example "+8613812345678" with code 86 gives
        // "13812345678"; without a parse only the first character is dropped.
        return phone.substring(region.length() + 1);
    }

    public static String maskMiddleDigits(String phone) {
        phone = phone.replace("+", "");
        String prefix;
        String suffix;
        // For example "8613812345678" (13 digits) keeps "86138" and "5678", giving
        // "86138****5678"; the 11-digit "13812345678" gives "1381****678".
        if (phone.length() <= 9) {
            prefix = phone.substring(0, phone.length() - 6);
            suffix = phone.substring(7, phone.length());
        } else if (phone.length() <= 12) {
            prefix = phone.substring(0, phone.length() - 7);
            suffix = phone.substring(8, phone.length());
        } else {
            prefix = phone.substring(0, phone.length() - 8);
            suffix = phone.substring(9, phone.length());
        }
        return prefix + "****" + suffix;
    }

    public static PhoneNumber parseNumber(String source) {
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // ZZ for unknown
            PhoneNumber parser = phoneUtil.parse(source, "ZZ");
            if (phoneUtil.isValidNumber(parser)) {
                return parser;
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatInternational(String source) {
        PhoneNumber parser = parseNumber(source);
        String region = "";
        if (parser != null)
            region = "" + parser.getCountryCode();
        source = maskMiddleDigits(source);
        // Masking has already removed the "+", so cutting the code length off leaves the national
        // part, for example "+8613812345678" gives "+86 138 **** 5678".
        return "+" + (region + " " + formatGrouped(source.substring(region.length(), source.length())));
    }

    public static String formatWithCountryCode(String source) {
        PhoneNumber parser = parseNumber(source);
        String region = "";
        if (parser != null)
            region = "" + parser.getCountryCode();
        source = source.trim();
        source = source.replace("+", "");
        // Parsing uses the untrimmed input while slicing uses the trimmed one, for example
        // "+8613812345678" gives "+86 13812345678".
        return "+" + (region + " " + source.substring(region.length()));
    }

    public static String formatNational(String source) {
        PhoneNumber parse = parseNumber(source);
        String region = "";
        if (parse != null) {
            region = ("" + parse.getCountryCode());
        }
        // A parsed number is grouped from its numeric national number; an unparsed one keeps the
        // whole source, giving "+ " followed by the grouped source.
        source = (parse != null ? "" + parse.getNationalNumber() : source);
        source = (region + " " + formatGrouped(source));
        return "+" + source;
    }
}
