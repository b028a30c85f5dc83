/*
 * Loads the device's phone contacts into a list of ValidPhone entries held by one shared instance.
 * getInstance creates that instance and reloads whenever the list is null or empty, so clearCache,
 * which only empties the list, makes the next getInstance query the contacts provider again. Each
 * row gets a name, a digits-only number, an international form, a verify state read from
 * preferences by that international form, and a first-letter sort key. The list is then ordered by
 * the side bar's letter order.
 */
package com.syralia.cca.module.base.manager;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.syralia.cca.comp.database.utils.PinyinSorter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.ValidPhone;
import com.syralia.cca.module.base.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactManager {

    private static ContactManager instance;

    /**
     * Cached result of the last load; it becomes null after a load without contacts permission,
     * which makes the next getInstance try again.
     */
    private ArrayList<ValidPhone> phones = new ArrayList<>();

    public static void clearCache() {
        if (instance != null) {
            if (instance.phones != null) {
                instance.phones.clear();
            }
        }
    }

    public static ContactManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ContactManager.class) {
                instance = new ContactManager();
            }
        }
        // An empty list is also reloaded, so a device with no contacts queries the provider on
        // every call.
        if (instance.phones == null || instance.phones.size() == 0) {
            synchronized (ContactManager.class) {
                instance.phones = instance.loadContacts(context);
            }
        }
        return instance;
    }

    /**
     * Needs READ_CONTACTS; without it the method returns null rather than an empty list. Any
     * exception while reading or sorting is logged and the rows gathered so far are returned.
     */
    private synchronized ArrayList<ValidPhone> loadContacts(Context context) {
        // 1、权限检测
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager
                .PERMISSION_GRANTED) {
            // Permission Denied
            return null;
        }

        ArrayList<ValidPhone> books = new ArrayList<>();
        // 2、查询联系人
        Uri phoneuri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        try (Cursor phones = cr.query(phoneuri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract
                .CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null)) {
            if (phones != null) {
                //获取当前地区的国际区号.
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                // Built once before the loop and used by toInternational only when a number cannot
                // be parsed for the default region.
                String localNumber = "+" + phoneUtil.getCountryCodeForRegion(Locale.getDefault().getCountry());

                while (phones.moveToNext()) {
                    ValidPhone book = new ValidPhone();

                    String phoneNumber = phones.getString(phones.getColumnIndex
                            (ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Rows without a number are dropped, even if they have a name.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        continue;
                    }

                    String name = phones.getString(phones.getColumnIndex
                            (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (TextUtils.isEmpty(name)) {
                        name = phoneNumber;
                    }

                    book.name = name;

                    //1、去掉电话号码的非数字符号
                    //2、有无+开头
                    //+开头的直接存在book.number 否则要加区号.
                    if (phoneNumber.startsWith("+")) {
                        // For example, "+1 (555) 010-0000" becomes "+15550100000". Without "+",
                        // "(02) 123 4567" in region TH keeps orginNumber "021234567" and number
                        // "+6621234567", with the trunk zero dropped.
                        phoneNumber = "+" + phoneNumber.replaceAll("[^\\d]+", "");
                        book.number = phoneNumber;
                        book.orginNumber = phoneNumber;
                    } else {
                        phoneNumber = phoneNumber.replaceAll("[^\\d]+", "");
                        book.orginNumber = phoneNumber;
                        book.number = toInternational(phoneUtil, Locale.getDefault().getCountry(), localNumber, phoneNumber);
                    }
                    // The verify code is looked up by the international form, so in the example
                    // above '(02) 123 4567' and '+66 2 123 4567' share one preference entry.
                    book.parseState(AppPreferences.getInstance().getVerifyCode(book.number));
                    // 3、汉字转拼音
                    book.sortKey = PinyinSorter.getInstance().getFirstLetter(book.name);
                    books.add(book);
                }

                // 4、排序
                List<String> indexStrings = Arrays.asList(SideBar.LETTERS);
                // Keys missing from SideBar.LETTERS get index -1 and sort ahead of all letters;
                // Collections.sort is stable, so contacts with the same key keep their query
                // order.
                Collections.sort(books, (o1, o2) -> {
                    int index1 = indexStrings.indexOf(o1.sortKey);
                    int index2 = indexStrings.indexOf(o2.sortKey);
                    return index1 - index2;
                });
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return books;
    }

    /**
     * Parses the digits for the given region and formats them as E.164; if parsing throws, it
     * falls back to plain concatenation, so digits '12345' with localNumber '+66' would give
     * '+6612345'.
     */
    private static String toInternational(PhoneNumberUtil phoneUtil, String region, String localNumber, String digits) {
        try {
            return phoneUtil.format(phoneUtil.parse(digits, region), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return localNumber + digits;
        }
    }

    /**
     * Returns the cached list itself, so clearCache can empty a list that callers already hold.
     */
    public ArrayList<ValidPhone> getPhones() {
        return phones;
    }
}
