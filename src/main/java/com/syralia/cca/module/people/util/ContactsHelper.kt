/*
 * Reads the device's phone contacts into normalized, sorted LocalPhone entries, and opens the
 * dialer or SMS composer through implicit intents. loadLocalPhones queries the contacts provider,
 * builds a digits-only and an international form of each number, sets a sort key from the name,
 * orders entries with PhoneSortComparator and copies them into the shared localPhones list.
 * Dialing and SMS need no prior load.
 */
package com.syralia.cca.module.people.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.syralia.cca.comp.database.utils.PinyinSorter
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.LocalPhone

import java.util.ArrayList
import java.util.Locale

object ContactsHelper {

    /**
     * Cache of the latest load, refilled in place by loadLocalPhones and left untouched when
     * permission is missing.
     */
    var localPhones: MutableList<LocalPhone> = ArrayList()

    fun dialPhone(context: Context, phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        context.startActivity(intent)
    }

    /**
     * Returns null without READ_CONTACTS permission; returns an empty list, and empties the cache,
     * when the query gives no cursor or no rows.
     */
    fun loadLocalPhones(context: Context): ArrayList<LocalPhone>? {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED ) {
            return null
        }

        val localPhones = ArrayList<LocalPhone>()
        val uri: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val phoneUtil = PhoneNumberUtil.getInstance()
        val locale = Locale.getDefault()
        // Calling code for the default locale's country, e.g. a US locale gives "+1".
        val countryCallingPrefix = "+" + phoneUtil.getCountryCodeForRegion(locale.country)
        context.contentResolver.query(uri, arrayOf("data1", "display_name"), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Cursor row position; it also advances past rows with empty numbers, so ids can
                // have gaps.
                var i = 0
                do {
                    val phone = LocalPhone(i, "data1", "data1")
                    val number = cursor.getString(cursor.getColumnIndex("data1"))
                    if (!number.isNullOrEmpty()) {
                        phone.name = cursor.getString(cursor.getColumnIndex("display_name"))
                        if (phone.name.isNullOrEmpty()) {
                            phone.name = number
                        }

                        // A leading plus is kept and other non-digits dropped, e.g. "+1 (555)
                        // 010-0000" becomes "+15550100000"; otherwise "555-0100" under a US locale
                        // gives originNumber "5550100" and number "+15550100".
                        if (number.startsWith("+")) {
                            phone.originNumber =
                                "+" + number.replace(Regex("[^\\d]+"), "")
                            phone.number = phone.originNumber
                        } else {
                            phone.originNumber = number.replace(Regex("[^\\d]+"), "")
                            phone.number =
                                countryCallingPrefix + phone.originNumber
                        }
                        val letter = PinyinSorter.getInstance().getFirstLetter(phone.name)
                        phone.sortKey = letter
                        localPhones.add(phone)
                    }
                    i++
                } while (cursor.moveToNext())
                if (localPhones.size > 1) localPhones.sortWith(PhoneSortComparator())
            }
        }

        // The cache is filled after sorting, so it keeps the returned order.
        this.localPhones.clear()
        this.localPhones.addAll(localPhones)

        return localPhones
    }

    fun sendSms(context: Context, messageTemplate: String?, phoneNumbers: List<String>) {

        // Recipients are joined with a comma on Samsung devices and a semicolon elsewhere; an
        // empty list gives a bare "smsto:" URI.
        val isSamsung = "Samsung".equals(Build.MANUFACTURER, ignoreCase = true)
        val symbol = if (isSamsung) "," else ";"

        val recipientString = if (phoneNumbers.isNotEmpty()) {
             TextUtils.join(symbol, phoneNumbers)
        } else {
            ""
        }
        val uri = Uri.parse("smsto:$recipientString")
        val intent = Intent(Intent.ACTION_SENDTO, uri);
        // A null template falls back to the module's invite text.
        intent.putExtra("sms_body", messageTemplate ?: context.getString(R.string.contact_invite_sms))
        context.startActivity(intent)
    }

    /**
     * Orders by sortKey, mapping "#" to "~" so those entries sort after letter keys, since '~'
     * follows all ASCII letters.
     */
    class PhoneSortComparator : Comparator<LocalPhone> {

        override fun compare(o1: LocalPhone, o2: LocalPhone): Int {
            val a = if (o1.sortKey == "#") "~" else o1.sortKey
            val b = if (o2.sortKey == "#") "~" else o2.sortKey
            return compareValues(a, b)
        }
    }
}
