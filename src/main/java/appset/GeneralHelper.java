/*
 * Packs many unrelated helpers into one class. The int kind records which role an instance plays,
 * and the untyped fields primary and secondary hold that role's state; each method casts them to
 * what its role expects. Examples of roles are a call adapter (executor and Type), a transport
 * backend registry (a Context and a lazily built name-to-class map), an object constructor
 * resolver (a type-keyed Map and an AccessHelper), a thread snapshot builder and a cached flag
 * reader. Methods never check kind, so callers must use an instance built by the matching
 * constructor. Only toString reads kind.
 */
package appset;

import access.AccessHelper;

import bits.Bits;

import builders.KindedFactory;

import calls.ExecutorCall;
import calls.RemoteCall;
import calls.ResponseAdapter;

import checks.Preconditions;

import completion.CompletionListener;
import completion.ListenerKey;

import construction.InstanceFactory;
import construction.TypeUtil;
import construction.TypedFactory;

import fallback.FallbackFactory;

import gmscommon.ClientSettings;

import gmscore.ObjectFactory;

import handles.CallHolder;

import holders.Holder;
import holders.HolderView;

import initializers.Initializer;

import app.parcel.RunnableTask;

import layout.SpanList;
import layout.SpanNode;

import lazies.Lazies;

import listeners.ResultListener;

import outcomes.ErrorTask;
import outcomes.MainExecutor;
import outcomes.Outcome;

import runnables.KindedRunnable;

import snapshots.SnapshotSupport;

import text.StyledText;
import text.Units;

import textinput.InputOptions;
import textinput.TextFieldState;

import threading.ThreadSafety;

import typeinfo.TypeRef;

import vectors.SpanStack;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Matrix;
import android.os.BaseBundle;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.F1_2;
import com.google.android.gms.internal.measurement.H1_2;
import com.google.android.gms.internal.measurement.J1_2;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.measurement.Q1_2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.s_2;

