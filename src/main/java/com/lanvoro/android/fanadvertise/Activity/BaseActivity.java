/*
 * Gives every subclass a base context localized to the language stored under "app_lang" in
 * "app_prefs", falling back to the device language. FADUtil.updateLocale builds that context
 * before the activity attaches.
 */
package com.lanvoro.android.fanadvertise.Activity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // 설정된 언어 불러오기
        SharedPreferences prefs = newBase.getSharedPreferences("app_prefs", MODE_PRIVATE);

        // 기본값으로 앱의 default language 됨
        String lang = prefs.getString("app_lang",
                Locale.getDefault().getLanguage());

        // 설정된 언어로 컨텍스트 업데이트
        super.attachBaseContext(FADUtil.updateLocale(newBase, lang));
    }
}
