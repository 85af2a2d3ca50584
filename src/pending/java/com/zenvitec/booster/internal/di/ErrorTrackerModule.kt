/*
 * Dagger module that supplies one scoped SentryLight error tracker. It starts the tracker with a
 * fixed endpoint and a debug flag read from the host app's manifest. It then tags every report
 * with SDK, host-app and device details.
 */
package com.zenvitec.booster.internal.di

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

import com.zenvitec.booster.internal.library.sentrylight.SentryLight

import dagger.Module
import dagger.Provides

@Module
internal class ErrorTrackerModule {
    companion object {
        @BuzzBoosterScope
        @Provides
        fun provideErrorTracker(context: Context): SentryLight {
            // FLAG_DEBUGGABLE is set only for debuggable builds of the host app, and the result is
            // passed to init as the debug switch.
            val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            return SentryLight.init(
                "https://SENTRY_PUBLIC_KEY@SENTRY_ORG.ingest.sentry.io/SENTRY_PROJECT_ID",
                isDebug,
            ).apply {
                addTag("sdk.name", "BuzzBooster")
                addTag("sdk.version", "6.3.1")
                addTag("sdk.code", "60305")
                addTag("sdk.build_type", "release")
                addTag("app.application_id", context.packageName)
                addTag("app.version", readVersionName(context))
                addTag("device.manufacturer", Build.MANUFACTURER)
                addTag("device.model", Build.MODEL)
                addTag("device.os_version", Build.VERSION.SDK_INT.toString())
            }
        }

        private fun readVersionName(context: Context): String {
            return try {
                // API 33 and later use the PackageInfoFlags overload, and older releases use the
                // deprecated int-flag overload. Any exception, including a null versionName
                // reaching !!, gives an empty string, so building the tracker never fails here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0)).versionName!!
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
                }
            } catch (e: Exception) {
                ""
            }
        }
    }
}
