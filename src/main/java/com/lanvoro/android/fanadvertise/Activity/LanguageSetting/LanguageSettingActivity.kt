/*
 * Lets the user pick the app's language from a fixed list, stores the choice and restarts the app.
 * On create, the screen reads the code stored under "app_lang" in "app_prefs", falling back to the
 * device language, and marks the matching row through the adapter. Tapping a row first re-marks
 * the selection, then saves its locale code under the same key, then restarts the app.
 */
package com.lanvoro.android.fanadvertise.Activity.LanguageSetting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvoro.android.fanadvertise.Activity.BaseActivity
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar
import com.lanvoro.android.fanadvertise.R
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel

import java.util.Locale

class LanguageSettingActivity: BaseActivity() {

    companion object {
        fun newIntent(context: Context) = Intent(context, LanguageSettingActivity::class.java).apply {
        }
    }

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRecyclerAdapter: LanguageSettingRecyclerAdapter

    private lateinit var mTopCommonActionBar: TopCommonActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_language_setting)

        // The light-status-bar flag switches to dark icons, so they stay visible on the white
        // status bar set next.
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        this.window.statusBarColor = Color.WHITE

        // Handle the insets
        val contentView = findViewById<View>(android.R.id.content)
        if (contentView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                // Apply the insets paddings to the view.
                v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, systemBars.bottom)

                insets
            }
        }

        mTopCommonActionBar = findViewById(R.id.language_setting_activity_top_actionbar)

        mRecyclerView = findViewById(R.id.language_setting_list)

        mRecyclerAdapter = LanguageSettingRecyclerAdapter(context = this, onItemSelected = { selectedLang ->

            // 1. 어댑터의 UI 선택 상태 새로고침
            mRecyclerAdapter.setCurrentLangCode(selectedLang.locale)
            // 2. 선택된 언어 저장
            saveAppLanguage(this, selectedLang.locale)
            // 3. App Restart
            appRestart()
        })
        mRecyclerView.adapter = mRecyclerAdapter

        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        // With nothing saved, the device language is used. A Chinese device yields "zh", which
        // matches neither "zh-CN" nor "zh-TW", so no row is marked.
        val currentLang = prefs.getString("app_lang", Locale.getDefault().language) ?: "ko"
        mRecyclerAdapter.setCurrentLangCode(currentLang)

        initView()
    }

    /**
     * Sets the action bar title, and its back action closes this screen without changing anything.
     */
    private fun initView() {
        this.mTopCommonActionBar.setActionBarViewModel(
            TopCommonActionBarViewModel(getString(R.string.language_setting), {
                finish()
            })
        )
    }

    fun saveAppLanguage(context: Context, langCode: String) {
        val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and queues the disk write, so the
        // restart that follows can read the new value.
        prefs.edit().putString("app_lang", langCode).apply()
    }

    /**
     * Uses the application context rather than this activity for the restart.
     */
    fun appRestart() {
        FADUtil.restartApp(FADApplication.context)
    }
}
