/*
 * Builds plain-text ACTION_SEND intents and hands them to the system chooser; both methods add
 * FLAG_ACTIVITY_NEW_TASK, so any Context, not only an Activity, can start them.
 */
package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares through the system share sheet ("more" in the share dialog).
 */
public final class SystemShareUtils {

    private SystemShareUtils() {
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's default heading.
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** A web page: its title, a description and the link; the image URL is not attached. */
    public static void shareWebPage(Context context, String url, String description, String title, String imageUrl) {
        // Title and description each take a line only when non-empty, and the link always ends the
        // text: title "News", empty description and url "u" give "News\nu".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(description)) {
            text.append(description).append('\n');
        }
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject carries the title as given, even when it is empty.
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
