/*
 * Packs twenty-nine numbered small jobs plus a fallback into one Runnable, so a caller can hand
 * any of them to an executor, a View or a thread factory. run() switches on taskId, casts target
 * and argument to the types that branch expects, and performs one step. Branches share no state;
 * each instance holds only its three constructor values, and if taskId and the objects passed do
 * not match, the cast fails when run() executes. Several branches catch failures from the wrapped
 * work and pass them to a completion object or a logger instead of letting them escape onto the
 * running thread.
 */
package app.webview2

import executors.TaskBody

import drawing.ViewNodeDrawer

import state.FloatState

import app.webview.CallbackAdapter

import extras.ExtrasWrapper

import futures.ResultFuture

import components.DeferredProvider
import components.LazyProviderSet

import threading.PriorityThreadFactory
import threading.TaskFuture

import android.app.job.JobParameters
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.os.StrictMode
import android.util.LongSparseArray
import android.view.Choreographer
import android.view.View
import android.webkit.WebView

import appset.GeneralHelper

import activity.ActivityHost
import activity.ActivityRequest

import cache.CacheOwner
import cache.CacheUpdater

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.m_2

import completion.CompletionSource

import dates.DateUtils

import files.FileUtils

import fonts.FontCallback

import inject.Provider

import io.appmetrica.analytics.impl.Dg
import io.appmetrica.analytics.impl.Eg
import io.appmetrica.analytics.impl.I0_2
import io.appmetrica.analytics.impl.Og
import io.appmetrica.analytics.impl.U_2
import io.appmetrica.analytics.impl.dc
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.sentry.A2_2
import io.sentry.SentryLevel
import io.sentry.SpotlightIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.android.core.r_2
import io.sentry.android.replay.t_2
import io.sentry.c0_2
import io.sentry.e_2
import io.sentry.ndk.NativeScope
import io.sentry.o2_2
import io.sentry.p_2
import io.sentry.q_2
import io.sentry.u1_2
import io.sentry.w2_2

import lazy.LazyValue

import tasks.TaskHolder

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream

