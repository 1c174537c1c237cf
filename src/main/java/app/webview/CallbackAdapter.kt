/*
 * Implements single-method callback interfaces from several libraries in one class. The variant
 * passed to the constructor picks the branch inside the methods that switch on it. a(D0_2), a()
 * and d ignore variant, while the other methods fall back to a default branch for any value they
 * do not list. Each instance therefore acts in one role, chosen where it is constructed.
 */
package app.webview

import android.app.ActivityManager
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.example.bmbzrtest.GlobalApplication
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.Co
import io.appmetrica.analytics.impl.D0_2
import io.appmetrica.analytics.impl.Do
import io.appmetrica.analytics.impl.Fo
import io.appmetrica.analytics.impl.J2_2
import io.appmetrica.analytics.impl.de
import io.appmetrica.analytics.impl.jl
import io.appmetrica.analytics.impl.me
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.o2_2
import io.sentry.z1_2
import org.json.JSONObject
import java.util.concurrent.ScheduledExecutorService

/**
 * Callback implementations for several libraries; [variant] selects the behaviour.
 */
class CallbackAdapter(val variant: Int) :
    z1_2, Q2.e_2, Y1.f_2, a1.d, b0.i, G2.a_2, Y2.a_2, Fo, FunctionWithThrowable, me {

    override fun a(value: D0_2): jl {
        return de.a(value)
    }

    override fun a(first: JSONObject, second: JSONObject): JSONObject {
        return when (variant) {
            26 -> Co.a(first, second)
            else -> Do.a(first, second)
        }
    }

    /**
     * Returns false for every variant.
     */
    override fun a(): Boolean {
        return false
    }

    override fun apply(input: Any?): Any? {
        when (variant) {
            14 -> {
                // Selects each transport context that has at least one event, with distinct
                // removing duplicates. The builder reads columns 1 to 3 only.
                val cursor = (input as SQLiteDatabase)
                    .rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    )
                val contexts: ArrayList<Any?>
                try {
                    contexts = ArrayList()
                    while (cursor.moveToNext()) {
                        val builder = R1.j_2.a()
                        builder.i0(cursor.getString(1))
                        builder.d_2 = b2.a_2.b(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // A null extras column stays null. Any other value is Base64-decoded into
                        // bytes.
                        builder.b = if (extras == null) null else Base64.decode(extras, Base64.DEFAULT)
                        contexts.add(builder.k())
                    }
                } finally {
                    // The cursor is closed even if reading a row throws. The exception then
                    // propagates and no list is returned.
                    cursor.close()
                }
                return contexts
            }
            else -> return J2_2.b(input as ActivityManager)
        }
    }

    override fun b(x: Double): Double {
        when (variant) {
            16 -> {
                // sRGB encoding of a linear value
                var magnitude = if (x < 0.0) -x else x
                val divisor: Double
                // Values below the threshold take the linear segment: they are only divided, with
                // no power applied.
                if (magnitude >= 0.0031308049535603718) {
                    magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095
                    divisor = 0.9478672985781991
                } else {
                    divisor = 0.07739938080495357
                }
                return Math.copySign(magnitude / divisor, x)
            }
            17 -> {
                // sRGB decoding to a linear value
                val magnitude = if (x < 0.0) -x else x
                return Math.copySign(
                    if (magnitude >= 0.04045) Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                    else magnitude * 0.07739938080495357,
                    x
                )
            }
            else -> return x
        }
    }

    override fun d(options: o2_2) {
        val sentryOptions = options as SentryAndroidOptions
        GlobalApplication.a
        // Debug is turned on for every variant.
        sentryOptions.setDebug(true)
    }

    override fun g(container: A0.n_2): Any? {
        return when (variant) {
            // Variants 7, 8 and 9 return executors from the registrar fields a, c and b. Variant
            // 10 returns R2.k_2.INSTANCE, and 11 to 13 call the three TransportRegistrar
            // factories.
            7 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            8 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            9 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            10 -> {
                ExecutorsRegistrar.a
                R2.k_2.INSTANCE
            }
            11 -> TransportRegistrar.c(container)
            12 -> TransportRegistrar.b(container)
            13 -> TransportRegistrar.a(container)
            else -> FirebaseInstallationsRegistrar.a(container)
        }
    }

    override fun m(task: Task<*>): Any {
        return when (variant) {
            // The task itself is never read: variant 20 always gives 403 and every other variant
            // gives -1.
            20 -> 403
            else -> -1
        }
    }
}
