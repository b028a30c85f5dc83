/*
 * Opens the agreement, privacy and gift pages in RouteNavigator's browser and builds a TextView
 * caption with two clickable links. The static URL templates get a "language-COUNTRY" tag from
 * LocaleManager's current locale when opened. setProtocolSpans instead takes its URLs from the
 * ResponseAction held by UserActionStore, and fills "%s" in them only at click time.
 */
package com.syralia.cca.module.base.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.bean.response.ResponseAction;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.network.ServerConfig;

import java.util.Locale;

public class ProtocolUtils {

    public static final String AGREEMENT_URL = "https://www.app-site.example/agreement?lang=%s";
    public static final String PRIVACY_URL = "https://www.app-site.example/privacyagreement?lang=%s";
    /**
     * Built once when the class loads, from whatever ServerConfig returns at that moment.
     */
    public static final String GIFT_DESC_URL = ServerConfig.INSTANCE.getWebUrl() + "/giftdesc";

    /**
     * 打开 用户注册协议
     */
    public static void openUserAgreement(Context context) {
        Locale locale = LocaleManager.getCurrentLocale();
        // Example: a zh_CN locale gives "zh-CN"; a locale with an empty country gives a tag ending
        // in "-".
        String url = String.format(AGREEMENT_URL, locale.getLanguage() + "-" + locale.getCountry());
        RouteNavigator.openBrowser(url, ResourceUtils.getString(context, R.string.login_user_service_agreement));
    }

    /**
     * 打开 礼物说明
     */
    public static void openGiftIntro(Context context) {
        RouteNavigator.openBrowser(GIFT_DESC_URL, ResourceUtils.getString(context, R.string.str_gift_intro));
    }

    /**
     * 打开 隐私条例
     */
    public static void openPrivacyPolicy(Context context) {
        Locale locale = LocaleManager.getCurrentLocale();
        String url = String.format(PRIVACY_URL, locale.getLanguage() + "-" + locale.getCountry());
        RouteNavigator.openBrowser(url, ResourceUtils.getString(context, R.string.login_user_service_agreement));
    }

    public static void setProtocolText(Context context, int normalColor, TextView protocolTxtv) {
        String protocolTag = context.getString(R.string.protocol_tag);
        setProtocolSpans(context, normalColor, protocolTxtv, protocolTag);
    }

    /**
     * Each part is located by its first occurrence in protocolTag. A part that is absent gives
     * index -1, and setSpan then throws IndexOutOfBoundsException.
     */
    public static void setProtocolSpans(Context context, int normalColor, TextView protocolTxtv, String protocolTag) {
        String part1 = context.getString(R.string.protocol_tag_part1);
        String part2 = context.getString(R.string.protocol_tag_part2);
        int index1 = protocolTag.indexOf(part1);
        int end1 = index1 + part1.length();
        int index2 = protocolTag.indexOf(part2);
        int end2 = index2 + part2.length();
        SpannableStringBuilder style = new SpannableStringBuilder(protocolTag);

        ResponseAction responseAction = UserActionStore.getUserAction();
        // A missing action or an empty URL becomes "", so the span then passes an empty string to
        // openBrowser.
        String url1 = (responseAction == null || TextUtils.isEmpty(responseAction.getAgreement())) ? "" : responseAction.getAgreement();
        String url2 = (responseAction == null || TextUtils.isEmpty(responseAction.getPrivacyAgreement())) ? "" : responseAction.getPrivacyAgreement();
        style.setSpan(new ProtocolSpan(url1, part1, normalColor), index1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ProtocolSpan(url2, part2, normalColor), index2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpans.
        protocolTxtv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTxtv.setText(style);

    }


    /**
     * Link span that opens its URL with the current locale filled in, and draws its text in the
     * given color without an underline.
     */
    private static class ProtocolSpan extends ClickableSpan {
        String url;
        String title;
        int color;

        ProtocolSpan(String url, String title, int color) {
            this.url = url;
            this.title = title;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Locale locale = LocaleManager.getCurrentLocale();
            // Every "%s" is replaced at click time, so a locale change made after the text was set
            // is still used.
            String target = url.replace("%s", locale.getLanguage() + "-" + locale.getCountry());
            RouteNavigator.openBrowser(target, title);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);      // set to false to remove underline
            ds.setColor(color);
        }
    }
}