/** Runs one of several small tasks; [taskId] selects the task, [target] and [argument] are its inputs. */
class TaskRunnable(
    val target: Any?,
    val taskId: Int,
    val argument: Any?) : Runnable {

    /**
     * Builds the taskId 23 job, which draws the given f_2 hierarchy onto the t_2 target's bitmap.
     */
    constructor(
        target: t_2,
        argument: io.sentry.android.replay.viewhierarchy.f_2,
        view: View
    ) : this(target, 23, argument)

    override fun run() {
        when(taskId) {
            0 -> {
                val webView = target as WebView
                val scale: Float = webView.resources.displayMetrics.density

                val contentHeight: Int = webView.contentHeight

                // contentHeight is converted to physical pixels by the display density before the
                // view height is subtracted. For example, contentHeight 1000 at density 2.5 gives
                // 2500, minus a 2000 px view, so 500. The result is negative when the content is
                // shorter than the view.
                val overflowHeight = ((contentHeight * scale).toInt()) - webView.height
                (argument as FloatState).update(overflowHeight)
            }
            1 -> {
                val holder = (target as DeferredProvider)

                val provider = (argument as Provider?)

                // A second provide fails here with IllegalStateException, because delegate is no
                // longer EMPTY.
                check(holder.delegate === DeferredProvider.EMPTY) {
                    "provide() can be called only once."
                }

                val toCancel: CallbackAdapter?

                synchronized(holder) {
                    // The old handler is read and cleared, and the delegate is set, inside one
                    // lock, so no other thread sees a new delegate next to a stale handler.
                    toCancel = holder.handler
                    holder.handler = null
                    holder.delegate = provider
                }
                // the handler has to be set before a provider is supplied
                toCancel!!
            }
            2 -> {
                val holder = (target as LazyProviderSet)

                val provider = (argument as Provider?)

                synchronized(holder) {
                    // While values is null, providers wait in pending. Once it is non-null, each
                    // new provider is resolved at once with get(). The lock keeps an add from
                    // racing with that switch, and a null provider then fails at the !!.
                    if (holder.values == null) {
                        holder.pending.add(provider)
                    } else {
                        holder.values.add(provider!!.get())
                    }
                }
            }
            3 -> {
                val holder = (target as PriorityThreadFactory)

                // Both calls affect only the calling thread, so they must run on the new thread
                // before the wrapped runnable starts.
                android.os.Process.setThreadPriority(holder.threadPriority)

                holder.threadPolicy?.let {
                    StrictMode.setThreadPolicy(it)
                }

                (argument as Runnable).run()
            }
            4 -> {
                val call = target as Callable<*>
                val completer: ResultFuture = ((argument as TaskHolder).result as TaskFuture)

                // Either the callable's value or its Exception completes the future. Errors are
                // not caught and propagate to the running thread.
                try {
                    completer.set(call.call())
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }
            5 -> {
                val typeface = (argument as Typeface)
                (target as FontCallback).onTypefaceRetrieved(typeface)
            }
            6 -> {
                CacheUpdater.update(target as CacheOwner, argument as LongSparseArray<*>)
            }
            7 -> {
                (target as JobInfoSchedulerService).jobFinished(
                argument as JobParameters,
                /*wantsReschedule=*/false
                )
            }
            8 -> {
                val request = argument as ActivityRequest
                val host = target as ActivityHost
                // Re-dispatches the request onto the host's executor as an ExtrasWrapper job with
                // id 2, instead of handling it on the current thread.
                host.executor.execute(ExtrasWrapper(request, 2, host))
            }
            9 -> {
                val fcmTokenTask = (argument as CompletionSource)
                val messaging = target as FirebaseMessaging
                try {
                    // Any Exception from a() fails the completion source instead of propagating.
                    // Branch 10 repeats this pattern for m_2.
                    fcmTokenTask.onSuccess(messaging.a())
                } catch (e: Exception) {
                    fcmTokenTask.onFailure(e)
                }
            }
            10 -> {
                val completionSource = argument as CompletionSource
                val source = target as m_2
                try {
                    completionSource.onSuccess(source.a())
                } catch (e: Exception) {
                    completionSource.onFailure(e)
                }
            }
            11 -> {
                Dg.a(target as Eg, argument as Og)
            }
            12 -> {
                Eg.b(target as Og, argument as Throwable)
            }
            13 -> {
                I0_2.a(target as I0_2, argument as PluginErrorDetails)
            }
            14 -> {
                dc.a(target as dc, argument as U_2)
            }
            15 -> {
                val event = ((argument as w2_2))
                (target as p_2).e(event)
            }
            16 -> {
                // Reads the shutdown timeout from the target's n() and passes it to j on the
                // argument. A null argument throws at the !!.
                val shutdownTimeoutMillis = (target as u1_2).n().shutdownTimeoutMillis
                (argument as c0_2?)!!.j(shutdownTimeoutMillis)
            }
            17 -> {
                val envelope: GeneralHelper = argument as GeneralHelper

                val integration = target as SpotlightIntegration

                try {
                    // A null a_4 throws here and is caught by the outer catch, which logs it as a
                    // connection failure.
                    val options = integration.a_4 ?: throw IllegalArgumentException("SentryOptions are required to send envelopes.")
                    // Uses the configured spotlightConnectionUrl when set. Otherwise one of two
                    // fixed stream addresses is chosen by the io.sentry.util.g_2.a flag.
                    val connection = SpotlightIntegration.c(
                        options.spotlightConnectionUrl ?: if (io.sentry.util.g_2.a) "http://10.0.2.2:8969/stream" else "http://localhost:8969/stream"
                    )
                    try {
                        // The nested use blocks close the gzip stream first, which writes its
                        // trailer, and only then close the connection's output stream.
                        connection.getOutputStream().use { outputStream ->
                            GZIPOutputStream(outputStream).use { out -> options.getSerializer().b(envelope, out) }
                        }
                    } catch (e: Throwable) {
                        integration.b.r(
                            SentryLevel.ERROR,
                            "An exception occurred while submitting the envelope to the Sentry server.",
                            e)
                    } finally {
                        // Runs after both a successful and a failed write, so the response code is
                        // always read and logged at DEBUG before the connection is passed to
                        // SpotlightIntegration.a. An exception here reaches the outer catch.
                        val responseCode = connection.getResponseCode()

                        integration.b.i(
                            SentryLevel.DEBUG, "Envelope sent to spotlight: %d",
                            responseCode)
                        SpotlightIntegration.a(connection)
                    }
                } catch (e: Exception) {
                    integration.b.r(
                        SentryLevel.ERROR,
                        "An exception occurred while creating the connection to spotlight.",
                        e)
                }
            }
            18 -> {
                val options = (argument as SentryAndroidOptions)

                val anrIntegration = target as AnrIntegration

                // The q_2 from c.a() is closed on both paths, like try-with-resources. If close()
                // fails after an earlier failure, its error is attached as suppressed and the
                // original is rethrown.
                val closeable: q_2 =
                anrIntegration.c.a()
                try {
                    // a(options) runs only while the integration's b flag is false.
                    if (!anrIntegration.b) {
                        anrIntegration.a(options)
                    }
                } catch (t: Throwable) {
                    try {
                        closeable.close()
                    } catch (inner: Throwable) {
                        t.addSuppressed(inner)
                    }
                    throw t
                }
                closeable.close()
            }
            19 -> {
                (target as SystemEventsBreadcrumbsIntegration).a(
                    argument as SentryAndroidOptions
                )
            }
            20 -> {
                val frameCollector = target as io.sentry.android.core.internal.util.m_2

                try {
                    // Choreographer.getInstance() throws on a thread without a Looper. Then j
                    // stays unset and the argument logger records the error.
                    frameCollector.j = Choreographer.getInstance()
                } catch (t: Throwable) {
                    (argument as r_2?)!!.r(
                    SentryLevel.ERROR,
                    "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                    t
                    );
                }
            }
            21 -> {
                val scopeObserver = target as io.sentry.android.ndk.b_2

                val options = scopeObserver.a

                val breadcrumb: e_2 = argument as e_2

                // Locale.ROOT keeps the lowercasing the same in every device locale, so a level
                // named ERROR always becomes "error". A null level is passed on as null.
                val levelStr = if (breadcrumb.i != null) breadcrumb.i!!.name.lowercase(
                    Locale.ROOT) else null;
                val timestamp = DateUtils.formatTimestamp(breadcrumb.a());
                var dataStr: String? = null;
                try {
                    // Data is serialized only when f is non-empty. A serialization failure is
                    // logged and dataStr stays null, so the breadcrumb is still added without
                    // data.
                    if (!breadcrumb.f.isEmpty()) {
                        dataStr = options.getSerializer().c(breadcrumb.f
                    )
                    }
                } catch (t: Throwable) {
                    options.logger.p(
                    SentryLevel.ERROR,
                    t,
                    "Breadcrumb data is not serializable."
                    );
                }

                NativeScope.nativeAddBreadcrumb(
                    levelStr,
                    breadcrumb.d,
                    breadcrumb.g,
                    breadcrumb.e,
                    timestamp,
                    dataStr)

            }
            22 -> {
                val scopeObserver = target as io.sentry.android.ndk.b_2
                val spanContext = argument as A2_2
                // Passes both span context ids to native code as strings.
                NativeScope.nativeSetTrace(spanContext.a.toString(), spanContext.b.toString())
            }
            23 -> {
                val recorder = target as t_2;
                val hierarchy = (argument as io.sentry.android.replay.viewhierarchy.f_2);

                val rects = ArrayList<Rect>()

                val bitmap = recorder.i_2

                // The canvas draws straight into the recorder's i_2 bitmap. A null matrix from the
                // lazy k value leaves the canvas untransformed.
                val canvas = Canvas(bitmap)
                val matrix: Matrix? = (recorder.k as LazyValue).value as Matrix?

                canvas.setMatrix(matrix);

                // The hierarchy is drawn through a ViewNodeDrawer that shares the recorder, the
                // rects list and this canvas.
                hierarchy.a(
                ViewNodeDrawer(
                recorder,
                rects,
                canvas
                )
                )

                recorder.b.replayController!!

                // The finished bitmap goes to e.z before the n and l flags are updated, so the
                // flags change only after the frame has been handed off.
                recorder.e.z(bitmap);

                recorder.n.set(true)
                recorder.l.set(false)
            }
            24 -> {
                val captureStrategy = (argument as io.sentry.android.replay.capture.f_2)
                // Deletes the target directory tree before calling n(-1) on the capture strategy.
                FileUtils.deleteRecursively(target as File)
                captureStrategy.n(-1)
            }
            25 -> {
                val task = target as TaskBody
                val options = argument as o2_2
                try {
                    // Any Throwable from the task is logged at ERROR instead of escaping onto the
                    // executor thread. Branch 26 does the same for its own task.
                    task.run()
                } catch (err: Throwable) {
                    val logger = options.logger
                    logger.r(
                    SentryLevel.ERROR,
                    "Failed to execute task ReplayIntegration.finalize_previous_replay",
                    err);
                }
            }
            26 -> {
                val task = target as TaskBody
                val options = argument as o2_2
                try {
                    task.run()
                } catch (err: Throwable) {
                    options.logger.r(

                    SentryLevel.ERROR,
                    "Failed to execute task WindowRecorder.capture",

                    err);
                }
            }
            27 -> {
                val breadcrumb: e_2 = (argument as e_2);
                val cacheObserver = target as io.sentry.cache.g_2

                // Appends the breadcrumb to the queue returned by b.a(). Only IOException is
                // logged, and other exceptions propagate.
                try {
                    (cacheObserver.b.a() as io.sentry.cache.tape.f_2).c(breadcrumb)
                } catch (ioe: IOException) {
                    cacheObserver.a.logger.r(
                        SentryLevel.ERROR,
                        "Failed to add breadcrumb to file queue", ioe
                    )
                }
            }
            28 -> {
                val contexts = (argument as io.sentry.protocol.c_2);
                // Writes contexts.json into the .scope-cache directory of the observer's a
                // options. Every taskId not matched above falls to the else branch, which writes
                // replay.json the same way.
                io.sentry.cache.a_2.d((target as io.sentry.cache.g_2).a,
                    contexts,
                    ".scope-cache",
                    "contexts.json");
            }
            else -> {
                io.sentry.cache.a_2.d((target as io.sentry.cache.g_2).a,
                    argument as io.sentry.protocol.t_2,
                    ".scope-cache",
                    "replay.json")
            }
        }

    }
}
