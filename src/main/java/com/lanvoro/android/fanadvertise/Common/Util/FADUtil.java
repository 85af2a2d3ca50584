/*
 * Static helpers shared across the app: text cleanup, number grouping, dp-to-pixel conversion,
 * version comparison for forced updates, URL encoding, date parsing and formatting, D-day labels,
 * locale detection and switching, and encrypted time tokens. Most methods stand alone, with a few
 * chains. isForceUpdate relies on compareVersions and versionPart. getDday loads its finished
 * label through getLocalizedContext, which reads the saved "app_lang" preference and hands it to
 * updateLocale. The token builders build a time string, pass it to FADAES256Cipher with the same
 * key string, and return null if encryption throws. updateLocale also changes the process-wide
 * default Locale, which getLang, isKorea and isKoreaLang read afterwards.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Base64;
import android.util.Log;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.R;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class FADUtil {

    // 숫자 허용(0~9), 소수점 1개 허용, 음수(-) 허용
    private static boolean isNumeric(String inputStr) {

        // Accepts an optional leading minus, digits, and an optional fraction with at least one
        // digit, so "1.", ".5", "+3" and "1,000" all fail; null returns false.
        Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");
        if (inputStr == null) {
            return false;
        }
        return pattern.matcher(inputStr).matches();
    }

    // 특수문자 처리
    public static String StringReplace(String str) {
        if(str == null){
            return "";
        }
        // Keeps only Hangul syllables, ASCII letters and digits, so "A-1 가!" becomes "A1가"; spaces
        // and punctuation are removed too.
        String match = "[^\uAC00-\uD7A3a-zA-Z0-9]";
        str = str.replaceAll(match, "");
        return str;
    }

    //숫자 콤마 찍기(String)
    public static String stringToNumberComma(String value){

        // Non-numeric text such as "abc" passes through unchanged. Numeric text is parsed as a
        // double, rounded to an integer and grouped by the default locale, e.g. "1234567.6" gives
        // "1,234,568" in an English locale.
        if(isNumeric(value) == true){
            NumberFormat numberFormat = NumberFormat.getIntegerInstance();
            return numberFormat.format(Double.valueOf(value));
        }else{
            return value;
        }
    }

    //숫자 콤마 찍기(Double)
    public static String stringToNumberComma(Double value){

        // The integer formatter rounds any fraction away before grouping.
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        return numberFormat.format(value);
    }

    //숫자 콤마 찍기(Integer)
    public static String stringToNumberComma(Integer value){

        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        return numberFormat.format(value);
    }

    //DP를 PX로 변환
    public static int convertDPtoPX(Context context, int dp) {
        // Scales by screen density and rounds, e.g. 16dp at density 2.75 gives 44px.
        int px = Math.round(dp * context.getResources().getDisplayMetrics().density);
        return px;
    }

    // 버전체크
    public static boolean isForceUpdate(String serverVersion){

        // This returns true only when the server version is strictly greater.
        return compareVersions(serverVersion, StaticValueUtil.getAppVersion()) > 0;
    }

    /**
     * Compares two version names part by part as numbers, so "1.10" counts as newer than "1.9".
     * Missing or non-numeric parts count as 0. Negative, zero or positive as a is older, the
     * same or newer than b.
     */
    public static int compareVersions(String a, String b) {
        // Example: "1.10" against "1.9" compares 1 with 1 and then 10 with 9, so the result is
        // positive. "1.2" against "1.2.0" is equal because the missing third part counts as 0.
        String[] aParts = a.trim().split("\\.");
        String[] bParts = b.trim().split("\\.");
        int length = Math.max(aParts.length, bParts.length);

        for (int i = 0; i < length; i++) {
            int diff = Long.compare(versionPart(aParts, i), versionPart(bParts, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        // Keeps only the leading digits of a part, so "3-beta" gives 3 and "rc1" gives 0. More
        // than 18 digits also counts as 0, because such a value could overflow a long.
        String digits = parts[index].trim().replaceAll("\\D.*", "");
        if (digits.isEmpty() || digits.length() > 18) {
            return 0;
        }
        return Long.parseLong(digits);
    }

    //utf-8 Encode
    public static String encodeValue(String value) {
        try {
            // Form-style encoding turns spaces into "+". On any exception, including null input,
            // the input is returned as given.
            value = URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
        } catch ( Exception e) {
            // keep original
        }
        return value;
    }

    //utf-8 Decode
    public static String decodeValue(String value) {
        try {
            // Malformed "%" sequences throw IllegalArgumentException, and then the original text
            // is returned.
            value = URLDecoder.decode(value, StandardCharsets.UTF_8.toString());
        } catch ( Exception e) {
            // keep original
        }
        return value;
    }

    //utf-8 Decode
    public static String decodeValueFailBlank(String value) {
        try {
            // Same decoding, but on failure it returns an empty string, so "%zz" gives "".
            value = URLDecoder.decode(value, StandardCharsets.UTF_8.toString());
            return value;
        } catch ( Exception e) {
            return "";
        }
    }

    //String -> Date
    public static Date stringToDate(String value){

        // Parses in the device's default time zone. Null or unparsable input returns null instead
        // of throwing.
        SimpleDateFormat type = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss");
        try {
            Date t = type .parse(value);
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    //String -> Date
    public static Date stringToDate2(String value){

        SimpleDateFormat type = new SimpleDateFormat ( "yyyyMMdd");
        try {
            Date t = type .parse(value);
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    //Date -> String
    public static String dateToString(Date date){

        // A null date throws inside format and comes back as "".
        SimpleDateFormat transFormat = new SimpleDateFormat ( "yyyy-MM-dd HH:mm");
        try {
            return transFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    //Date -> String
    public static String dateToString2(Date date){

        SimpleDateFormat transFormat = new SimpleDateFormat ( "yyyyMMdd");
        try {
            return transFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    //Date -> String
    public static String dateToString3(Date date){

        // Fixed to the Seoul time zone, so the 14-digit result does not depend on the device's
        // zone setting.
        SimpleDateFormat transFormat = new SimpleDateFormat ( "yyyyMMddHHmmss", Locale.KOREAN);
        transFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        try {
            return transFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    //String->String (MM-dd HH:mm)
    public static String mmddhhmmToStringOfDate(String value){

        // Drops the first five characters, turning "yyyy-MM-dd HH:mm" into "MM-dd HH:mm"; shorter
        // input throws StringIndexOutOfBoundsException.
        return value.substring(5);
    }

    //String->String (yyyy-MM-dd)
    public static String yyyymmddStringOfDate(String value){

        // Keeps the first ten characters; shorter input throws StringIndexOutOfBoundsException.
        return value.substring(0,10);
    }

    public static String getDday(String strYear, String strMonth, String strDay) {

        long dayMillis = 24*60*60*1000;

        // 목표 날짜 (월은 0부터 시작)
        Calendar targetCal = Calendar.getInstance();
        // set leaves the current time of day in place. Non-numeric parts throw
        // NumberFormatException.
        targetCal.set(Integer.valueOf(strYear).intValue(), (Integer.valueOf(strMonth).intValue()) - 1, Integer.valueOf(strDay).intValue());
        // Integer division turns epoch millis into whole days counted from UTC midnight. Both
        // dates are reduced this way, so their difference is a day count, e.g. three days ahead
        // gives 3 and the label "D-3".
        long targetDays = targetCal.getTimeInMillis()/dayMillis;

        // 목표 날짜와 오늘 날짜의 일수 차이
        long dday = targetDays - Calendar.getInstance().getTimeInMillis()/dayMillis;

        String strResultFormat;
        if(dday > 0){
            strResultFormat = "D-%d";
        }else if(dday == 0){
            strResultFormat = "D-Day";
        }else{
            // Past dates use a localized resource string, resolved with the language saved in
            // preferences.
            strResultFormat = String .format(getLocalizedContext(FADApplication.context).getString(R.string.common_finish));
        }

        // dday fills the %d of "D-%d"; the other labels have no %d here, so the extra argument is
        // ignored.
        return String.format(strResultFormat, dday);

    }

    /**
     * Checks only the default locale's country code, which updateLocale may have replaced.
     */
    public static Boolean isKorea() {
        String country = Locale.getDefault().getCountry();
        if (country.equals("KR")) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean isKoreaLang() {
        String language = Locale.getDefault().getLanguage();
        Log.d("LOCALE", Locale.getDefault().getLanguage());
        return language.equalsIgnoreCase("ko");
    }

    /**
     * The returned codes "zh-CN" and "zh-TW" are the same ones updateLocale handles as language
     * plus country. Chinese locales from other countries stay "zh".
     */
    public static String getLang(){
        String language = Locale.getDefault().getLanguage();
        if( language.equalsIgnoreCase("ja") ){
            // Japanese is reported as "jp" rather than the ISO code "ja".
            language = "jp";
        }
        String country = Locale.getDefault().getCountry();

        if ("zh".equals(language) ) {
            if ("CN".equals(country)) {
                language = "zh-CN";
            } else if ("TW".equals(country) || "HK".equals(country)) {
                language = "zh-TW";
            }
        }

        return language;
    }

    public static String getAESDate(){
        // Encrypts the current Seoul time as a 14-digit string. It returns null if encryption
        // throws.
        String now = FADUtil.dateToString3(new Date());
        String resultEncode = null;
        String cipherKey = "AES256_CIPHER_KEY_PLACEHOLDER_32";
        try {
            resultEncode = FADAES256Cipher.AES_Encode(now, cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultEncode;
    }

    // "현재시각(ms)_사용자ID_난수" 형식의 문자열을 암호화
    public static String getAESDataNew() {
        String now = String.valueOf(System.currentTimeMillis());
        // Joins epoch millis, the user id and a random nonce with underscores before encryption.
        String plainText = now + "_" + LoginUtil.build().getUserId() + "_" + generateNonceB64();

        String resultEncode = null;
        String cipherKey = "AES256_CIPHER_KEY_PLACEHOLDER_32";
        try {
            resultEncode = FADAES256Cipher.AES_Encode(plainText, cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultEncode;
    }

    // Nonce(일회성 난수)용 랜덤 문자열
    public static String generateNonceB64() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);

        // 16 random bytes encode to 24 Base64 characters, ending in "==". NO_WRAP keeps a line
        // break out of the token.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Encrypts a caller-supplied string with the same key as the other token builders.
     */
    public static String getAESDate(String now){
        String resultEncode = null;
        String cipherKey = "AES256_CIPHER_KEY_PLACEHOLDER_32";
        try {
            resultEncode = FADAES256Cipher.AES_Encode(now, cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultEncode;
    }

    public static String getAESdecode(String now){
        String resultEncode = null;
        String cipherKey = "AES256_CIPHER_KEY_PLACEHOLDER_32";
        try {
            // Decrypts text made by the methods above; returns null on failure.
            resultEncode = FADAES256Cipher.AES_Decode(now, cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultEncode;
    }

    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());

        // The launch intent can be null if the package has no launcher activity; then nothing
        // happens.
        if (intent != null) {
            // CLEAR_TOP, NEW_TASK 플래그로 앱 시작 화면을 다시 띄움
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK lets a non-Activity context start the activity. The current screen is
            // finished only when the context is an Activity.
            context.startActivity(intent);

            // 현재 Activity 종료
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public static Context updateLocale(Context context, String languageCode) {
        Locale locale;

        // A null languageCode throws NullPointerException in the switch. Any code other than the
        // two Chinese variants is treated as a bare language.
        switch (languageCode) {
            case "zh-CN":
                locale = new Locale("zh", "CN");
                break;
            case "zh-TW":
                locale = new Locale("zh", "TW");
                break;
            default:
                locale = new Locale(languageCode);
                break;
        }

        // Changing the JVM default makes later getLang, isKorea and isKoreaLang calls report this
        // locale.
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Only the returned context carries the new configuration, so callers must load resources
        // from it.
        return context.createConfigurationContext(config);
    }

    public static Context getLocalizedContext(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // With no saved value it falls back to the current default language, which an earlier
        // updateLocale call may already have changed.
        String lang = prefs.getString("app_lang", Locale.getDefault().getLanguage());
        return updateLocale(context, lang);
    }
}
