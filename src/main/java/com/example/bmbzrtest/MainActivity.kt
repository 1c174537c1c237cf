/*
 * Hosts the app's web content in a Compose view. In onCreate it builds one StringProvider,
 * initializes the network client with it, creates the WebViewModel and hands a
 * ViewModelLaunchBlock for that model to w_2.p. On Android 12 and later it shows a splash screen,
 * and otherwise it only sets the theme. It then reads the installed WebView's major version, and
 * if that is below 109 it asks AppMetrica for startup parameters through OutdatedWebViewCallback.
 * onNewIntent later sends URLs from deep links or notification extras into the same view model, so
 * onCreate must have set stringProvider and viewModel first.
 */
package com.example.bmbzrtest

import app.webview.MainContent
import app.webview.OutdatedWebViewCallback
import app.webview.SplashScreenCondition
import app.webview.ViewModelLaunchBlock
import app.webview.WebViewModel

import util.StringProvider

import T3.w_2

import a1.c_2

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView

import androidx.lifecycle.I_2

import b.l_2

import c.g_2

import com.example.bmbzrtest.Network.RetrofitInstance
import com.google.android.gms.internal.measurement.Q1_2
import com.google.android.gms.internal.measurement.s0_2
import com.google.firebase.analytics.FirebaseAnalytics

import h.a_2

import io.appmetrica.analytics.AppMetrica

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException

import t0.f0_2

import t1.o_2

class MainActivity : l_2() {
    lateinit var viewModel: WebViewModel
    lateinit var stringProvider: StringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stringProvider = StringProvider(applicationContext)
        // One StringProvider instance is shared by the network client, the view model and the URL
        // checks in onNewIntent.
        RetrofitInstance.init(stringProvider)
        viewModel = WebViewModel(stringProvider)
        w_2.p(I_2.i(viewModel), null, 0, ViewModelLaunchBlock(viewModel, null), 3)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val splashScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) c_2(this) else Q1_2(this)
            splashScreen.n()
            val keepOnScreenStartTime = System.currentTimeMillis() // Zaman damgasını aldık
            // SplashScreenCondition receives the moment the splash was installed, in epoch
            // milliseconds, together with this activity.
            splashScreen.s(SplashScreenCondition(keepOnScreenStartTime, this))
        } else {
            // Below Android 12 no splash object is created, and only the app theme is applied.
            setTheme(R.style.Theme_BmbzrTEST)
        }

        // Apply default mode 1 once and check the registered delegates
        if (a_2.a != 1) {
            // The stored value is set before the loop, so later calls skip this block while it
            // stays 1.
            a_2.a = 1
            synchronized(a_2.c) {
                val iterator = o.a_2(a_2.b)
                while (iterator.hasNext()) {
                    // A reference that is still live throws ClassCastException, so the loop
                    // finishes only when every weak reference has been cleared.
                    if ((iterator.next() as WeakReference<*>).get() != null) {
                        throw ClassCastException()
                    }
                }
            }
        }

        // Check if minimum WebView version is applied
        var webViewPackage = WebView.getCurrentWebViewPackage()
        // When the public API returns null, the package name is read by reflection, and any
        // reflection or lookup failure gives null, which skips the version check.
        if (webViewPackage == null) {
            webViewPackage = try {
                val getPackageNameMethod = Class.forName("android.webkit.WebViewUpdateService")
                    .getMethod("getCurrentWebViewPackageName")
                val packageName = getPackageNameMethod.invoke(null) as String?
                if (packageName != null) {
                    applicationContext
                        .packageManager
                        .getPackageInfo(packageName, 0)
                } else null
            } catch (e: ClassNotFoundException) {
                null
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            } catch (e: NoSuchMethodException) {
                null
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        if (webViewPackage != null) {
            // The major version is the text before the first dot; for example "108.0.1" gives 108,
            // which is below 109 and triggers the request.
            val majorWebViewVersion = webViewPackage.versionName.split('.')[0].toInt()

            if (majorWebViewVersion < 109) {
                // The callback receives the startup parameters for the key from o_2.j, along with
                // the WebView package info and this activity.
                AppMetrica.requestStartupParams(this, OutdatedWebViewCallback(webViewPackage, this), o_2.j("appmetrica_device_id_hash"));
            }
        }

        // Build the Compose content and attach it to the window
        val content = P.a_2(277094856, MainContent(this, 3), true)
        val existingComposeView = window.decorView
            .findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0) as? f0_2
        // An existing f0_2 child has its content replaced in place, so repeated onCreate calls
        // don't stack a second view.
        if (existingComposeView != null) {
            existingComposeView.setParentCompositionContext(null)
            existingComposeView.setContent(content)
        } else {
            val composeView = f0_2(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decorView = window.decorView
            // Each owner tag is set only when the decor view lacks one, so owners already attached
            // elsewhere are kept.
            if (I_2.f(decorView) == null) {
                I_2.j(decorView, this)
            }
            if (I_2.g(decorView) == null) {
                decorView.setTag(2131362102, this)
            }
            if (n4.g_2.x(decorView) == null) {
                decorView.setTag(2131362101, this)
            }
            setContentView(composeView, g_2.a)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Deep link kontrolü
        val data: Uri? = intent?.data
        if (data != null) {
            val queryUrl = data.getQueryParameter("url")

            // Only URLs that begin with the R.string.url value are loaded; a url parameter on any
            // other host is ignored.
            if (queryUrl != null && queryUrl.startsWith(stringProvider.getString(R.string.url))) {
                viewModel.loadUrl(queryUrl)
            }
        }

        // Bildirimden gelen 'url' gönderisini işle
        val notificationUrl = intent?.getStringExtra("url")
        // One intent can carry both a url query parameter and a url extra, and each that passes
        // its check calls loadUrl, so both can load in turn.
        notificationUrl?.let { url ->
            if (url.startsWith(stringProvider.getString(R.string.url))) {
                // Before loading, a notification_open event is logged, with the URL stored under
                // notification_url.
                val firebaseAnalytics: FirebaseAnalytics = O2.a_2.a()
                val bundle = Bundle()
                bundle.putString("notification_url", url)
                val measurement = firebaseAnalytics.a
                measurement.b(s0_2(measurement, null, "notification_open", bundle, false))
                viewModel.loadUrl(url)
            }
        }
    }
}
