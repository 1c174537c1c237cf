/*
 * Rebuilds objects of many record types from Parcel data, choosing the type by the `kind` passed
 * to the constructor, and makes typed arrays for the same types. `createFromParcel` branches on
 * `kind`. Most branches run the same loop: read an int header for each field, dispatch on its low
 * 16 bits as a field id, and store the value in a local that keeps its default if that id never
 * appears. The locals then go to the type's constructor. Kinds 11, 17, 18 and 20 instead read
 * values at fixed positions in order. `newArray` maps each `kind` to the same type that
 * `createFromParcel` builds.
 */
package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import androidx.versionedparcelable.ParcelImpl

import code.NamedCode

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.firebase.messaging.q_2

import connection.AccountRequest
import connection.BinderResult
import connection.ItemList
import connection.Record

import feature.FlagEntry
import feature.TimedEntry

import result.ActivityRequest
import result.IntentSenderRequest

import signin.IntentResult
import signin.ResolutionResult
import signin.StringListEntry

import state.ParcelCounter

/**
 * One instance serves one type. `kind` is fixed at construction and checked on every call to both
 * methods, so a creator built with 6 always yields MessageData and arrays of MessageData. Any
 * value outside 0 to 28, negatives included, reaches the `else` branches and yields BinderResult.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * The return type is Any, so callers must cast the result. The concrete class depends only on
     * `kind`, never on the parcel contents. Field ids are local to each branch: id 2 means `depth`
     * in kind 0 but `artist` in kind 1, so a parcel must be read by the creator of the kind it was
     * written for.
     */
    override fun createFromParcel(parcel: Parcel): Any =
        when (kind) {
            // Three numeric fields. Any of them missing from the parcel leaves its local at 0 or
            // 0L.
            0 -> {
                var time = 0L;
                var depth = 0;
                var self = 0L;
                // The loop runs while the read position is below `end`, the value `o0` returns for
                // this parcel. If an id appears twice, the later assignment overwrites the earlier
                // one. An id with no branch goes to `i0`, and the loop then checks the position
                // again.
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        // `readInt` takes the header before any field body, so each branch below
                        // starts with the position just past those 4 bytes.
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> time = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0002' -> depth = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0003' -> self = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)

                        }
                    }
                    // `M` runs once the loop exits and receives the same `end` that bounded it.
                    // Every header-driven branch in this method ends its loop with this same call
                    // before building its object.
                    io.sentry.config.a_2.M(parcel, end)
                }
                // The constructor takes `depth` (id 2) first, then `time` (id 1) and `self` (id
                // 3), so argument order differs from id order here.
                SessionSpan(depth, time, self)
            }
            // No branch handles id 1, so a field with that id goes to `i0`. The Measurement (id 4)
            // and the three Payloads (ids 8, 10, 12) come from `G` given the type's CREATOR. The
            // `as Measurement?` / `as Payload?` casts accept null but throw ClassCastException for
            // a non-null object of another class.
            1 -> {
                var artist:String?=null
                var duration = 0L
                var notify = false
                var pad = 0L
                var tag = 0L
                var measurement: Measurement? = null
                var wrapper: String? = null
                var name: String? = null
                var operand: Payload? = null
                var iter: Payload? = null
                var context: Payload? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0002' -> artist = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0003' -> wrapper = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0004' -> measurement = io.sentry.config.a_2.G(parcel, fieldHeader, Measurement.CREATOR) as Measurement?
                            '\u0005' -> duration = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0006' -> notify = io.sentry.config.a_2.Z(parcel, fieldHeader)
                            '\u0007' -> name = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\b' -> operand = io.sentry.config.a_2.G(parcel, fieldHeader, Payload.CREATOR) as Payload?
                            '\t' -> tag = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\n' -> iter = io.sentry.config.a_2.G(parcel, fieldHeader, Payload.CREATOR) as Payload?
                            '\u000b' -> pad = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u000c' -> context = io.sentry.config.a_2.G(parcel, fieldHeader, Payload.CREATOR) as Payload?
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                // Arguments follow the constructor's order, not the field id order. For example,
                // `wrapper` (id 3) comes before `measurement` (id 4), but `duration` (id 5) comes after
                // `measurement`.
                MediaSession(
                    artist,
                    wrapper, measurement, duration, notify, name, operand, tag, iter, pad, context
                )
            }
            // ExtrasWrapper reads its Bundle from id 1, while ResultBundle (kind 3) and `q_2`
            // (kind 15) read theirs from id 2. A Bundle written under the other id is not picked
            // up, and the local stays null.
            2 -> {
                var extras: Bundle? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> extras = io.sentry.config.a_2.E(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                ExtrasWrapper(extras)
            }
            // Same shape as kind 2, but the Bundle is field 2. Field 1 has no branch here.
            3 -> {
                var extras: Bundle? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0002' -> extras = io.sentry.config.a_2.E(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                ResultBundle(extras)
            }
            // `resultBundle` (id 3) is read with ResultBundle.CREATOR, the type kind 3 builds.
            // `timeStamp` stays 0L if absent. The constructor takes ids 2 to 5 in order.
            4 -> {
                var context: String? = null
                var resultBundle: ResultBundle? = null
                var id: String? = null
                var timeStamp = 0L
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0002' -> context = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0003' -> resultBundle =
                                io.sentry.config.a_2.G(parcel, fieldHeader, ResultBundle.CREATOR) as ResultBundle?
                            '\u0004' -> id = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0005' -> timeStamp = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                Payload(context, resultBundle, id, timeStamp)
            }
            // ChannelInfo gets the fields in reverse id order: `patch` (id 3), `value` (id 2),
            // `key` (id 1). The order of the `when` branches has no effect, since each header is
            // matched by value.
            5 -> {
                var patch = 0;
                var key: String? = null
                var value = 0L
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0003' -> patch = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0001' -> key = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0002' -> value = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                ChannelInfo(
                    patch,
                    value,
                    key
                )
            }
            // `bytes` is the one raw byte array in this group of types.
            6 -> {
                // Seven fields with ids 1 to 7. `bytes` is the only body read inline here, with
                // Parcel calls, rather than through a helper.
                var build = 0L;
                var bytes: ByteArray? = null
                var rate: String? = null
                var bundle: Bundle? = null
                var unit = 0;
                var pad = 0L
                var load: String? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> build = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0002' -> bytes = when (val size = io.sentry.config.a_2.d0(parcel, fieldHeader)) {
                                // `d0` gives the field's `size`. A size of 0 leaves `bytes` null
                                // rather than an empty array.
                                0 -> null
                                else -> {
                                    // `start` is taken before `createByteArray` so the position
                                    // can be reset to exactly `start + size` afterwards. With
                                    // `start` 200 and `size` 16, the next header is read at 216
                                    // whatever `createByteArray` consumed, which keeps the loop
                                    // aligned with the next field.
                                    val start = parcel.dataPosition()
                                    // `createByteArray` reads its own length prefix from the
                                    // stream. That prefix is separate from the `size` used for
                                    // repositioning.
                                    parcel.createByteArray().also {
                                        parcel.setDataPosition(start + size)
                                    }
                                }
                            }

                            '\u0003' -> rate = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0004' -> bundle = io.sentry.config.a_2.E(parcel, fieldHeader)
                            '\u0005' -> unit = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0006' -> pad = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0007' -> load = io.sentry.config.a_2.H(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                // Arguments follow ids 1 to 7 in order. `unit` and `pad` stay 0 when their fields
                // are missing.
                MessageData(
                    build,
                    bytes, rate, bundle, unit, pad, load
                )
            }
            // A zero `size` yields a null list. A present field with a count of 0 yields an empty
            // list. A negative count also yields an empty list, because `0..<count` is then empty.
            7 -> {
                var ints: ArrayList<Int>? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    l@ while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> ints = when (val size = io.sentry.config.a_2.d0(parcel, fieldHeader)) {
                                0 -> null

                                else -> {
                                    val start = parcel.dataPosition()
                                    ArrayList<Int>().also { list ->
                                        val count = parcel.readInt()
                                        for (i in 0..<count) {
                                            list.add(parcel.readInt())
                                        }
                                        // The reset lands the next header at the field's end. For
                                        // example, start 40 and size 12 (a count of 2 plus two
                                        // ints) ends at 52.
                                        parcel.setDataPosition(start + size)
                                    }
                                }
                            }

                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader).let { continue@l }
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                IntegerList(ints)
            }
            // The list comes from `J` with MessageData.CREATOR, the element type kind 6 builds. A
            // missing field leaves `messages` null.
            8 -> {
                var messages: ArrayList<MessageData>? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> messages =
                                io.sentry.config.a_2.J(
                                    parcel,
                                    fieldHeader,
                                    MessageData.CREATOR
                                )

                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                MessageBatch(messages)
            }
            // Three fields are nullable numbers: `group` (id 4, Long), `check` (id 5, Float) and
            // `dump` (id 8, Double). For each one, a `size` of 0 gives null. Otherwise `q0`
            // receives the size and the width the following read uses: 8 bytes for readLong and
            // readDouble, 4 for readFloat.
            9 -> {
                var patch = 0;
                var sdk = 0L
                var group: Long? = null
                var debug: String? = null
                var dump: Double? = null
                var parent: String? = null
                var lines: String? = null;
                var check: Float? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> patch = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0003' -> sdk = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0004' -> group =
                                when (val size = io.sentry.config.a_2.d0(parcel, fieldHeader)) {
                                    // A zero `size` maps to null, so null and 0L stay distinct.
                                    // Only a field with nonzero size reaches `readLong`, and a
                                    // stored 0 comes back as 0.
                                    0 -> null
                                    else -> parcel.also {
                                        // `also` runs `q0` on the parcel and then returns that
                                        // same parcel, so the read below happens only after `q0`
                                        // returns.
                                        io.sentry.config.a_2.q0(
                                            it,
                                            size,
                                            8
                                        )
                                    }.readLong()
                                }

                            '\u0007' -> debug = io.sentry.config.a_2.H(parcel, fieldHeader)

                            '\b' -> dump =
                                when (val size = io.sentry.config.a_2.d0(parcel, fieldHeader)) {
                                    0 -> null
                                    else -> parcel.also {
                                        io.sentry.config.a_2.q0(
                                            it,
                                            size,
                                            8
                                        )
                                    }.readDouble()
                                }

                            '\u0006' -> parent = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0002' -> lines = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0005' -> check =
                                when (val size = io.sentry.config.a_2.d0(parcel, fieldHeader)) {
                                    0 -> null
                                    else -> parcel.also {
                                        io.sentry.config.a_2.q0(
                                            it,
                                            size,
                                            4
                                        )
                                    }.readFloat()
                                }

                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                // Arguments follow ids 1 to 8 in order, even though the `when` lists its branches
                // out of order.
                Measurement(
                    patch,
                    lines, sdk, group, check, parent, debug, dump
                )
            }
            // Defaults matter here because a missing field keeps them. `namespace` and `mapLayer`
            // start true, `snapshot` starts at Int.MIN_VALUE widened to Long, `match` starts at
            // 100, and `state`, `stub`, `segment` and `page` start as "" rather than null. Ids 1,
            // 13, 17, 20 and 33 have no branch and go to `i0`.
            10 -> {
                var header: String? = null
                var payload: String? = null
                var target: String? = null
                var name: String? = null
                var error = 0L
                var options = 0L
                var list: String? = null
                var namespace = true
                var track = false
                var snapshot = -2147483648L
                var item: String? = null
                var tab = 0L
                var timeZone = 0;
                var mapLayer = true
                var generator = false
                var mode: String? = null
                // `filter` is the one three-state flag here: null when field 21 is absent or has
                // zero size, otherwise true or false.
                var filter: Boolean? = null
                var jobId = 0L
                var index: ArrayList<String>? = null
                var uuid: String? = null
                var state = ""
                var stub = ""
                var request: String? = null
                var algorithm = false
                var alpha = 0L
                var match = 100
                var segment = ""
                var limit = 0;
                var chars = 0L
                var format: String? = null
                var page = ""
                var script = 0L
                var file = 0;
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0002' -> header = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0003' -> payload = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0004' -> target = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0005' -> name = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0006' -> error = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0007' -> options = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\b' -> list = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\t' -> namespace = io.sentry.config.a_2.Z(parcel, fieldHeader)
                            '\n' -> track = io.sentry.config.a_2.Z(parcel, fieldHeader)
                            '\u000b' -> snapshot = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u000c' -> item = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u000e' -> tab = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u000f' -> timeZone = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0010' -> mapLayer = io.sentry.config.a_2.Z(parcel, fieldHeader)
                            '\u0012' -> generator = io.sentry.config.a_2.Z(parcel, fieldHeader)
                            '\u0013' -> mode = io.sentry.config.a_2.H(parcel, fieldHeader)
                            0x15.toChar() -> filter =
                                when (val size = io.sentry.config.a_2.d0(parcel, fieldHeader)) {
                                    0 -> null
                                    else -> parcel.also {
                                        // The int read after `q0` becomes a Boolean through `!=
                                        // 0`, so any nonzero value, such as 2, reads as true.
                                        io.sentry.config.a_2.q0(
                                            it,
                                            size,
                                            4
                                        )
                                    }.readInt() != 0
                                }

                            0x16.toChar() -> jobId = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0017' -> index = when (val size = io.sentry.config.a_2.d0(parcel, fieldHeader)) {
                                0 -> null
                                else -> {
                                    // As with the byte array in kind 6, `start` is kept so the
                                    // position can be reset to `start + size` after
                                    // `createStringArrayList`. A zero size leaves `index` null.
                                    val start = parcel.dataPosition()
                                    parcel.createStringArrayList().also {
                                        parcel.setDataPosition(start + size)
                                    }
                                }
                            }

                            '\u0018' -> uuid = io.sentry.config.a_2.H(parcel, fieldHeader)
                            // Ids 25 to 31 are written as hex `toChar()` labels. After 31 the
                            // labels switch to printable characters: ' ' is 32, '"' is 34, '#' is
                            // 35, '$' is 36, '%' is 37 and '&' is 38.
                            0x19.toChar() -> state = io.sentry.config.a_2.H(parcel, fieldHeader)
                            0x1A.toChar() -> stub = io.sentry.config.a_2.H(parcel, fieldHeader)
                            0x1B.toChar() -> request = io.sentry.config.a_2.H(parcel, fieldHeader)
                            0x1C.toChar() -> algorithm = io.sentry.config.a_2.Z(parcel, fieldHeader)
                            0x1D.toChar() -> alpha = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            0x1E.toChar() -> match = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            0x1F.toChar() -> segment = io.sentry.config.a_2.H(parcel, fieldHeader)
                            ' ' -> limit = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '"' -> chars = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '#' -> format = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '$' -> page = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '%' -> script = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '&' -> file = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                // The call lists the locals in ascending id order from 2 to 38, leaving out the
                // ids that have no branch.
                ConfigSet(
                    header,
                    payload, target, name, error, options, list, namespace, track, snapshot, item,
                    tab, timeZone, mapLayer, generator, mode, filter, jobId, index, uuid, state,
                    stub, request, algorithm, alpha, match, segment, limit, chars, format, page, script, file
                )
            }
            // ParcelImpl receives the parcel itself, with no header loop and no `o0` or `M` calls.
            // How much it reads is decided by its own constructor.
            11 -> ParcelImpl(parcel)
            // `method` and `identifier` stay 0 when absent. `intent` comes from `G` with
            // Intent.CREATOR and is null if field 3 is missing.
            12 -> {
                var method = 0;
                var intent: Intent? = null
                var identifier = 0
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> method = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0003' -> intent = io.sentry.config.a_2.G(parcel, fieldHeader, Intent.CREATOR) as Intent?
                            '\u0002' -> identifier = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                // Field 3 (`intent`) is passed last, after field 2.
                IntentResult(
                    method,
                    identifier, intent
                )
            }
            // StringListEntry takes `value` (id 2) before `key` (id 1). `key` is a string list
            // that is null for a zero-size field.
            13 -> {
                var key: ArrayList<String>? = null
                var value: String? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> key = when (val size = io.sentry.config.a_2.d0(parcel, fieldHeader)) {
                                0 -> null
                                else -> {
                                    val start = parcel.dataPosition()
                                    // The position is reset to `start + size` after the list, the
                                    // same way kind 6 handles its byte array.
                                    parcel.createStringArrayList().also {
                                        parcel.setDataPosition(start + size)
                                    }
                                }
                            }

                            '\u0002' -> value = io.sentry.config.a_2.H(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                StringListEntry(
                    value,
                    key
                )
            }
            // `connectionResult` (id 2) is read with ConnectionResult.CREATOR, the type kind 21
            // builds. `binderResult` (id 3) is read with BinderResult.CREATOR, the type the `else`
            // branch builds. `section` stays 0 if absent.
            14 -> {
                var section = 0;
                var connectionResult: ConnectionResult? = null
                var binderResult: BinderResult? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> section = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> connectionResult =
                                io.sentry.config.a_2.G(parcel, fieldHeader, ConnectionResult.CREATOR) as ConnectionResult?

                            '\u0003' -> binderResult =
                                io.sentry.config.a_2.G(parcel, fieldHeader, BinderResult.CREATOR) as BinderResult?

                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                ResolutionResult(
                    section,
                    connectionResult, binderResult
                )
            }
            // Like kind 3, the Bundle is field 2 and field 1 has no branch. The local is passed to
            // `q_2` as read, possibly null.
            15 -> {
                var extras: Bundle? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0002' -> extras = io.sentry.config.a_2.E(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                q_2(extras)
            }
            // `symbol` (id 1) and `length` (id 2) go to NamedCode in id order. `length` is its own
            // field and is not derived from `symbol`.
            16 -> {
                var symbol: String? = null
                var length = 0
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> symbol = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0002' -> length = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                NamedCode(
                    symbol,
                    length
                )
            }
            // There are no field headers here. Values sit at fixed positions, so the reads must
            // stay in this order: first the int `code`, then an int presence flag, then the Intent
            // only if that flag is nonzero.
            17 -> {
                val code = parcel.readInt()
                // A flag of 0 means no Intent follows, and nothing more is read. Any other value,
                // not just 1, makes Intent.CREATOR read an Intent from the current position.
                val intent = when (parcel.readInt() == 0) {
                    true -> null
                    else -> Intent.CREATOR.createFromParcel(parcel)
                }
                // The constructor takes `intent` first, although `code` was read first.
                ActivityRequest(intent, code)
            }
            // Fixed-order reads: an IntentSender, an Intent, then two ints. `!!` makes a null
            // IntentSender throw NullPointerException, while a null Intent is passed through.
            18 -> {
                // Each `readParcelable` call is given the class loader of the class it expects,
                // and that loader is used to load the stored Parcelable.
                val sender =
                    parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent =
                    parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                // `pos` and `mode` are read after both Parcelables, so their values depend on
                // those reads consuming exactly what was written.
                val pos = parcel.readInt()
                val mode = parcel.readInt()
                IntentSenderRequest(sender, intent, pos, mode)
            }
            // Twelve fields with ids 1 to 12 are passed to GoogleSignInAccount in id order.
            // `idToken` (id 8) is the only Long. `scopes` (id 10) is a list read by `J` with
            // Scope.CREATOR, the type kind 24 builds.
            19 -> {
                var acquired = 0;
                var scale: String? = null
                var height: String? = null
                var expiration: String? = null
                var idToken = 0L
                var duration: String? = null
                var uri: Uri? = null
                var rank: String? = null
                var pixel: String? = null
                var scopes: ArrayList<Scope>? = null
                var note: String? = null
                var remark: String? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> acquired = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> scale = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0003' -> height = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0004' -> expiration = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\b' -> idToken = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0005' -> duration = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0006' -> uri = io.sentry.config.a_2.G(parcel, fieldHeader, Uri.CREATOR) as Uri?
                            '\u0007' -> rank = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\t' -> pixel = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\n' -> scopes = io.sentry.config.a_2.J(parcel, fieldHeader, Scope.CREATOR)
                            '\u000b' -> note = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u000c' -> remark = io.sentry.config.a_2.H(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                GoogleSignInAccount(
                    acquired,
                    scale, height, expiration, duration, uri, rank, idToken, pixel, scopes, note, remark
                )
            }
            // ParcelCounter's constructor receives the parcel first, and `count` is read only
            // after it returns. In the stream, that int must therefore follow whatever the
            // constructor consumes. `also` returns the same ParcelCounter after setting `count`.
            20 -> ParcelCounter(parcel).also { it.count = parcel.readInt() }
            // The local `kind` declared here shadows the creator's `kind` property for the rest of
            // this branch. It holds field 1, not the creator's type number. The `when` subject was
            // already evaluated, so the branch choice is unaffected.
            21 -> {
                var pending: PendingIntent? = null;
                var kind = 0
                var statusCode = 0;
                var key: String? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> kind = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> statusCode = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0003' -> pending =
                                io.sentry.config.a_2.G(parcel, fieldHeader, PendingIntent.CREATOR) as PendingIntent?

                            '\u0004' -> key = io.sentry.config.a_2.H(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                // ConnectionResult is built in id order 1 to 4. `pending` is null when field 3 is
                // absent.
                ConnectionResult(
                    kind,
                    statusCode, pending, key
                )
            }
            // `index` starts at -1L and keeps that value when id 3 is missing. TimedEntry takes
            // `rate` (id 2), then `index` (id 3), then `time` (id 1).
            22 -> {
                var time: String? = null
                var index = -1L;
                var rate = 0
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> time = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0003' -> index = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0002' -> rate = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                TimedEntry(
                    rate,
                    index, time
                )
            }
            // FlagEntry receives `period` (id 3), `seconds` (id 4), `keyword` (id 2), then `half`
            // (id 1). This order follows the constructor, not the ids.
            23 -> {
                var half = false;
                var seconds = 0;
                var period = 0;
                var keyword: String? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> half = io.sentry.config.a_2.Z(parcel, fieldHeader)
                            '\u0003' -> period = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> keyword = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0004' -> seconds = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                FlagEntry(
                    period,
                    seconds, keyword, half
                )
            }
            // As in kind 21, the local `kind` shadows the property inside this branch; here it is
            // a String from field 2. Scope gets `patch` (id 1) and `kind` (id 2) in id order.
            24 -> {
                var patch = 0;
                var kind: String? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> patch = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> kind = io.sentry.config.a_2.H(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                Scope(patch, kind)
            }
            // `pendingIntent` holds field 3, a PendingIntent, and `connectionResult` holds field 4, a
            // ConnectionResult.
            25 -> {
                // `id` (field 2) stays null and `patch` (field 1) stays 0 when absent. Status
                // receives `patch` first, then `id`.
                var id: String? = null
                var patch = 0;
                var connectionResult: ConnectionResult? = null
                var pendingIntent: PendingIntent? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> patch = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> id = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0003' -> pendingIntent =
                                io.sentry.config.a_2.G(parcel, fieldHeader, PendingIntent.CREATOR) as PendingIntent?

                            '\u0004' -> connectionResult =
                                io.sentry.config.a_2.G(parcel, fieldHeader, ConnectionResult.CREATOR) as ConnectionResult?

                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                // `pendingIntent` is passed before `connectionResult`.
                Status(patch, id, pendingIntent, connectionResult)
            }
            // `size` here is field 1, read as an int. It is independent of `records`, which comes
            // from field 2 through `J` with Record.CREATOR, the type kind 27 builds.
            26 -> {
                var size = 0;
                var records: ArrayList<Record>? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> size = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> records = io.sentry.config.a_2.J(parcel, fieldHeader, Record.CREATOR)

                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                ItemList(size, records)
            }
            // `id` (field 9) starts at -1 and keeps that value when absent. Every other local
            // starts at 0 or null. Record takes ids 1 to 9 in ascending order, though the `when`
            // lists them in a mixed order.
            27 -> {
                var id = -1;
                var parent = 0;
                var cpu = 0;
                var date = 0L
                var lines = 0L;
                var job: String? = null
                var target: String? = null;
                var statusCode = 0
                var peer = 0;
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\t' -> id = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\b' -> parent = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> cpu = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0004' -> date = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0005' -> lines = io.sentry.config.a_2.c0(parcel, fieldHeader)
                            '\u0006' -> job = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0007' -> target = io.sentry.config.a_2.H(parcel, fieldHeader)
                            '\u0001' -> statusCode = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0003' -> peer = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                Record(
                    statusCode,
                    cpu, peer, date, lines, job, target, parent, id
                )
            }
            // AccountRequest gets ids 1 to 4 in order. The nested `signInAccount` (id 4) is read
            // with GoogleSignInAccount.CREATOR, the type kind 19 builds.
            28 -> {
                var uid = 0;
                var account: Account? = null
                var strategy = 0;
                var signInAccount: GoogleSignInAccount? = null
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> uid = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> account =
                                io.sentry.config.a_2.G(parcel, fieldHeader, Account.CREATOR) as Account?

                            '\u0003' -> strategy = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0004' -> signInAccount =
                                io.sentry.config.a_2.G(parcel, fieldHeader, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?

                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                AccountRequest(
                    uid,
                    account, strategy, signInAccount
                )
            }
            else -> {
                // Any unmatched `kind` lands here. BinderResult takes ids 1 to 5 in order.
                // `binder` (id 2) comes from `a0`, and `search` and `promise` stay false when
                // absent.
                var resolution = 0;
                var binder: IBinder? = null
                var connectionResult: ConnectionResult? = null;
                var search = false
                var promise = false
                io.sentry.config.a_2.o0(parcel).let { end ->
                    while (parcel.dataPosition() < end) {
                        val fieldHeader = parcel.readInt()
                        when (fieldHeader.toChar()) {
                            '\u0001' -> resolution = io.sentry.config.a_2.b0(parcel, fieldHeader)
                            '\u0002' -> binder = io.sentry.config.a_2.a0(parcel, fieldHeader)
                            '\u0003' -> connectionResult =
                                io.sentry.config.a_2.G(parcel, fieldHeader, ConnectionResult.CREATOR) as ConnectionResult?

                            '\u0004' -> search = io.sentry.config.a_2.Z(parcel, fieldHeader)
                            '\u0005' -> promise = io.sentry.config.a_2.Z(parcel, fieldHeader)
                            else -> io.sentry.config.a_2.i0(parcel, fieldHeader)
                        }
                    }
                    io.sentry.config.a_2.M(parcel, end)
                }
                BinderResult(
                    resolution,
                    binder, connectionResult, search, promise
                )
            }
        }


    /**
     * `arrayOfNulls` creates arrays whose runtime element type is the specific class; kind 6, for
     * example, gives a MessageData array of `size` nulls. The unchecked cast to Array<Any?>
     * succeeds because JVM arrays are covariant. Storing an object of another class into the
     * result throws ArrayStoreException. A negative `size` throws NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> =
        when (kind) {
            // Each kind here names the same class its `createFromParcel` branch builds. Unmatched
            // kinds map to BinderResult in both methods, so adding a kind means adding it to both
            // `when` expressions.
            0 -> arrayOfNulls<SessionSpan>(size)
            1 -> arrayOfNulls<MediaSession>(size)
            2 -> arrayOfNulls<ExtrasWrapper>(size)
            3 -> arrayOfNulls<ResultBundle>(size)
            4 -> arrayOfNulls<Payload>(size)
            5 -> arrayOfNulls<ChannelInfo>(size)
            6 -> arrayOfNulls<MessageData>(size)
            7 -> arrayOfNulls<IntegerList>(size)
            8 -> arrayOfNulls<MessageBatch>(size)
            9 -> arrayOfNulls<Measurement>(size)
            10 -> arrayOfNulls<ConfigSet>(size)
            11 -> arrayOfNulls<ParcelImpl>(size)
            12 -> arrayOfNulls<IntentResult>(size)
            13 -> arrayOfNulls<StringListEntry>(size)
            14 -> arrayOfNulls<ResolutionResult>(size)
            15 -> arrayOfNulls<q_2>(size)
            16 -> arrayOfNulls<NamedCode>(size)
            17 -> arrayOfNulls<ActivityRequest>(size)
            18 -> arrayOfNulls<IntentSenderRequest>(size)
            19 -> arrayOfNulls<GoogleSignInAccount>(size)
            20 -> arrayOfNulls<ParcelCounter>(size)
            21 -> arrayOfNulls<ConnectionResult>(size)
            22 -> arrayOfNulls<TimedEntry>(size)
            23 -> arrayOfNulls<FlagEntry>(size)
            24 -> arrayOfNulls<Scope>(size)
            25 -> arrayOfNulls<Status>(size)
            26 -> arrayOfNulls<ItemList>(size)
            27 -> arrayOfNulls<Record>(size)
            28 -> arrayOfNulls<AccountRequest>(size)
            else -> arrayOfNulls<BinderResult>(size)
        } as Array<Any?>
}
