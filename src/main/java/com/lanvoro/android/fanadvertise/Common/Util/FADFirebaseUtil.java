/*
 * Logs a Firebase Analytics event whose parameters are the signed-in user's nickname plus every
 * string pair in info.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvoro.android.fanadvertise.Application.FADApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FADFirebaseUtil {

    private static final String FIREBASE_NICKNAME_KEY = "FIREBASE_NICKNAME_KEY";

    /**
     * The nickname is sent as an empty string when there is no user or no nickname. info must not
     * be null. Its entries are put after the nickname, so an entry keyed FIREBASE_NICKNAME_KEY
     * replaces it.
     */
    public static void sendEvent(String name, Map<String, String> info) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(FADApplication.context);
        String nickname = (LoginUtil.build().getUser() != null && LoginUtil.build().getUser().getNickname() != null) ? LoginUtil.build().getUser().getNickname() : "";

        Bundle bundle = new Bundle();
        bundle.putString(FIREBASE_NICKNAME_KEY, nickname); // 닉네임

        Set set=info.entrySet();
        Iterator iterator=set.iterator();

        while(iterator.hasNext()){
            Map.Entry mentry=(Map.Entry)iterator.next();
            bundle.putString((String) mentry.getKey(), (String) mentry.getValue());
        }

        mFirebaseAnalytics.logEvent(name, bundle);
    }
}
