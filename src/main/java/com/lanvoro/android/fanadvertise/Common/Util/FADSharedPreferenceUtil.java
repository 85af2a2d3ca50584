/*
 * Keeps one process-wide wrapper around a private SharedPreferences file and offers typed get and
 * put calls keyed by the public constants. Every write goes through one shared Editor and is
 * applied in the background, and objects are stored as JSON strings through Gson.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvoro.android.fanadvertise.Application.FADApplication;

public class FADSharedPreferenceUtil {
    public static final String FAD_SHARED = "FAD_SHARED";

    public static final String FAD_FIRST_INDEX = "FAD_FIRST_INDEX";
    public static final String FAD_ACCESS_GUIDE = "FAD_ACCESS_GUIDE";

    public static final String FAD_RECENT_LOGIN_TYPE = "FAD_RECENT_LOGIN_TYPE";
    public static final String FAD_GOOGLE_LOGIN_INFO = "FAD_GOOGLE_LOGIN_INFO";
    public static final String FAD_TWITTER_LOGIN_INFO = "FAD_TWITTER_LOGIN_INFO";

    public static final String FAD_APP_LANG = "FAD_APP_LANG";

    public static final String FAD_AGE_INSTALL_ID = "FAD_AGE_INSTALL_ID";
    public static final String FAD_AGE_STATUS = "FAD_AGE_STATUS";

    private SharedPreferences preferences;
    private Editor mEditor;

    private static FADSharedPreferenceUtil sLTSharedPreferenceUtil = null;

    /**
     * The key names the preferences file and is used only when the first instance is made; later
     * calls return that instance whatever key they pass.
     */
    public static FADSharedPreferenceUtil build(String key) {
        if(sLTSharedPreferenceUtil == null) {
            sLTSharedPreferenceUtil =  new FADSharedPreferenceUtil(key);
        }
        return sLTSharedPreferenceUtil;
    }

    private FADSharedPreferenceUtil(String key) {
        preferences = FADApplication.context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // One Editor is kept for the life of the instance and reused by every write method.
        mEditor = preferences.edit();
    }

    public String getString(String key)
    {
        // A missing key reads as an empty string.
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key)
    {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putString(String key, String val)
    {
        mEditor.putString(key, val);
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a put already sees the new value.
        mEditor.apply();
    }

    public void putBoolean(String key, boolean val)
    {
        mEditor.putBoolean(key, val);
        mEditor.apply();
    }

    public void putInt(String key, int val) {
        mEditor.putInt(key, val);
        mEditor.apply();
    }

    /**
     * remove works on a key of any stored type, so deleteInt and deleteString behave the same.
     */
    public void deleteInt(String key) {
        mEditor.remove(key);
        mEditor.apply();
    }

    public int getInt(String key) {
        // -1 marks a missing key, so a stored -1 can't be told apart from having no value.
        return preferences.getInt(key, -1);
    }

    public void putObj(String key, Object val, Class c) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(val, c);
        mEditor.putString(key, json);
        mEditor.apply();
    }

    /**
     * Decodes the stored JSON into class c; the caller casts the returned Object to that type.
     */
    public Object getObj(String key, Class c) {
        String json = preferences.getString(key, "");
        Object val;
        Gson gson = new GsonBuilder().create();
        val = gson.fromJson(json, c);
        return val;
    }

    public void deleteString(String key) {
        mEditor.remove(key);
        mEditor.apply();
    }
}
