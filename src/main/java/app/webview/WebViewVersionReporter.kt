/*
 * When startup parameters arrive, reports the WebView version to AppMetrica together with the
 * device ID hash, which is null if no result came. It then reports the version again through the
 * O2.a_2.a client with its instance ID, and finally calls j on the view model's loading flow. A
 * failed request is only logged at INFO level and does not touch the loading flow.
 */
package app.webview

import android.content.pm.PackageInfo
import android.os.Bundle
import com.example.bmbzrtest.MainActivity
import com.google.android.gms.internal.measurement.s0_2
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.StartupParamsCallback
import io.sentry.A1_2
import io.sentry.U1_2

class WebViewVersionReporter(
    val packageInfo: PackageInfo,
    val activity: MainActivity
) : StartupParamsCallback {
    override fun onReceive(startupParams: StartupParamsCallback.Result?) {
        AppMetrica.reportEvent(
            "test_webview_version_2",
            mapOf(
                "appmetrica_id" to startupParams?.deviceIdHash,
                "webview_version" to packageInfo.versionName,
            )
        )

        val firebaseAnalytics = O2.a_2.a()
        val bundle = Bundle()
        bundle.putString("webview_version", packageInfo.versionName)
        bundle.putString("firebase_instance_id", firebaseAnalytics.firebaseInstanceId)
        val analyticsClient = firebaseAnalytics.a
        analyticsClient.b(s0_2(analyticsClient, null, "webview_version", bundle, false))

        // Runs only after both reports have been sent. The error path never reaches this call.
        activity.viewModel.loadingFlow.j(null, true)
    }

    override fun onRequestError(
        reason: StartupParamsCallback.Reason,
        result: StartupParamsCallback.Result?
    ) {
        (
            "StartupParams request error: " +
                "reason=$reason, result=$result"
            ).also { logMessage -> A1_2.b().q(logMessage, U1_2.INFO) }
    }
}
