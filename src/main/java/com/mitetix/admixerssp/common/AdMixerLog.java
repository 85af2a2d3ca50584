/*
 * Acts as a static gate in front of android.util.Log: each message is dropped unless the shared
 * logLevel sits at or below that message's severity, compared by enum ordinal. Every call writes
 * under one SDK-wide tag, optionally extended with the caller's tag. Because logLevel is static, a
 * setLogLevel call changes filtering for all later calls in the process.
 */
package com.mitetix.admixerssp.common;

import android.text.TextUtils;
import android.util.Log;

public class AdMixerLog
{
    /**
     * With this default of WARN, only w, e and wtf reach Log, while v, d and i are dropped.
     */
    public static LogLevel logLevel = LogLevel.WARN;

    public static void setLogLevel(LogLevel level)
    {
        logLevel = level;
    }

    public static LogLevel getLogLevel()
    {
        return logLevel;
    }

    /**
     * Declaration order is the filter: a method logs when logLevel's ordinal is at most its own
     * level's ordinal, so reordering these constants changes what gets logged.
     */
    public enum LogLevel
    {
        NONE,
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        ASSERT
    }

    /**
     * Built once at class load from Constants.VERSION_NAME, which gives AdMixerSDK::1.0.13.
     */
    private static final String LOG_TAG = "AdMixerSDK::" + Constants.VERSION_NAME;

    public static void v(String msg)
    {
        if (logLevel.ordinal() <= LogLevel.VERBOSE.ordinal())
        {
            Log.v(LOG_TAG, msg);
        }
    }

    public static void d(String msg)
    {
        // At the default WARN (ordinal 4) this tests 4 <= 2 and suppresses the message, while
        // VERBOSE (1) or DEBUG (2) lets it through.
        if (logLevel.ordinal() <= LogLevel.DEBUG.ordinal())
        {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void i(String msg)
    {
        if (logLevel.ordinal() <= LogLevel.INFO.ordinal())
        {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void w(String msg)
    {
        if (logLevel.ordinal() <= LogLevel.WARN.ordinal())
        {
            Log.w(LOG_TAG, msg);
        }
    }

    public static void e(String msg)
    {
        if (logLevel.ordinal() <= LogLevel.ERROR.ordinal())
        {
            Log.e(LOG_TAG, msg);
        }
    }

    public static void wtf(String msg)
    {
        // ASSERT is the last constant, so this test passes at every level.
        if (logLevel.ordinal() <= LogLevel.ASSERT.ordinal())
        {
            Log.wtf(LOG_TAG, msg);
        }
    }

    public static void v(String tag, String msg)
    {
        if (logLevel.ordinal() <= LogLevel.VERBOSE.ordinal())
        {
            // TextUtils.isEmpty treats null and empty tags alike, so both fall back to the bare
            // SDK tag, while a tag such as Ads gives AdMixerSDK::1.0.13::Ads.
            if (TextUtils.isEmpty(tag))
            {
                Log.v(LOG_TAG, msg);
            }
            else
            {
                Log.v(LOG_TAG + "::" + tag, msg);
            }
        }
    }

    public static void d(String tag, String msg)
    {
        if (logLevel.ordinal() <= LogLevel.DEBUG.ordinal())
        {
            if (TextUtils.isEmpty(tag))
            {
                Log.d(LOG_TAG, msg);
            }
            else
            {
                Log.d(LOG_TAG + "::" + tag, msg);
            }
        }
    }

    public static void i(String tag, String msg)
    {
        if (logLevel.ordinal() <= LogLevel.INFO.ordinal())
        {
            if (TextUtils.isEmpty(tag))
            {
                Log.i(LOG_TAG, msg);
            }
            else
            {
                Log.i(LOG_TAG + "::" + tag, msg);
            }
        }
    }

    public static void w(String tag, String msg)
    {
        if (logLevel.ordinal() <= LogLevel.WARN.ordinal())
        {
            if (TextUtils.isEmpty(tag))
            {
                Log.w(LOG_TAG, msg);
            }
            else
            {
                Log.w(LOG_TAG + "::" + tag, msg);
            }
        }
    }

    public static void e(String tag, String msg)
    {
        if (logLevel.ordinal() <= LogLevel.ERROR.ordinal())
        {
            if (TextUtils.isEmpty(tag))
            {
                Log.e(LOG_TAG, msg);
            }
            else
            {
                Log.e(LOG_TAG + "::" + tag, msg);
            }
        }
    }

    public static void wtf(String tag, String msg)
    {
        if (logLevel.ordinal() <= LogLevel.ASSERT.ordinal())
        {
            if (TextUtils.isEmpty(tag))
            {
                Log.wtf(LOG_TAG, msg);
            }
            else
            {
                Log.wtf(LOG_TAG + "::" + tag, msg);
            }
        }
    }
}
