/*
 * Does process-wide startup work each time the Application is created. It takes uptime readings
 * before super.onCreate and after all SDK setup, and passes them to the Sentry start-metrics
 * object, so the measured span covers the whole method. On the first launch only, it clears
 * WebView cookies, storage and databases, and remembers this with a SharedPreferences flag. It
 * then configures and starts AdTrace, Sentry, and AppMetrica with push.
 */
package com.example.bmbzrtest

import util.AppLifecycleCallbacks

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.webkit.CookieManager
import android.webkit.WebStorage

import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceConfig
import io.adtrace.sdk.LogLevel
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.push.AppMetricaPush
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.X_2
import io.sentry.android.core.performance.f_2
import io.sentry.android.core.r_2

class GlobalApplication : Application() {
    override fun onCreate() {
        // Mark the start of Application.onCreate for Sentry's app start metrics
        val startUptime = SystemClock.uptimeMillis()
        val appStartMetrics = f_2.b()
        val onCreateSpan = appStartMetrics.e
        // The start value is recorded only while the span still holds 0L, so a start already
        // stored by earlier code is kept.
        if (onCreateSpan.c == 0L) {
            onCreateSpan.d(startUptime)
            appStartMetrics.f(this)
        }

        super.onCreate()

        val sharedPreferences = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val hasClearedWebViewData = sharedPreferences.getBoolean("webview_data_cleared", false)

        // The flag stays false only until the first run that reaches this block, so later launches
        // skip the wipe unless app data, including this preference, is cleared.
        if (!hasClearedWebViewData) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            WebStorage.getInstance().deleteAllData()
            this.deleteDatabase("webview.db")
            this.deleteDatabase("webviewCache.db")

            // The flag is stored only after the wipe calls are issued, so a process that dies
            // before this point repeats the wipe on its next launch.
            val editor = sharedPreferences.edit()
            editor.putBoolean("webview_data_cleared", true)
            editor.apply()
        }

        val adTraceAppToken = "YOUR_ADTRACE_APP_TOKEN"
        // The array needs at least five entries that parse as Long, or the indexing or toLong
        // calls below throw and Application creation fails.
        val stringArray = this.resources.getStringArray(R.array.obscured_numbers)
        val associatedSecret = "production"

        val config = AdTraceConfig(this, adTraceAppToken, associatedSecret)
        config.setAppSecret(
            stringArray[0].toLong(),
            stringArray[1].toLong(),
            stringArray[2].toLong(),
            stringArray[3].toLong(),
            stringArray[4].toLong()
        )

        config.setLogLevel(LogLevel.SUPRESS);
        AdTrace.onCreate(config)
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())

        val handler = Sentry.OptionsConfiguration<SentryAndroidOptions> { options ->
            options.dsn = "YOUR_SENTRY_DSN"
            options.isDebug = false
            // A rate of 1.0 here and on the next two lines sends every trace, profile and event.
            options.tracesSampleRate = 1.0
            options.setProfilesSampleRate(1.0)
            options.sampleRate = 1.0
            options.isEnableAutoSessionTracking = true
        }
        X_2.b(this, r_2(3), handler)

        val appMetricaConfig = AppMetricaConfig
            .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
            .withCrashReporting(true)
            .withLogs()
            .build()

        AppMetrica.activate(this, appMetricaConfig)

        // This runs after AppMetrica.activate, so the core SDK is already active when push is
        // enabled.
        AppMetricaPush.activate(this)

        // Mark the end of Application.onCreate
        val endUptime = SystemClock.uptimeMillis()
        val endMetrics = f_2.b()
        // The name and end time are written only when this check on the span passes, and the name
        // becomes, for example, com.example.bmbzrtest.GlobalApplication.onCreate.
        if (endMetrics.e.b()) {
            val span = endMetrics.e
            span.a = GlobalApplication::class.java.name + ".onCreate"
            span.d = endUptime
        }
    }
}
