/*
 * Picks a display name for the device from three sources in order, stopping at the first one that
 * gives a non-null value. It tries the owner's contacts profile first, then the first Google
 * account with a non-empty name, then the global device-name setting. The result can still be null
 * if all three come up empty.
 */
package com.syralia.cca.module.login.session;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 获取设备名称
 */
public class DeviceNameResolver {
    private static final String TAG = "d";

    @SuppressLint("StaticFieldLeak")
    public static String getDeviceName(@NonNull Context context) {
        String myName = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // The try-with-resources block closes the cursor. Without the contacts permission
                // the query throws SecurityException, which is caught so the lookup falls through
                // to the accounts.
                try (Cursor c = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI, null, null, null, null)) {
                    if (null != c && c.moveToNext()) {
                        myName = c.getString(c.getColumnIndexOrThrow("display_name"));
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        if (myName == null) {
            final Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            for (Account account : accounts) {
                if (!TextUtils.isEmpty(account.name)) {
                    if (account.name.contains("@")) {
                        // Keeps only the part before the first '@' and turns dots into spaces, so
                        // x.y@domain gives "x y".
                        myName = account.name.substring(0, account.name.indexOf("@")).replace('.', ' ');
                    } else {
                        myName = account.name.replace('.', ' ');
                    }
                    // Only the first account with a non-empty name is used; the rest are not
                    // checked.
                    break;
                }
            }
        }

        if (myName == null) {
            myName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        }
        return myName;
    }
}