import io.sentry.D0_2;
import io.sentry.I1_2;
import io.sentry.J0_2;
import io.sentry.M1_2;
import io.sentry.U1_2;
import io.sentry.android.core.v_2;
import io.sentry.o2_2;
import io.sentry.protocol.r_2;
import io.sentry.protocol.t_2;
import io.sentry.protocol.y_2;
import io.sentry.protocol.z_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class GeneralHelper implements B_2, CompletionListener, ResponseAdapter {
    /**
     * Shared by every kind 22 instance; created lazily, under the class lock, from the application
     * context with kind 0.
     */
    public static GeneralHelper instance;
    public final int kind;
    public Object primary;
    public Object secondary;

    public GeneralHelper(int kind, Object primary, Object secondary, boolean unused) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public GeneralHelper(int kind, boolean unused) {
        this.kind = kind;
    }

    public GeneralHelper(final Object secondary, final int kind, final Object primary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 4 only keeps the context and leaves secondary null, which is the state createBackend
     * expects. Kind 22 builds an AppSetApi as primary and shares the class-wide instance as
     * secondary. Every other kind, 0 included, keeps the context, holds a single-thread executor
     * in secondary and starts a repeating task given this helper. Creating the shared instance
     * therefore starts its own schedule.
     */
    public GeneralHelper(final Context context, final int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.secondary = null;
                this.primary = context;
                return;
            case 22:
                {
                    ClientSettings settings = ClientSettings.DEFAULT;
                    this.primary = new AppSetApi(context, settings);
                    GeneralHelper shared;
                    // The class lock ensures that concurrent kind 22 constructions create at most
                    // one shared instance.
                    synchronized (GeneralHelper.class) {
                        if (GeneralHelper.instance == null) {
                            GeneralHelper.instance = new GeneralHelper(context.getApplicationContext(), 0);
                        }
                        shared = GeneralHelper.instance;
                    }
                    this.secondary = shared;
                    return;
                }
            default:
                {
                    // The first run starts with no delay. scheduleAtFixedRate never overlaps runs,
                    // so a slow run delays the next one instead of running beside it.
                    ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
                    this.secondary = Executors.newSingleThreadExecutor();
                    this.primary = context;
                    // runs once a day
                    service.scheduleAtFixedRate(new RunnableTask(26, this), 0L, 86400L, TimeUnit.SECONDS);
                    return;
                }
        }
    }

    /**
     * Kind 17 gathers name=value strings in primary through addField, and toString prints them
     * after the target's simple class name. Example: for an Integer target, addField(5, "size")
     * and then addField(null, "name") print Integer{size=5, name=null}.
     */
    public GeneralHelper(final Object target) {
        this.kind = 17;
        this.secondary = target;
        this.primary = new ArrayList<>();
    }

    public GeneralHelper(final String modelPath, final Bits jobExecutorProvider, final ObjectFactory actorContext) {
        this.kind = 11;
        this.secondary = modelPath;
        this.primary = jobExecutorProvider;
    }

    /**
     * A string that breaks URI syntax fails inside URI.create with its own
     * IllegalArgumentException. A string whose scheme URL cannot handle fails in toURL and is
     * rethrown here as IllegalArgumentException with the cause attached.
     */
    public GeneralHelper(final String url, final HashMap secondary) {
        this.kind = 12;
        Preconditions.checkNotNull(url, "url is required");
        try {
            this.primary = URI.create(url).toURL();
        }
        catch (MalformedURLException cause) {
            throw new IllegalArgumentException("Failed to compose the Sentry's server URL.", cause);
        }
        this.secondary = secondary;
    }

    public GeneralHelper(final I1_2 sentryEnvelopeHeader, final List sentryEnvelopeItems) {
        this.kind = 13;
        Preconditions.checkNotNull(sentryEnvelopeHeader, "SentryEnvelopeHeader is required.");
        this.primary = sentryEnvelopeHeader;
        Preconditions.checkNotNull(sentryEnvelopeItems, "SentryEnvelope items are required.");
        this.secondary = sentryEnvelopeItems;
    }

    /**
     * Kind 14 is the shape buildThreadSnapshots casts to: primary turns stack elements into
     * frames, and secondary answers isAttachStacktrace.
     */
    public GeneralHelper(final D0_2 transactionContext, final o2_2 options) {
        this.kind = 14;
        this.primary = transactionContext;
        Preconditions.checkNotNull(options, "The SentryOptions is required");
        this.secondary = options;
    }

    /**
     * Produces the same kind 13 shape as the constructor above: a header built from the two ids
     * with a null third argument, and a one-element item list.
     */
    public GeneralHelper(final t_2 t_2, final r_2 r_2, final M1_2 item) {
        this.kind = 13;
        this.primary = new I1_2(t_2, r_2, null);
        final ArrayList secondary = new ArrayList<>(1);
        secondary.add(item);
        this.secondary = secondary;
    }

    /**
     * Kind 19 serves createObjectConstructor. Types present in the primary map are refused there,
     * and the AccessHelper opens non-accessible constructors. toString prints the map.
     */
    public GeneralHelper(final Map map) {
        this.kind = 19;
        this.secondary = AccessHelper.INSTANCE;
        this.primary = map;
    }

    /**
     * Kind 20 holds the two c_2 objects that enqueue and hasAnyEntries read, and kind 21 a
     * SpanStack with 16 slots. Any other kind gets two empty ArrayLists.
     */
    public GeneralHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                this.primary = new io.sentry.internal.debugmeta.c_2(20);
                this.secondary = new io.sentry.internal.debugmeta.c_2(20);
                return;
            case 21:
                this.primary = new SpanStack(new SpanNode[16]);
                return;
            default:
                this.primary = new ArrayList<>();
                this.secondary = new ArrayList<>();
                return;
        }
    }

    public GeneralHelper(final View view, final AndroidComposeView androidComposeView) {
        this.kind = 3;
        new io.sentry.internal.debugmeta.c_2(view);
        Choreographer.getInstance();
        this.primary = view;
        final long zero = Units.zero;
        StyledText styledText = new StyledText("", null, null, null);
        new TextFieldState(styledText, zero, null);
        int defaultAction = InputOptions.defaultAction;
        new ArrayList<>();
        this.secondary = Lazies.create(ThreadSafety.NONE, new Initializer(4, this));
        new CursorAnchorInfo.Builder();
        SnapshotSupport.ensureInitialized();
        new Matrix();
    }

    public GeneralHelper(final Holder holder) {
        this.kind = 2;
        this.secondary = holder;
        this.primary = new HolderView(holder);
    }

    /**
     * Walks the tree depth first, refreshing each node and clearing its pending flag before
     * visiting its children. children() is read after refresh, and its size is read once before
     * the loop, so children added during the walk are skipped. The do-while starts only when size
     * > 0, so a leaf never touches items.
     */
    public static void clearPending(SpanNode node) {
        node.refresh();
        int index = 0;
        node.pending = false;
        SpanStack children = node.children();
        int size = children.size;
        if (size > 0) {
            Object[] items = children.items;
            do {
                clearPending((SpanNode) items[index]);
            } while (++index < size);
        }
    }

    /**
     * Every app set value here lives in this one private preferences file, so all readers and
     * writers must use the same name.
     */
    public static final SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    /**
     * Writes the current wall-clock milliseconds with commit, which is synchronous. A false return
     * therefore means the write failed; that failure is logged and raised as
     * AppSetStorageException. Every throwable, that one included, leaves unchanged through
     * sneakyThrow, so checked exceptions escape without a throws clause.
     */
    public static final void recordLastUsedTime(Context context) {
        try {
            SharedPreferences preferences = getPreferences(context);
            long currentTimeMillis = System.currentTimeMillis();
            if (!preferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
                // String.valueOf turns a null package name into "null", so the bare message is
                // used only for an empty name.
                String packageName = String.valueOf(context.getPackageName());
                v_2.c("AppSet",
                        packageName.length() != 0 ? "Failed to store app set ID last used time for App ".concat(packageName)
                        : new String("Failed to store app set ID last used time for App "));
                throw new AppSetStorageException("Failed to store the app set ID last used time.");
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the catch
            // block end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A null secondary means no wrapping: the call comes back as is. Otherwise it is wrapped in an
     * ExecutorCall bound to that executor.
     */
    @Override
    public Object adapt(RemoteCall call) {
        Executor executor = (Executor) this.secondary;
        return executor != null ? new ExecutorCall(executor, call) : call;
    }

    @Override
    public Type responseType() {
        return (Type) this.primary;
    }

    /**
     * Entries stay in insertion order and repeated names are not merged, so toString can show a
     * name more than once.
     */
    public void addField(Object value, String name) {
        String entry = name + "=" + value;
        ((ArrayList) this.primary).add(entry);
    }

    /**
     * With force, the node is passed to o on both objects. Without force it goes only to
     * secondary, and only when primary's span list lacks it. Example: an unforced node already
     * held by primary is dropped, while a new one reaches secondary alone.
     */
    public void enqueue(SpanNode node, boolean force) {
        io.sentry.internal.debugmeta.c_2 second = (io.sentry.internal.debugmeta.c_2) this.secondary;
        io.sentry.internal.debugmeta.c_2 first = (io.sentry.internal.debugmeta.c_2) this.primary;
        if (force) {
            first.o(node);
            second.o(node);
        } else if (!((SpanList) first.c).contains(node)) {
            second.o(node);
        }
    }

    /**
     * On the first call, builds a map from backend name to class name out of the meta-data of the
     * TransportBackendDiscovery service and stores it in secondary. Later calls reuse that map
     * even when it is empty. Each String meta-data value whose key starts with "backend:" maps
     * every trimmed, non-empty comma-separated name to the rest of the key after those 8
     * characters. Example: key "backend:x.Factory" with value "cct, legacy" maps both "cct" and
     * "legacy" to "x.Factory". An unknown name, or a reflection failure (which is logged), yields
     * null.
     */
    public CctBackendFactory createBackend(String name) {
        if (this.secondary == null) {
            final Context context = (Context) this.primary;
            BaseBundle metadata;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    v_2.l("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    // Without PackageManager.GET_META_DATA, metaData would not be
                    // filled in.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData;
                    } else {
                        v_2.l("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                v_2.l("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map backends;
            if (metadata == null) {
                v_2.l("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                HashMap found = new HashMap<>();
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // The limit -1 keeps trailing empty pieces: "a,,b," splits into a, "", b,
                        // "". The isEmpty check then drops the empty ones.
                        String[] split = ((String) value).split(",", -1);
                        for (String part : split) {
                            String backendName = part.trim();
                            if (!backendName.isEmpty()) {
                                found.put(backendName, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.secondary = backends;
        }
        String className = (String) ((Map) this.secondary).get(name);
        if (className == null) {
            return null;
        }
        try {
            // The class is loaded and created through its no-arg constructor. A class that is not
            // a CctBackendFactory makes asSubclass throw ClassCastException, and no catch below
            // handles it.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor(null).newInstance(null);
        }
        catch (ClassNotFoundException ex) {
            v_2.m("BackendRegistry", "Class " + className + " is not found.", ex);
        }
        catch (IllegalAccessException ex) {
            v_2.m("BackendRegistry", "Could not instantiate " + className + ".", ex);
        }
        catch (InstantiationException ex) {
            v_2.m("BackendRegistry", "Could not instantiate " + className + ".", ex);
        }
        catch (NoSuchMethodException ex) {
            v_2.m("BackendRegistry", "Could not instantiate ".concat(className), ex);
        }
        catch (InvocationTargetException ex) {
            v_2.m("BackendRegistry", "Could not instantiate ".concat(className), ex);
        }
        return null;
    }

    /**
     * Resolves, in this order: a ClassCastException if primary's map has an entry for the exact
     * type or for its raw class; then the class's own no-arg constructor, opened if needed; then a
     * factory picked by collection or map interface; and last a FallbackFactory.
     */
    public InstanceFactory createObjectConstructor(final TypeRef typeRef) {
        final Map map = (Map) this.primary;
        final Type type = typeRef.type;
        if (map.get(type) != null) {
            throw new ClassCastException();
        }
        final Class rawType = typeRef.rawType;
        if (map.get(rawType) != null) {
            throw new ClassCastException();
        }
        InstanceFactory factory = null;
        CallHolder defaultConstructor = null;
        try {
            // Interfaces have no constructors, so for them this always throws
            // NoSuchMethodException and the interface branches below decide.
            AccessibleObject declaredConstructor = rawType.getDeclaredConstructor(null);
            if (!declaredConstructor.isAccessible()) {
                ((AccessHelper) this.secondary).makeAccessible(declaredConstructor);
            }
            defaultConstructor = new CallHolder(26, declaredConstructor);
        } catch (NoSuchMethodException ex) {
            // no no-arg constructor; the collection and map factories below are tried instead
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        resolve: {
            // Tests go from narrow to wide because a SortedSet is also a Set and a
            // ConcurrentNavigableMap is also a ConcurrentMap; reordering them would pick the wider
            // factory.
            if (Collection.class.isAssignableFrom(rawType)) {
                if (SortedSet.class.isAssignableFrom(rawType)) {
                    factory = new ObjectFactory(19);
                } else if (EnumSet.class.isAssignableFrom(rawType)) {
                    factory = new TypedFactory(0, type);
                } else if (Set.class.isAssignableFrom(rawType)) {
                    factory = new KindedFactory(20);
                } else if (Queue.class.isAssignableFrom(rawType)) {
                    factory = new ObjectFactory(20);
                } else {
                    factory = new KindedFactory(21);
                }
            } else if (Map.class.isAssignableFrom(rawType)) {
                if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                    factory = new ObjectFactory(21);
                } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                    factory = new ObjectFactory(17);
                } else if (SortedMap.class.isAssignableFrom(rawType)) {
                    factory = new KindedFactory(18);
                } else {
                    // Only a parameterized map whose key type is not String gets
                    // ObjectFactory(18). A raw Map, or a String key, falls through to
                    // KindedFactory(19). Example: Map<Integer, X> and Map<Object, X> give
                    // ObjectFactory(18), while Map<String, X> and plain Map give
                    // KindedFactory(19).
                    if (type instanceof ParameterizedType) {
                        final Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        keyType.getClass();
                        final Type canonical = TypeUtil.canonicalize(keyType);
                        final Class keyClass = TypeUtil.rawType(canonical);
                        canonical.hashCode();
                        // maps whose keys are not strings
                        if (!String.class.isAssignableFrom(keyClass)) {
                            factory = new ObjectFactory(18);
                            break resolve;
                        }
                    }
                    factory = new KindedFactory(19);
                }
            }
        }
        if (factory != null) {
            return factory;
        }
        return new FallbackFactory(rawType, type);
    }

    /**
     * Turns a map from thread to stack into thread records, and returns null rather than an empty
     * list when the map is empty. When the map is not empty, the calling thread is added with its
     * live stack if absent, which writes into the caller's map. Frames are attached only when the
     * options in secondary allow stack traces and at least one frame was produced.
     */
    public ArrayList buildThreadSnapshots(final Map map, final ArrayList threadIds, final boolean skipCurrent) {
        final Thread currentThread = Thread.currentThread();
        ArrayList snapshots;
        if (!map.isEmpty()) {
            snapshots = new ArrayList<>();
            if (!map.containsKey(currentThread)) {
                map.put(currentThread, currentThread.getStackTrace());
            }
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                final Thread thread = (Thread) entry.getKey();
                // skipCurrent clears the flag for every record. threadIds must hold Long values,
                // because getId is boxed to Long; a list of Integer ids never matches.
                final boolean current = thread == currentThread && !skipCurrent
                        || threadIds != null && threadIds.contains(thread.getId()) && !skipCurrent;
                final StackTraceElement[] stackElements = (StackTraceElement[]) entry.getValue();
                final z_2 threadInfo = new z_2();
                threadInfo.c = thread.getName();
                threadInfo.b = thread.getPriority();
                threadInfo.a = thread.getId();
                threadInfo.g = thread.isDaemon();
                threadInfo.d = thread.getState().name();
                threadInfo.e = current;
                final List frames = ((D0_2) this.primary).a(stackElements, false);
                if (((o2_2) this.secondary).isAttachStacktrace() && frames != null && !frames.isEmpty()) {
                    final y_2 stackTrace = new y_2(frames);
                    stackTrace.c = Boolean.TRUE;
                    threadInfo.i = stackTrace;
                }
                snapshots.add(threadInfo);
            }
        } else {
            snapshots = null;
        }
        return snapshots;
    }

    /**
     * False only when both span lists are empty.
     */
    public boolean hasAnyEntries() {
        return !(((SpanList) ((io.sentry.internal.debugmeta.c_2) this.secondary).c).isEmpty()
                && ((SpanList) ((io.sentry.internal.debugmeta.c_2) this.primary).c).isEmpty());
    }

    /**
     * Returns null, without logging, when the path is not a readable regular file. An IOException
     * also returns null, but is first logged at error level with the path through secondary.
     * try-with-resources closes the stream even when load throws.
     */
    public Properties loadProperties() {
        final String path = (String) this.primary;
        try {
            final File file = new File(path);
            if (file.isFile() && file.canRead()) {
                Properties properties;
                try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
                    properties = new Properties();
                    properties.load(inputStream);
                }
                return properties;
            }
            return null;
        }
        catch (IOException cause) {
            final U1_2 error = U1_2.ERROR;
            final Object[] array = { path };
            ((J0_2) this.secondary).p(error, cause, "Failed to load Sentry configuration from file: %s", array);
            return null;
        }
    }

    /**
     * Never calls w on primary itself. It writes the key held in secondary through w on the object
     * returned by u(), and marks that key with TRUE in that object's d map.
     */
    @Override
    public s_2 k(final com.google.android.gms.internal.measurement.n_2 n_2) {
        final s_2 copy = ((s_2) this.primary).u();
        final String key = (String) this.secondary;
        copy.w(key, n_2);
        ((HashMap) copy.d).put(key, Boolean.TRUE);
        return copy;
    }

    /**
     * Code 0 hands the value to the listener. Any other code, negative ones included, sends an
     * ErrorTask carrying the code. Both are submitted to the executor in secondary, so the
     * listener is never called directly here.
     */
    public void runCallback(final Outcome outcome) {
        final int code = outcome.code;
        final MainExecutor executor = (MainExecutor) this.secondary;
        final ResultListener listener = (ResultListener) this.primary;
        if (code == 0) {
            executor.execute(new KindedRunnable(listener, 26, outcome.value));
        }
        else {
            executor.execute(new ErrorTask(code, 0, listener));
        }
    }

    /**
     * Reads the string named by secondary through the content resolver of primary's context, using
     * the process-wide cache in F1_2.a. A cached key, null included, returns at once. A key under
     * one of the prefixes in i is answered from a single bulk load of all prefixed values. Any
     * other key is queried alone outside the lock and cached only if no reset happened meanwhile.
     */
    public Object getFlagValue() {
        final Q1_2 q1_2 = (Q1_2) this.primary;
        final String key = (String) this.secondary;
        final ContentResolver contentResolver = ((Context) q1_2.b).getContentResolver();
        final com.google.android.gms.internal.measurement.I1_2 cache = F1_2.a;
        if (contentResolver == null) {
            cache.getClass();
            throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
        }
        Object version;
        String result;
        synchronized (cache) {
            // On first use the cache maps are created and a content observer is registered; the
            // cache's own g object starts a new generation.
            if (cache.b == null) {
                cache.a.set(false);
                cache.b = new HashMap<>(16, 1.0F);
                cache.g = new Object();
                contentResolver.registerContentObserver(H1_2.a, true, new J1_2(0, cache));
            }
            else if (cache.a.getAndSet(false)) {
                cache.b.clear();
                cache.c.clear();
                cache.d.clear();
                cache.e.clear();
                cache.f.clear();
                cache.g = new Object();
                cache.h = false;
            }
            version = cache.g;
            final boolean containsKey = cache.b.containsKey(key);
            result = null;
            // A stored null counts as a cached miss, so the key is not queried again until the
            // next reset.
            if (containsKey) {
                final String cached = (String) cache.b.get(key);
                if (cached != null) {
                    result = cached;
                }
                return result;
            }
            final String[] prefixes = cache.i;
            // A prefixed key never falls back to a single-key query. If the bulk load does not
            // contain it, or the load already ran, the answer is null.
            for (String prefix : prefixes) {
                if (key.startsWith(prefix)) {
                    if (!cache.h) {
                        final String[] allPrefixes = cache.i;
                        // loads every value under the known prefixes once
                        prefetch: {
                            HashMap values;
                            try {
                                com.google.android.gms.internal.measurement.o2_2 reader = cache.j;
                                com.google.android.gms.internal.measurement.o2_2 callback = new com.google.android.gms.internal.measurement.o2_2(2);
                                reader.getClass();
                                values = com.google.android.gms.internal.measurement.o2_2.e(contentResolver, allPrefixes, callback);
                            } catch (K1_2 ex) {
                                break prefetch;
                            }
                            // Keys already held in c, d, e or f are removed from the batch, so b
                            // gets no entry for them.
                            if (!values.isEmpty()) {
                                final Set set = values.keySet();
                                set.removeAll(cache.c.keySet());
                                set.removeAll(cache.d.keySet());
                                set.removeAll(cache.e.keySet());
                                set.removeAll(cache.f.keySet());
                            }
                            if (!values.isEmpty()) {
                                // When b is empty, the batch map itself becomes b instead of being
                                // copied into it.
                                if (cache.b.isEmpty()) {
                                    cache.b = values;
                                }
                                else {
                                    cache.b.putAll(values);
                                }
                            }
                            // h is set even when the batch is empty, so the bulk load runs at most
                            // once per generation. A K1_2 failure skips this line, and the next
                            // prefixed call tries again.
                            cache.h = true;
                        }
                        if (cache.b.containsKey(key)) {
                            final String prefetched = (String) cache.b.get(key);
                            if (prefetched != null) {
                                result = prefetched;
                            }
                            return result;
                        }
                    }
                    return result;
                }
            }
        }
        String value;
        // This query runs outside the lock, so other readers are not blocked by it; a K1_2 failure
        // returns null and caches nothing.
        try {
            cache.j.getClass();
            value = com.google.android.gms.internal.measurement.o2_2.d(contentResolver, key);
        }
        catch (K1_2 ex) {
            return result;
        }
        if (value != null && value.equals(null)) {
            value = null;
        }
        synchronized (cache) {
            // g is compared by identity. Example: if a reset created a new g while this query ran,
            // the value read from the older generation is not stored.
            if (version == cache.g) {
                cache.b.put(key, value);
            }
        }
        if (value != null) {
            result = value;
        }
        return result;
    }

    /**
     * Runs once the task finishes, whether it succeeded or failed, and drops the listener key in
     * primary from the map held in secondary's c.
     */
    @Override
    public void onComplete(final Task task) {
        ((Map) ((Q1_2) this.secondary).c).remove((ListenerKey) this.primary);
    }

    @Override
    public String toString() {
        // Kind 17 puts ", " only between entries, so an empty list prints Name{}; kind 19 prints
        // the map, and every other kind uses Object's form.
        switch (this.kind) {
            case 17:
                {
                    final StringBuilder sb = new StringBuilder(100);
                    sb.append(this.secondary.getClass().getSimpleName());
                    sb.append('{');
                    final ArrayList list = (ArrayList) this.primary;
                    for (int size = list.size(), i = 0; i < size; ++i) {
                        sb.append((String) list.get(i));
                        if (i < size - 1) {
                            sb.append(", ");
                        }
                    }
                    return sb.append('}').toString();
                }
            case 19:
                return ((Map) this.primary).toString();
            default:
                return super.toString();
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns this cast into a cast to Throwable, which always succeeds. At the call
        // site T is inferred as RuntimeException, so checked exceptions pass through without a
        // throws clause.
        throw (T) thrown;
    }
}
