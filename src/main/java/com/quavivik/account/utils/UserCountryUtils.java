/*
 * Guesses whether the user is outside China from device signals, and reports a country code.
 * outChina delegates to outChinaOnragl, which checks the network country first, then the locale's
 * country, then the time zone and language; the public isTest flag inverts the answer.
 */
package com.quavivik.account.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 关于用户国家的Util
 *
 */
public class UserCountryUtils
{
    public static final String GMT8 = "gmt+08:00";
    public static final String CN = "cn";
    public static final String LANGUAGE_ZH =  "zh";
    
    /**
     * Static and mutable, so setting it flips outChina for every caller until it is reset.
     */
    public static boolean isTest = false;
    /**
     * 判断是否为国外用户
     */
    public static boolean outChina(Context context)
    {
        if (isTest)
        {
            return !outChinaOnragl(context);
        }
        else {
            return outChinaOnragl(context);
        }
    }

    public static String getCountryCode(Context context)
    {
        // Returns the network country ISO in upper case, so "cn" becomes "CN". When that value is
        // null or empty, the default locale's country is used instead, and it can itself be empty.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String countryCode = manager.getNetworkCountryIso();
        if (countryCode!=null && TextUtils.isEmpty(countryCode)==false)
        {
            return countryCode.toUpperCase();
        }
        else {
            return Locale.getDefault().getCountry().toUpperCase();
        }

    }

    private static boolean outChinaOnragl(Context context)
    {
        String locale = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
        String language = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
        String offsetStr = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).toLowerCase(Locale.getDefault());
        TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String countryCode = manager.getNetworkCountryIso();

        // A present network country decides the result alone; otherwise any non-empty locale
        // country other than "cn" means outside.
        if (countryCode != null && TextUtils.isEmpty(countryCode) == false)
        {
            return !CN.equalsIgnoreCase(countryCode);
        }
        else if (TextUtils.isEmpty(locale) == false && CN.equalsIgnoreCase(locale) == false)
        {
            return true;
        }

        // With no country signal, the user counts as inside only if the short time zone name reads
        // "gmt+08:00" or contains "+0800" and the language contains "zh". For example, "gmt+09:00"
        // with "zh" returns true, while both fields empty fall through to false.
        boolean isChinaTimeZone = GMT8.equalsIgnoreCase(offsetStr) || offsetStr.contains("+0800");
        boolean isChineseLanguage = language.contains(LANGUAGE_ZH);
        if (TextUtils.isEmpty(offsetStr) == false && TextUtils.isEmpty(language) == true && isChinaTimeZone == false)
        {
            return true;
        }

        if (TextUtils.isEmpty(offsetStr) == true && TextUtils.isEmpty(language) == false && isChineseLanguage == false)
        {
            return true;
        }

        if (TextUtils.isEmpty(offsetStr) == false && TextUtils.isEmpty(language) == false)
        {
            if (isChinaTimeZone == false || isChineseLanguage == false)
            {
                return true;
            }
        }

        return false;
    }
}
